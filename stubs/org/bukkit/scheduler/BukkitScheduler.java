package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.plugin.Plugin;

// Stand-in for Bukkit's BukkitScheduler: repeating sync tasks, run by tick(), 20 ticks a second.
public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private static int lastId;
    private long ticks;

    private static class Task {
        Plugin plugin;
        Runnable runnable;
        long next;
        long period;
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.plugin = plugin;
        task.runnable = runnable;
        task.next = ticks + delay;
        task.period = period;
        tasks.put(++lastId, task);
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public boolean isQueued(int taskId) {
        return tasks.containsKey(taskId);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(task -> task.plugin == plugin);
    }

    /**
     * Tasks run only when tick is called, in scheduling order; Bukkit's server drives its
     * scheduler itself.
     */
    public void tick() {
        ticks++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (task.next <= ticks && isQueued(entry.getKey())) {
                task.next = ticks + task.period;
                task.runnable.run();
            }
        }
    }
}
