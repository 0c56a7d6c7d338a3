/* Stand-in for Bukkit's PlayerQuitEvent (not the real server API). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit, this stub holds no quit message.
 */
public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player who) { super(who); }
}
