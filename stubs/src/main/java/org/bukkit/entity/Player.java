/*
 * Stand-in for Bukkit's Player (an interface in Bukkit; not the real server API). It keeps what the person
 * would see and what the server holds for them, so that the host's part can read it.
 */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements CommandSender, OfflinePlayer, Entity {
    private final String name;
    private final UUID uuid;
    private final boolean op;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>(), actionBar = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final Set<Player> hidden = new HashSet<>();
    private final List<Entity> passengers = new ArrayList<>();
    private Location location;
    private Inventory openInventory;
    private boolean allowFlight, flying;
    private float flySpeed = 0.1F, walkSpeed = 0.2F;
    private int foodLevel = 20;

    public Player(String name, UUID uuid, Location location, boolean op, String... permissions) {
        this.name = name;
        this.uuid = uuid;
        this.location = location;
        this.op = op;
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    @Override
    public String getName() { return name; }

    public UUID getUniqueId() { return uuid; }

    public boolean isOp() { return op; }

    /** Granted, or an op: Bukkit gives undeclared permissions to ops. */
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }

    public boolean isOnline() { return Bukkit.getOnlinePlayers().contains(this); }

    public boolean isValid() { return isOnline(); }

    public World getWorld() { return location.getWorld(); }

    /** A copy, as in Bukkit. */
    public Location getLocation() { return location.clone(); }

    /**
     * The player moves at once and true comes back, with no PlayerTeleportEvent; Bukkit fires that
     * event and returns false when it is cancelled.
     */
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public PlayerInventory getInventory() { return inventory; }

    @Override
    public void sendMessage(String message) { messages.add(message); }

    public List<String> getMessages() { return messages; }

    public List<String> getActionBar() { return actionBar; }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            (position == ChatMessageType.ACTION_BAR ? actionBar : messages).add(BaseComponent.toPlainText(components));
        }
    }

    /**
     * Only the sound is recorded; the location, volume and pitch are ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }

    public List<Sound> getSounds() { return sounds; }

    /**
     * The plugin is ignored, so one showPlayer undoes every hide, unlike Bukkit, which keeps a
     * player hidden until each plugin that hid them shows them.
     */
    public void hidePlayer(JavaPlugin plugin, Player player) { hidden.add(player); }

    public void hidePlayer(Player player) { hidden.add(player); }

    public void showPlayer(JavaPlugin plugin, Player player) { hidden.remove(player); }

    public void showPlayer(Player player) { hidden.remove(player); }

    public boolean canSee(Player player) { return !hidden.contains(player); }

    public void setAllowFlight(boolean flight) { allowFlight = flight; }

    public boolean getAllowFlight() { return allowFlight; }

    /**
     * Flying can be switched on without allowFlight, whereas Bukkit throws
     * IllegalArgumentException in that case.
     */
    public void setFlying(boolean value) { flying = value; }

    public boolean isFlying() { return flying; }

    public void setFlySpeed(float value) { flySpeed = value; }

    public float getFlySpeed() { return flySpeed; }

    public void setWalkSpeed(float value) { walkSpeed = value; }

    public float getWalkSpeed() { return walkSpeed; }

    public void setFoodLevel(int value) { foodLevel = value; }

    public int getFoodLevel() { return foodLevel; }

    public void openInventory(Inventory inventory) { openInventory = inventory; }

    public Inventory getOpenInventory() { return openInventory; }

    public void closeInventory() { openInventory = null; }

    @Override
    public boolean addPassenger(Entity passenger) { return passengers.add(passenger); }

    public List<Entity> getPassengers() { return passengers; }
}
