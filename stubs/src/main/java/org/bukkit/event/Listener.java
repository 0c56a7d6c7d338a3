/* Stand-in for Bukkit's Listener (not the real server API). */
package org.bukkit.event;

public interface Listener {
}
