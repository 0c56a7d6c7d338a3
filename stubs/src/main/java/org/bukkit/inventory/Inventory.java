/* Stand-in for Bukkit's Inventory (an interface in Bukkit; not the real server API): titled slots, null where empty. */
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() { return title; }

    public int getSize() { return items.length; }

    public ItemStack getItem(int index) { return items[index]; }

    public void setItem(int index, ItemStack item) { items[index] = item; }

    public ItemStack[] getContents() { return items.clone(); }

    /** Fills the first slots with the items and empties the rest. */
    public void setContents(ItemStack[] contents) {
        clear();
        System.arraycopy(contents, 0, items, 0, contents.length);
    }

    public void clear() { Arrays.fill(items, null); }
}
