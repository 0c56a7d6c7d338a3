/* Stand-in for Bukkit's FoodLevelChangeEvent (not the real server API). */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class FoodLevelChangeEvent extends EntityEvent {
    public FoodLevelChangeEvent(Entity what) { super(what); }
}
