/* Stand-in for Bukkit's scheduler (not the real server API): repeating tasks run as the host advances ticks. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    /** Runs the task after delay ticks, then every period ticks; a disabled plugin may not schedule, as in Bukkit. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        tasks.add(new Task(plugin, runnable, currentTick + delay, period));
        return ++lastId;
    }

    public void cancelTasks(JavaPlugin plugin) { tasks.removeIf(task -> task.plugin == plugin); }

    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.next <= currentTick) {
                    task.next += task.period;
                    task.runnable.run();
                }
            }
        }
    }

    private static final class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        long next;
        final long period;

        Task(JavaPlugin plugin, Runnable runnable, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
