package com.zenviren.SpectatePlus.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Item {
    /*
    CREATES AN ITEM WITH A COLOURED NAME
     */
    public static ItemStack create(Material material, int amount, String name) {
        return name(new ItemStack(material, amount), name, null);
    }
    /*
    CREATES AN ITEM WITH A COLOURED NAME AND LORE, ONE LINE PER ;
     */
    public static ItemStack create(Material material, int amount, String name, String lore) {
        List<String> lines = new ArrayList<>();
        for (String line : lore.split(";")) {
            lines.add(Color.add(line));
        }
        return name(new ItemStack(material, amount), name, lines);
    }
    /*
    CREATES AN ITEM WITH A DATA VALUE (1.12 COLOURS, e.g. 15 = BLACK) AND A COLOURED NAME
     */
    public static ItemStack createColor(Material material, int amount, int data, String name) {
        return name(new ItemStack(material, amount, (short) data), name, null);
    }
    private static ItemStack name(ItemStack item, String name, List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Color.add(name));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
