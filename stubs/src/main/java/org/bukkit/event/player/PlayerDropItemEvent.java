/* Stand-in for Bukkit's PlayerDropItemEvent (not the real server API). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit, this stub holds no dropped item and cannot be cancelled.
 */
public class PlayerDropItemEvent extends PlayerEvent {
    public PlayerDropItemEvent(Player who) { super(who); }
}
