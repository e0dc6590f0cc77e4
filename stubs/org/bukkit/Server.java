package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

// Stand-in for Bukkit's Server: its worlds, scheduler and managers.
public class Server {
    private final List<World> worlds = new ArrayList<World>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();

    /**
     * The live list is returned here, so adding to it adds a world; Bukkit's server hands out a
     * copy.
     */
    public List<World> getWorlds() {
        return worlds;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }
}
