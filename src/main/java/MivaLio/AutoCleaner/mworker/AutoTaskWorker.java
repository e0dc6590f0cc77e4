package MivaLio.AutoCleaner.mworker;

import MivaLio.AutoCleaner.AutoCleaner;
import MivaLio.AutoCleaner.configuration.AutoConfigNodes;
import MivaLio.AutoCleaner.configuration.AutoConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Timed cleaning. Each world's task ids are kept by its name, as strings, for onDisable, cancel
 * and reload.
 */
public class AutoTaskWorker {

    public static ConcurrentHashMap<String, List<String>> ids = new ConcurrentHashMap<String, List<String>>();

    // Each world's last countdown task id.
    private static Map<String, Integer> counting = new HashMap<String, Integer>();

    public static void start(final World w) {
        final AutoConfigNodes nodes = AutoConfiguration.get(w);
        BukkitScheduler scheduler = AutoCleaner.plugin.getServer().getScheduler();

        List<String> list = new ArrayList<String>();
        list.add("" + scheduler.scheduleSyncRepeatingTask(AutoCleaner.plugin, () -> delayClean(w), nodes.interval * 20L, nodes.interval * 20L));
        // Once a second, a world over its limit starts a countdown.
        list.add("" + scheduler.scheduleSyncRepeatingTask(AutoCleaner.plugin, () -> {
            if (w.getEntities().size() > nodes.limit) {
                delayClean(w);
            }
        }, 20L, 20L));
        ids.put(w.getName(), list);
    }

    /**
     * Counts down from Timer.1, then removes the listed entities. The countdown schedules itself,
     * keeps its id and cancels itself at 0. A world already counting down is left alone.
     */
    public static void delayClean(final World w) {
        final BukkitScheduler scheduler = AutoCleaner.plugin.getServer().getScheduler();
        if (scheduler.isQueued(counting.getOrDefault(w.getName(), 0))) {
            return;
        }
        final AutoConfigNodes nodes = AutoConfiguration.get(w);
        new Runnable() {
            int left = nodes.timer1;
            String id = "" + scheduler.scheduleSyncRepeatingTask(AutoCleaner.plugin, this, 0L, 20L);

            {
                ids.get(w.getName()).add(id);
                counting.put(w.getName(), Integer.valueOf(id));
            }

            public void run() {
                if (left > 0) {
                    if (left == nodes.timer1 || left == nodes.timer2 || left == nodes.timer3 || left <= nodes.countdown) {
                        say(w, nodes, AutoCleaner.messages.cleaning, left, AutoCleaner.messages.seconds(left));
                    }
                    left--;
                    return;
                }
                say(w, nodes, AutoCleaner.messages.cleaningentities);
                say(w, nodes, AutoCleaner.messages.cleaned, clean(w, nodes), w.getName());

                scheduler.cancelTask(Integer.parseInt(id));
                ids.get(w.getName()).remove(id);
            }
        };
    }

    // Removes the entities of the listed types at once and gives how many went.
    public static int clean(World w, AutoConfigNodes nodes) {
        int total = 0;
        for (Entity entity : w.getEntities()) {
            if (nodes.toRemove.contains(entity.getType())) {
                total++;
                entity.remove();
            }
        }
        return total;
    }

    // Messages go to the players in the world, and only when it announces.
    private static void say(World w, AutoConfigNodes nodes, String msg, Object... objects) {
        if (nodes.announce) {
            for (Player p : w.getPlayers()) {
                AutoCleaner.getCommunicator().msg(p, msg, objects);
            }
        }
    }
}
