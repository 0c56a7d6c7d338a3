/* Stand-in for Bukkit's InventoryHolder (not the real server API). */
package org.bukkit.inventory;

/**
 * Unlike Bukkit, this stub declares no getInventory method.
 */
public interface InventoryHolder {
}
