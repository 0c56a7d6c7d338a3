/*
 * Stand-in for Bukkit's PlayerInventory (not the real server API): 41 slots as in CraftBukkit,
 * 0-35 storage, 36 boots, 37 leggings, 38 chestplate, 39 helmet, 40 off hand.
 */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() { super(41, "Inventory"); }

    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }

    /** The held slot's item, AIR when it is empty. */
    public ItemStack getItemInMainHand() { return orAir(getItem(heldItemSlot)); }

    public ItemStack getItemInOffHand() { return orAir(getItem(40)); }

    public void setItemInOffHand(ItemStack item) { setItem(40, item); }

    public ItemStack getHelmet() { return getItem(39); }

    public void setHelmet(ItemStack item) { setItem(39, item); }

    public ItemStack getChestplate() { return getItem(38); }

    public void setChestplate(ItemStack item) { setItem(38, item); }

    public ItemStack getLeggings() { return getItem(37); }

    public void setLeggings(ItemStack item) { setItem(37, item); }

    public ItemStack getBoots() { return getItem(36); }

    public void setBoots(ItemStack item) { setItem(36, item); }

    private static ItemStack orAir(ItemStack item) { return item != null ? item : new ItemStack(Material.AIR, 0); }
}
