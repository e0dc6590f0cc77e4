package org.bukkit.configuration.file;

// Stand-in for Bukkit's FileConfigurationOptions.
public class FileConfigurationOptions {
    /**
     * Only copyDefaults is kept; Bukkit's options also carry header settings.
     */
    boolean copyDefaults;

    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
