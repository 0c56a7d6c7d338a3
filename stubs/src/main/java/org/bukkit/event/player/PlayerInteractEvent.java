/* Stand-in for Bukkit's PlayerInteractEvent (not the real server API). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit, this stub holds no action, item or block and cannot be cancelled.
 */
public class PlayerInteractEvent extends PlayerEvent {
    public PlayerInteractEvent(Player who) { super(who); }
}
