/* Stand-in for Bukkit's Entity (not the real server API). */
package org.bukkit.entity;

public interface Entity {
    boolean addPassenger(Entity passenger);
}
