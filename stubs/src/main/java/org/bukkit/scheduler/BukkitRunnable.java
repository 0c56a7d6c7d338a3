/* Stand-in for Bukkit's BukkitRunnable (not the real server API). */
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
