/* Stand-in for Bukkit's EntityEvent (not the real server API). */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {
    private final Entity entity;

    protected EntityEvent(Entity what) { entity = what; }

    public Entity getEntity() { return entity; }
}
