/* Stand-in for Bukkit's EntityDropItemEvent (not the real server API). */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDropItemEvent extends EntityEvent {
    public EntityDropItemEvent(Entity what) { super(what); }
}
