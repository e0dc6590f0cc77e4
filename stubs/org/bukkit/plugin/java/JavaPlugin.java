package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

// Stand-in for Bukkit's JavaPlugin: its server, description and config.yml in its data folder.
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;

    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
        reloadConfig();
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * Unlike Bukkit, no defaults come from a config.yml inside the jar, and a failed read throws
     * instead of being logged.
     */
    public void reloadConfig() {
        try {
            config = FileConfiguration.loadConfiguration(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Bukkit logs a failed save instead of throwing.
     */
    public void saveConfig() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
