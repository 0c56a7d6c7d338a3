/* Stand-in for Bukkit's ItemStack (not the real server API): type, amount, data value and meta, saved as a map. */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short damage;
    private ItemMeta meta = new ItemMeta(null);

    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() { return type; }

    public short getDurability() { return damage; }

    /** A copy, as in Bukkit: changes count once set back. */
    public ItemMeta getItemMeta() { return new ItemMeta(meta); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = new ItemMeta(itemMeta);
        return true;
    }

    /**
     * Amount and damage are always written, and name and lore sit at the top level, while Bukkit
     * leaves out default amount and damage and nests name and lore in a separate meta map.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        map.put("damage", damage);
        if (meta.getDisplayName() != null) map.put("display-name", meta.getDisplayName());
        if (meta.getLore() != null) map.put("lore", meta.getLore());
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.get("amount")).intValue(),
                ((Number) map.get("damage")).shortValue());
        item.meta.setDisplayName((String) map.get("display-name"));
        item.meta.setLore((List<String>) map.get("lore"));
        return item;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemStack)) return false;
        ItemStack item = (ItemStack) other;
        return type == item.type && amount == item.amount && damage == item.damage && meta.equals(item.meta);
    }

    @Override
    public int hashCode() { return Objects.hash(type, amount, damage, meta); }
}
