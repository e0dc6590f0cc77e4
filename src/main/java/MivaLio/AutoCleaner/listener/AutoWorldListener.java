package MivaLio.AutoCleaner.listener;

import MivaLio.AutoCleaner.configuration.AutoConfiguration;
import MivaLio.AutoCleaner.mworker.AutoTaskWorker;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldLoadEvent;

/**
 * A world loaded after enable gets what onEnable gives each world at start: its config section
 * and its tasks.
 */
public class AutoWorldListener implements Listener {

    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        AutoConfiguration.load(event.getWorld());
        AutoTaskWorker.start(event.getWorld());
    }
}
