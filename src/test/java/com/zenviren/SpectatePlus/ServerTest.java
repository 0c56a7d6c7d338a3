/*
 * BASE CLASS WHOSE start MUST RUN FIRST IN EACH TEST: IT FILLS server, staff AND target, WHICH THE
 * HELPERS AND SUBCLASSES READ. JUnit'S @TempDir GIVES EACH TEST A FRESH plugins FOLDER, SO
 * spectating.yml DOES NOT CARRY OVER BETWEEN TESTS.
 */
package com.zenviren.SpectatePlus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.io.TempDir;

/*
STARTS THE SERVER STAND-IN WITH THE PLUGIN LOADED FROM plugin.yml, AND TWO PLAYERS: STAFF (OP) AND TARGET
 */
abstract class ServerTest {
    static final String V1_13 = "1.13.2-R0.1-SNAPSHOT", V1_12 = "1.12.2-R0.1-SNAPSHOT";

    @TempDir
    File plugins;
    Server server;
    Player staff, target;

    JavaPlugin start(String version) throws Exception {
        server = new Server(version, plugins);
        // loadPlugin ENABLES THE PLUGIN BEFORE ANYONE JOINS; STAFF IS OP AND TARGET HAS NO
        // PERMISSIONS.
        JavaPlugin plugin = server.loadPlugin();
        staff = server.join("Staff", true);
        target = server.join("Target", false);
        return plugin;
    }

    FileConfiguration spectating() {
        // READS THE FILE FROM DISK ON EVERY CALL, SO A TEST SEES WHAT THE PLUGIN LAST SAVED.
        return YamlConfiguration.loadConfiguration(new File(plugins, "SpectatePlus/spectating.yml"));
    }

    static List<String> stripped(List<String> messages) {
        List<String> plain = new ArrayList<>();
        for (String message : messages) {
            plain.add(ChatColor.stripColor(message));
        }
        return plain;
    }

    static String lastMessage(List<String> messages) {
        // THROWS WHEN THE LIST IS EMPTY, AS INDEX -1 IS OUT OF RANGE.
        return ChatColor.stripColor(messages.get(messages.size() - 1));
    }

    static <T extends Event> T call(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }
}
