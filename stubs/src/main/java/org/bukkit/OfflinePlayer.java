/* Stand-in for Bukkit's OfflinePlayer (not the real server API). */
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
