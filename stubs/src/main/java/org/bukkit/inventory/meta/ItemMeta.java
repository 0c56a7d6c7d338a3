/* Stand-in for Bukkit's ItemMeta (an interface in Bukkit; not the real server API): display name and lore. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemMeta {
    private String displayName;
    private List<String> lore;

    /** A copy of the other meta, or an empty one for null. */
    public ItemMeta(ItemMeta other) {
        if (other == null) return;
        displayName = other.displayName;
        setLore(other.lore);
    }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { displayName = name; }

    public List<String> getLore() { return lore; }

    public void setLore(List<String> lines) { lore = lines == null ? null : new ArrayList<>(lines); }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName)
                && Objects.equals(lore, ((ItemMeta) other).lore);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore); }
}
