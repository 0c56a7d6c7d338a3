/* Stand-in for Bukkit's EntityDamageEvent (not the real server API). */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
    public EntityDamageEvent(Entity what) { super(what); }
}
