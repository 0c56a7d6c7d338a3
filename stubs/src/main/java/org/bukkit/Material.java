/* Stand-in for Bukkit's Material (not the real server API): the materials SpectatePlus uses, 1.13 and 1.12 names. */
package org.bukkit;

public enum Material {
    AIR, EMERALD, BLAZE_ROD, SUGAR, LEAD, END_ROD, ICE, BLACK_STAINED_GLASS_PANE, ENCHANTED_BOOK,
    // the 1.12 names, which Events12 looks up by name
    LEASH, STAINED_GLASS_PANE;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
