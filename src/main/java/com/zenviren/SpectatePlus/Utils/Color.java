package com.zenviren.SpectatePlus.Utils;

import net.md_5.bungee.api.ChatColor;

public class Color {
    /*
    TURNS & COLOUR CODES INTO CHAT COLOURS
     */
    public static String add(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
