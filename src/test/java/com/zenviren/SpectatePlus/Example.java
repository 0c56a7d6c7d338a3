package com.zenviren.SpectatePlus;

import java.nio.file.Files;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

/*
STARTS THE SERVER STAND-IN AT 1.13.2 AND LOADS THE PLUGIN FROM plugin.yml; STAFF SPECTATES PLAYER,
THEN RIGHT-CLICKS THE EMERALD TO LEAVE, AND WHAT BOTH RECEIVED IS PRINTED
 */
public class Example {
    /**
     * This runs without JUnit, and the plugins folder is a new temporary directory on each run.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server("1.13.2-R0.1-SNAPSHOT", Files.createTempDirectory("plugins").toFile());
        server.loadPlugin();
        Player staff = server.join("Staff", true);
        Player player = server.join("Player", false);

        server.dispatchCommand(staff, "/spectate Player");
        // Slot 8 holds the emerald that /spectate hands out, so the interact event below leaves
        // spectator mode.
        staff.getInventory().setHeldItemSlot(8);
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(staff));

        for (Player p : new Player[] {staff, player}) {
            System.out.println(p.getName() + " received " + p.getMessages().size() + " message(s):");
            for (String message : p.getMessages()) {
                // Colour codes are removed so that the output reads as plain text.
                System.out.println("  " + ChatColor.stripColor(message));
            }
        }
    }
}
