/*
 * Reads per-world cleaner settings from the plugin config under Options.<world name> and caches
 * them by world name. load registers defaults for that world and saves the file, then reads
 * timers, limit, interval, announce flag and the toRemove list into a new AutoConfigNodes that
 * replaces the cached one. get returns the cached nodes, loading them on first use.
 * AutoCleaner.plugin must be set before either is called.
 */
package MivaLio.AutoCleaner.configuration;

import MivaLio.AutoCleaner.AutoCleaner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.World;
import org.bukkit.entity.EntityType;

public class AutoConfiguration {

    /**
     * load replaces an entry wholesale, so a caller holding an older AutoConfigNodes keeps the old
     * values.
     */
    private static ConcurrentHashMap<String, AutoConfigNodes> cache = new ConcurrentHashMap<String, AutoConfigNodes>();

    public static AutoConfigNodes get(World w) {
        AutoConfigNodes nodes = cache.get(w.getName());
        if (nodes == null) {
            load(w);
            nodes = cache.get(w.getName());
        }
        return nodes;
    }

    public static void load(World w) {
 
        AutoCleaner plugin = AutoCleaner.plugin;

        // Defaults are registered before reading, so a new world resolves absent keys to them,
        // e.g. Timer.1 = 60 and Interval = 3600.
        gen(w);
        AutoConfigNodes nodes = new AutoConfigNodes();

        nodes.timer1 = plugin.getConfig().getInt("Options." + w.getName() + ".Timer.1");
        nodes.timer2 = plugin.getConfig().getInt("Options." + w.getName() + ".Timer.2");
        nodes.timer3 = plugin.getConfig().getInt("Options." + w.getName() + ".Timer.3");
        nodes.countdown = plugin.getConfig().getInt("Options." + w.getName() + ".Timer.Countdown");
        nodes.limit = plugin.getConfig().getInt("Options." + w.getName() + ".AmountLimit");
        nodes.interval = plugin.getConfig().getInt("Options." + w.getName() + ".Interval");
        nodes.announce = plugin.getConfig().getBoolean("Options." + w.getName() + ".Announce");

        List<EntityType> types = new ArrayList<EntityType>();

        // Unrecognised names are logged and skipped, so a list of two entries with one unknown
        // yields a single type.
        for (String type : plugin.getConfig().getStringList("Options." + w.getName() + ".toRemove")) {
            try {
                EntityType entityType = EntityType.fromName(type);
                if (entityType != null) {
                    types.add(entityType);
                } else {
                    AutoCleaner.log.severe("[AutoCleaner]: " + type + " is not a valid entity type!");
                }
            } catch (Exception ex) {
                AutoCleaner.log.severe("[AutoCleaner]: " + type + " is not a valid entity type!");
            }
        }

        nodes.toRemove = types;

        cache.put(w.getName(), nodes);

    }

    /**
     * addDefault only registers values; copyDefaults and saveConfig then write them for keys
     * absent from the file, leaving user values alone. This runs, and saves, on every load.
     */
    private static void gen(World w) {
        AutoCleaner plugin = AutoCleaner.plugin;
        plugin.getConfig().addDefault("Options." + w.getName() + ".Timer.1", 60);
        plugin.getConfig().addDefault("Options." + w.getName() + ".Timer.2", 30);
        plugin.getConfig().addDefault("Options." + w.getName() + ".Timer.3", 20);
        plugin.getConfig().addDefault("Options." + w.getName() + ".Timer.Countdown", 10);
        plugin.getConfig().addDefault("Options." + w.getName() + ".AmountLimit", 1000);
        plugin.getConfig().addDefault("Options." + w.getName() + ".Interval", 3600);
        plugin.getConfig().addDefault("Options." + w.getName() + ".Announce", true);

        List<String> toremove = new ArrayList<String>();

        // Default removal list; any type whose getName is null is left out.
        EntityType[] types = {EntityType.ARROW, EntityType.BLAZE, EntityType.BOAT, EntityType.CAVE_SPIDER, EntityType.CREEPER, EntityType.DROPPED_ITEM, EntityType.ENDERMAN, EntityType.EXPERIENCE_ORB, EntityType.FALLING_BLOCK, EntityType.FIREBALL, EntityType.GHAST, EntityType.GIANT, EntityType.MAGMA_CUBE, EntityType.MINECART, EntityType.PIG_ZOMBIE, EntityType.PRIMED_TNT, EntityType.SILVERFISH, EntityType.SKELETON, EntityType.SLIME, EntityType.SMALL_FIREBALL, EntityType.SNOWBALL, EntityType.SPIDER, EntityType.SQUID, EntityType.VILLAGER, EntityType.ZOMBIE};

        for (EntityType type : types) {
            String name = type.getName();
            if (name != null) {
                toremove.add(name);
            }
        }
        plugin.getConfig().addDefault("Options." + w.getName() + ".toRemove", toremove);
        plugin.getConfig().options().copyDefaults(true);
        plugin.saveConfig();
    }
}
