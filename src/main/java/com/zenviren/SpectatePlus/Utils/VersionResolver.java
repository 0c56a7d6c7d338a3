package com.zenviren.SpectatePlus.Utils;

import org.bukkit.Bukkit;

public class VersionResolver {
    /*
    TRUE WHEN THE SERVER'S VERSION (e.g. 1.13.2-R0.1-SNAPSHOT) IS THE GIVEN VERSION OR NEWER, NUMBER BY NUMBER
     */
    public static boolean checkVersion(String version) {
        String[] server = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
        String[] wanted = version.split("\\.");
        for (int i = 0; i < Math.max(server.length, wanted.length); i++) {
            int have = i < server.length ? Integer.parseInt(server[i]) : 0;
            int need = i < wanted.length ? Integer.parseInt(wanted[i]) : 0;
            if (have != need) {
                return have > need;
            }
        }
        return true;
    }
}
