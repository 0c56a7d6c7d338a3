/* Stand-in for Bukkit's Sound (not the real server API): the sounds SpectatePlus plays, 1.13 and 1.12 names. */
package org.bukkit;

public enum Sound {
    ENTITY_BAT_TAKEOFF, ENTITY_ENDERMAN_TELEPORT, ENTITY_ENDERMEN_TELEPORT
}
