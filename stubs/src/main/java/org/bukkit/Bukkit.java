/* Stand-in for Bukkit's static entry point (not the real server API): every call goes to the running stand-in Server. */
package org.bukkit;

import java.util.Collection;
import java.util.Collections;
import java.util.UUID;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    private Bukkit() {}

    public static String getBukkitVersion() { return server.version; }

    public static PluginCommand getPluginCommand(String name) { return server.commands.get(name); }

    public static PluginManager getPluginManager() { return server.pluginManager; }

    public static BukkitScheduler getScheduler() { return server.scheduler; }

    public static Collection<Player> getOnlinePlayers() { return Collections.unmodifiableList(server.online); }

    public static Player getPlayerExact(String name) {
        for (Player player : server.online) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /**
     * An unknown UUID gives null in this stub, unlike Bukkit, which always returns an
     * OfflinePlayer.
     */
    public static OfflinePlayer getOfflinePlayer(UUID uuid) { return server.known.get(uuid); }

    public static World getWorld(String name) { return server.world.getName().equals(name) ? server.world : null; }

    /**
     * The owner is ignored here, unlike Bukkit, which keeps it as the inventory's holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(size, title); }

    public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new Inventory(type.getDefaultSize(), title);
    }
}
