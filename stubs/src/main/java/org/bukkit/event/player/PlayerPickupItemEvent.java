/* Stand-in for Bukkit's PlayerPickupItemEvent (not the real server API). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit, this stub holds no item and cannot be cancelled.
 */
public class PlayerPickupItemEvent extends PlayerEvent {
    public PlayerPickupItemEvent(Player who) { super(who); }
}
