/* Stand-in for Bukkit's PlayerMoveEvent (not the real server API). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit, this stub holds no from or to location.
 */
public class PlayerMoveEvent extends PlayerEvent {
    public PlayerMoveEvent(Player who) { super(who); }
}
