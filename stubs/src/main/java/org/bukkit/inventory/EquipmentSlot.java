/* Stand-in for Bukkit's EquipmentSlot (not the real server API). */
package org.bukkit.inventory;

/**
 * Unlike Bukkit, armour slots such as HEAD and FEET are missing.
 */
public enum EquipmentSlot {
    HAND, OFF_HAND
}
