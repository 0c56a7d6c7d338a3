/*
 * Runs a spectator mode whose state lives in spectating.yml in the plugin data folder, which each
 * handler reloads from disk and writes back through saveCustomYml. spectate stores the spectator's
 * location under Locs and inventory under Invs, sets the Users flag and the target name under
 * Players, hides the spectator and hands out tool items. stopSpec undoes this through restoreInv
 * and the saved location, so it depends on spectate having written those keys first. While Users
 * is set, handlers cancel damage, drops, pickups, block changes and inventory clicks, and the held
 * tool decides what an interaction does. Frozen entries block movement, and Times entries hold PvP
 * cooldown deadlines that the task from startClear wipes.
 */
package com.zenviren.SpectatePlus.Events;

import com.zenviren.SpectatePlus.Main;
import com.zenviren.SpectatePlus.Utils.Color;
import com.zenviren.SpectatePlus.Utils.Item;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Events12 implements Listener {
    
    /**
     * Main config, read once when this listener is constructed; it supplies CooldownTimeInSeconds
     * and the StoppedSpectating message.
     */
    private FileConfiguration config = Main.getInstance().getConfig();
    
    /**
     * Schedules a synchronous task with a first delay and a period of 12000 ticks each, which is
     * ten minutes at the normal 20 ticks per second.
     */
    public void startClear(){
           Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new BukkitRunnable() {
            @Override
            public void run() {
                File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
                FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
                
                List<String> times = spectatingYML.getStringList("Times");
                
                // Setting Times to an empty list replaces everything stored under that path,
                // including the per-player Times.<uuid> deadlines written by Damage.
                times.clear();
                
                spectatingYML.set("Times",times);
                saveCustomYml(spectatingYML, spectating);
            }
        },12000L,12000L);   
    }
    
    /**
     * p is the spectator and player is the target; both messages and the teleport refer to the
     * target.
     */
    public void spectate(Player p, Player player) {

        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);

        String prefix = Main.getPrefix();

        // Already spectating means only the target changes, so the location and inventory saved on
        // first entry stay untouched and are what stopSpec later restores.
        if (spectatingYML.getBoolean("Users." + p.getUniqueId())) {

            // Players holds the old target's name; if that player is online, their freeze is
            // released before the spectator moves on.
            Player previous = Bukkit.getPlayerExact(spectatingYML.getString("Players." + p.getUniqueId()));
            if (previous != null) {
                spectatingYML.set("Frozen." + previous.getUniqueId(), null);
            }

            spectatingYML.set("Players." + p.getUniqueId(), player.getName());

            saveCustomYml(spectatingYML, spectating);

            // Places the spectator two blocks above the target in both branches.
            Location loc = player.getLocation().add(0, 2, 0);
            p.teleport(loc);

            p.sendMessage(Color.add(prefix + "&aNow Spectating "
                    + player.getName()));

            return;
        }

        // The location is stored as separate fields with the world by name, and stopSpec rebuilds
        // a Location from exactly these six keys.
        spectatingYML.set("Locs." + p.getUniqueId() + ".World", p.getWorld().getName());
        spectatingYML.set("Locs." + p.getUniqueId() + ".X", p.getLocation().getX());
        spectatingYML.set("Locs." + p.getUniqueId() + ".Y", p.getLocation().getY());
        spectatingYML.set("Locs." + p.getUniqueId() + ".Z", p.getLocation().getZ());
        spectatingYML.set("Locs." + p.getUniqueId() + ".Yaw", p.getLocation().getYaw());
        spectatingYML.set("Locs." + p.getUniqueId() + ".Pitch", p.getLocation().getPitch());

        // Slots 0 to 35 cover the main storage and hotbar; armor and off-hand are saved separately
        // below.
        for (int i = 0; i <= 35; i++) {

            String path = "Invs." + p.getUniqueId() + "." + Integer.toString(i);

            ItemStack stack = p.getInventory().getItem(i);

            spectatingYML.set(path, stack);
        }

        String path = "Invs." + p.getUniqueId() + ".Armor.";

        spectatingYML.set(path + "Helmet", p.getInventory().getHelmet());
        spectatingYML.set(path + "ChestPlate", p.getInventory().getChestplate());
        spectatingYML.set(path + "Leggings", p.getInventory().getLeggings());
        spectatingYML.set(path + "Boots", p.getInventory().getBoots());

        // The off-hand key is written only when it holds something, so restoreInv reads null for
        // it otherwise.
        if (!p.getInventory().getItemInOffHand().getType().equals(Material.AIR)) {
            spectatingYML.set(path + "OffHand", p.getInventory().getItemInOffHand());
        }

        // Users.<uuid> is the flag every other handler checks to treat this player as a spectator.
        spectatingYML.set("Users." + p.getUniqueId(), true);

        spectatingYML.set("Players." + p.getUniqueId(), player.getName());

        // Saved before the inventory is cleared, so the original items are on disk before they
        // leave the player.
        saveCustomYml(spectatingYML, spectating);

        for (Player p2 : Bukkit.getOnlinePlayers()) {
            p2.hidePlayer(p);
        }

        p.getInventory().clear();

        // Each tool's material is what OnInteract and OnClick2 match on: emerald exits, blaze rod
        // inspects, sugar opens the speed menu, leash mounts, end rod teleports and ice freezes.
        p.getInventory().setItem(8, Item.create(Material.EMERALD, 1,
                "&cExit Spectator Mode", " ;&bRight-Click to Exit!"));

        p.getInventory().setItem(0, Item.create(Material.BLAZE_ROD, 1,
                "&9Inspect Player", " ;&bRight-Click a player to;&binspect their inventory contents!"));

        p.getInventory().setItem(1, Item.create(Material.SUGAR, 1,
                "&bSpeed", " ;&9Change flying or walking speed!"));
        
        // The leash material is looked up by name; Material.getMaterial returns null when no
        // constant has that name.
        p.getInventory().setItem(2, Item.create(Material.getMaterial("LEASH"), 1,
                "&cMount Player", " ;&bRight-Click a player to mount them!"));

        p.getInventory().setItem(3, Item.create(Material.END_ROD, 1,
                "&3Teleport to Player", " ;&bTeleport to spectating player!"));

        p.getInventory().setItem(4, Item.create(Material.ICE, 1,
                "&bFreeze Player", " ;&9Right-Click a player to freeze them!"));

        p.setAllowFlight(true);
        p.setFlying(true);
        // Fly speed 0.1 matches speed level 1 in onClick and the value stopSpec resets to.
        p.setFlySpeed(0.1f);

        Location loc = player.getLocation().add(0, 2, 0);
        p.teleport(loc);

        p.sendMessage(Color.add(prefix + "&aNow Spectating "
                + player.getName()));

    }

    @EventHandler
    public void OnDisconnect(PlayerQuitEvent event) {
        
        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);

        Player p = event.getPlayer();
        // A spectator who quits is fully restored first, so they log back in with their own
        // inventory and location.
        if (spectatingYML.getBoolean("Users." + p.getUniqueId()) == true) {
            stopSpec(p);
            return;
        }


    }

    @EventHandler
    public void Damage(EntityDamageByEntityEvent event) {
        
        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);

        if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {

            Player attacker = (Player) event.getDamager();
            Player victim = (Player) event.getEntity();
            // Hits are cancelled when either side is a spectator, and no cooldown is stamped for
            // them.
            if (spectatingYML.getBoolean("Users." + victim.getUniqueId()) == true || spectatingYML.getBoolean("Users." + attacker.getUniqueId())) {
                event.setCancelled(true);
                return;
            }

            // Stores an absolute deadline in milliseconds; with CooldownTimeInSeconds at 30 the
            // entry becomes now plus 30000.
            spectatingYML.set("Times." + attacker.getUniqueId(), System.currentTimeMillis() + (config.getInt("CooldownTimeInSeconds") * 1000));
            spectatingYML.set("Times." + victim.getUniqueId(), System.currentTimeMillis() + (config.getInt("CooldownTimeInSeconds") * 1000));
            saveCustomYml(spectatingYML, spectating);
        }

    }

    @EventHandler
    public void OnInteract(PlayerInteractEntityEvent event) {

        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);

        String prefix = Main.getPrefix();

        // Only the main-hand event is handled, so the separate off-hand event for the same click
        // is ignored.
        if (spectatingYML.getBoolean("Users." + event.getPlayer().getUniqueId())
                && event.getHand().equals(EquipmentSlot.HAND)) {

            // Every entity right-click by a spectator is cancelled, whether or not a tool matches
            // below.
            event.setCancelled(true);

            if (event.getRightClicked() instanceof Player) {
                Player player = event.getPlayer();
                Player clicked = (Player) event.getRightClicked();

                if (player.getInventory().getItemInMainHand().getType().equals(Material.BLAZE_ROD)) {

                    // A 45-slot view with a copy of the clicked player's contents placed from slot
                    // 0 upward.
                    Inventory inv = Bukkit.createInventory(null, 45, Color.add("&b" + clicked.getName() + "'s Inventory"));
                    inv.setContents(clicked.getInventory().getContents());

                    // Filler panes go in slots 41 to 44, the last four of the view.
                    ItemStack glass = Item.createColor(Material.getMaterial("STAINED_GLASS_PANE"), 1, 15, " ");
                    inv.setItem(41, glass);
                    inv.setItem(42, glass);
                    inv.setItem(43, glass);
                    inv.setItem(44, glass);

                    player.openInventory(inv);
                    player.playSound(player.getLocation(), Sound.ENTITY_BAT_TAKEOFF, 2, 1);

                    return;
                }
                if (player.getInventory().getItemInMainHand().getType().equals(Material.ICE)
                        ) {
                    // Ice toggles the key: an existing Frozen entry is removed, otherwise it is
                    // set to true, which OnMove then enforces.
                    if (spectatingYML.contains("Frozen." + clicked.getUniqueId())) {
                        spectatingYML.set("Frozen." + clicked.getUniqueId(), null);
                        saveCustomYml(spectatingYML, spectating);

                        player.sendMessage(Color.add(prefix + "&eInfo: "
                                + "&b" + clicked.getName() + " UnFrozen"));
                        return;
                    }

                    spectatingYML.set("Frozen." + clicked.getUniqueId(), true);
                    saveCustomYml(spectatingYML, spectating);

                    player.sendMessage(Color.add(prefix + "&eInfo: "
                            + "&b" + clicked.getName() + " Frozen"));
                              
                    return;
                    
                    
                }
                if (player.getInventory().getItemInMainHand().getType().equals(Material.getMaterial("LEASH"))
                        ) {
                        // The spectator becomes a passenger of the clicked player and so rides
                        // along with them.
                        clicked.addPassenger(player);
                        
                        
                    
                }

            }

        }
    }

    /**
     * Covers every damage cause for spectators, such as falls, not just hits from players.
     */
    @EventHandler
    public void Damage2(EntityDamageEvent event) {

        if (event.getEntity() instanceof Player) {

            Player p = (Player) event.getEntity();

            File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
            FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);

            if (spectatingYML.getBoolean("Users." + p.getUniqueId()) == true) {
                event.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void OnMove(PlayerMoveEvent event) {
        
        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);

        // Cancelling the move keeps a frozen player in place; this applies to any player with the
        // flag, not only spectators.
        if (spectatingYML.contains("Frozen." + event.getPlayer().getUniqueId())
                && spectatingYML.getBoolean("Frozen." + event.getPlayer().getUniqueId()) == true) {
            event.setCancelled(true);
            return;
        }
    }
    @EventHandler
    public void ItemDrop(PlayerDropItemEvent event) {
       
        Player p = event.getPlayer();
        
        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
        
        // Spectators cannot drop the tool items.
        if(spectatingYML.getBoolean("Users." + p.getUniqueId()) == true){
        event.setCancelled(true);   
    }
    }

    @EventHandler
    public void OnBlockBreak(BlockBreakEvent event) {

        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
        
        
        // Spectators cannot break or place blocks.
        if (spectatingYML.getBoolean("Users." + event.getPlayer().getUniqueId()) == true) {
            event.setCancelled(true);
            return;
        }
    }

    
    @EventHandler
    public void OnBlockPlace(BlockPlaceEvent event) {
        
        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
        
        
        if (spectatingYML.getBoolean("Users." + event.getPlayer().getUniqueId()) == true) {
            event.setCancelled(true);
            return;
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {

        // The speed menu is handled before the spectator check, so its clicks are always cancelled
        // and applied to whoever clicked.
        String prefix = Main.getPrefix();

        Player p = (Player) event.getWhoClicked();

        if (event.getClickedInventory() == null) {
            return;
        }
        // Inventories without a title are ignored entirely, so the spectator cancel below does not
        // reach them.
        if (event.getClickedInventory().getTitle() == null) {
            return;
        }
        
        if(event.getClickedInventory().getTitle().equals(Color.add("&9Set Speed"))){
            
            event.setCancelled(true);
            
            // Only the five books are levels; a click on anything else in the menu just stays
            // cancelled.
            if(!event.getCurrentItem().getType().equals(Material.ENCHANTED_BOOK)){
                return;
            }
                   
               // Slot 0 is level 1; slot 2 gives i = 3, so a flying player gets fly speed 0.3 and
               // a walking one gets walk speed 0.4.
               int i = event.getSlot() + 1;
               
            // Flying picks fly speeds 0.1 to 0.5, otherwise walk speeds 0.2 to 0.6, each one step
            // of 0.1 per level.
            if(p.isFlying()){
                if(i == 1) p.setFlySpeed(0.1f);
                if(i == 2) p.setFlySpeed(0.2f);
                if(i == 3) p.setFlySpeed(0.3f);
                if(i == 4) p.setFlySpeed(0.4f);
                if(i == 5) p.setFlySpeed(0.5f);
                
                p.sendMessage(Color.add(prefix + "&cSet Flying Speed to: &9" + i)); 
            }else{
                if(i == 1) p.setWalkSpeed(0.2f);
                if(i == 2) p.setWalkSpeed(0.3f);
                if(i == 3) p.setWalkSpeed(0.4f);
                if(i == 4) p.setWalkSpeed(0.5f);
                if(i == 5) p.setWalkSpeed(0.6f);
                
                p.sendMessage(Color.add(prefix + "&cSet Walking Speed to: &9" + i)); 
            }
            p.closeInventory();      
            return;
        }
        
        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
        
        // Any other inventory click by a spectator is cancelled, which also keeps the tools in
        // their slots.
        if (spectatingYML.getBoolean("Users." + p.getUniqueId()) == true) {
            event.setCancelled(true);
            return;
        }
        
    }

    /**
     * No click action is checked, so left and right clicks on air or blocks both trigger the held
     * tool.
     */
    @EventHandler
    public void OnClick2(PlayerInteractEvent event) {
        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
        
        Player player = event.getPlayer();
        
        if(player.getInventory().getItemInMainHand().getType().equals(Material.EMERALD) 
                && spectatingYML.getBoolean("Users." + player.getUniqueId()) == true){
            event.setCancelled(true);
            stopSpec(player);
            return;
        }
        if(player.getInventory().getItemInMainHand().getType().equals(Material.END_ROD)
                    && spectatingYML.getBoolean("Users." + player.getUniqueId()) == true){
            event.setCancelled(true);
            
            // The target comes from the stored name; if they are offline, the click stays
            // cancelled and nothing else happens.
            Player person = Bukkit.getPlayerExact(spectatingYML.getString("Players." + player.getUniqueId()));
            if (person == null) {
                return;
            }
           
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR,TextComponent.fromLegacyText(Color.add("&6&l&nTeleported to " + person.getName())));
            
            // Lands the spectator two blocks above the target, as spectate does.
            player.teleport(person.getLocation().add(0,2,0));
            player.playSound(player.getLocation(), Sound.valueOf("ENTITY_ENDERMEN_TELEPORT"),2, 1);
            
            return;
        }
        if(player.getInventory().getItemInMainHand().getType().equals(Material.SUGAR) 
                && spectatingYML.getBoolean("Users." + event.getPlayer().getUniqueId()) == true){
            event.setCancelled(true);
            
            // A hopper inventory has five slots, one per speed level.
            Inventory inv = Bukkit.createInventory(null, InventoryType.HOPPER,Color.add("&9Set Speed"));
            
            for(int i = 0;i <= 4;i++){
                // The stack size equals the level, so the book in slot i shows i + 1 and matches
                // the slot + 1 mapping in onClick.
                inv.setItem(i, Item.create(Material.ENCHANTED_BOOK, i + 1, Color.add("&9Set Speed to: " + (i + 1))));
            }
            
            player.openInventory(inv);
            player.playSound(player.getLocation(), Sound.ENTITY_BAT_TAKEOFF, 2, 1);
        }

    }

    @EventHandler
    public void ItemPickupEvent(PlayerPickupItemEvent event) {

        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
        
        if (spectatingYML.getBoolean("Users." + event.getPlayer().getUniqueId()) == true) {
            event.setCancelled(true);
            return;
        }
    }

    @EventHandler
    public void RegensFood(FoodLevelChangeEvent event) {

        if (event.getEntity() instanceof Player) {

            Player p = (Player) event.getEntity();
            
            File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
            FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
            
            // Keeps a spectator's hunger at 20, the full bar.
            if (spectatingYML.getBoolean("Users." + p.getUniqueId()) == true) {
                p.setFoodLevel(20);
                return;
            }
        }

    }

    /**
     * Reads the keys written by spectate; a key that is missing yields null for its slot.
     */
    private void restoreInv(Player player) {
        
        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
        
        player.sendMessage(Color.add(Main.getPrefix() + "&eInfo: &fInventory Restored"));
        for (int i = 0; i <= 35; i++) {

            String path = "Invs." + player.getUniqueId() + "." + Integer.toString(i);

            player.getInventory().setItem(i, spectatingYML.getItemStack(path));

        }
        String path = "Invs." + player.getUniqueId() + ".Armor.";

        player.getInventory().setHelmet(spectatingYML.getItemStack(path + "Helmet"));
        player.getInventory().setChestplate(spectatingYML.getItemStack(path + "ChestPlate"));
        player.getInventory().setLeggings(spectatingYML.getItemStack(path + "Leggings"));
        player.getInventory().setBoots(spectatingYML.getItemStack(path + "Boots"));

        player.getInventory().setItemInOffHand(spectatingYML.getItemStack(path + "OffHand"));

    }

    /**
     * Undoes spectate: shows the player again, resets flight and speeds, restores items, clears
     * stored data and teleports back.
     */
    private void stopSpec(Player player) {
        
        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
        
        String prefix = Main.getPrefix();

        for (Player p2 : Bukkit.getOnlinePlayers()) {
            p2.showPlayer(player);
        }
        // Operators keep their flight ability after leaving.
        if(!player.isOp()){
        player.setFlying(false);
        player.setAllowFlight(false); 
        }
        // 0.2 walk and 0.1 fly are the normal game speeds, undoing any change made through the
        // speed menu.
        player.setWalkSpeed(0.2f);
        player.setFlySpeed(0.1f);

        // Clearing first removes the tools, so slots the restore leaves empty do not keep them.
        player.getInventory().clear();

        spectatingYML.set("Users." + player.getUniqueId(), null);

        // restoreInv loads its own copy of the file, which still holds Invs because this method
        // deletes and saves them only later; saving earlier would leave nothing to restore.
        restoreInv(player);

        // The location is read before the Locs section is removed below.
        World world = Bukkit.getWorld(spectatingYML.getString("Locs." + player.getUniqueId() + ".World"));
        double X = spectatingYML.getDouble("Locs." + player.getUniqueId() + ".X");
        double Y = spectatingYML.getDouble("Locs." + player.getUniqueId() + ".Y");
        double Z = spectatingYML.getDouble("Locs." + player.getUniqueId() + ".Z");
        float Yaw = (float) spectatingYML.getDouble("Locs." + player.getUniqueId() + ".Yaw");
        float Pitch = (float) spectatingYML.getDouble("Locs." + player.getUniqueId() + ".Pitch");

        if (spectatingYML.contains("Players." + player.getUniqueId())) {

            Player spectated = Bukkit.getPlayerExact(spectatingYML.getString("Players." + player.getUniqueId()));

            // the spectated player may already have logged off
            if (spectated != null) {
                // Clears the target's cooldown and any freeze applied through the ice tool.
                spectatingYML.set("Times." + spectated.getUniqueId(), null);
                spectatingYML.set("Frozen." + spectated.getUniqueId(), null);
            }
        }

        // Setting a section to null removes all of its child keys at once.
        spectatingYML.set("Locs." + player.getUniqueId(), null);
        spectatingYML.set("Players." + player.getUniqueId(), null);
        spectatingYML.set("Invs." + player.getUniqueId(), null);

        saveCustomYml(spectatingYML, spectating);

        // Teleports only after the save, once all spectator data for this player has been removed.
        player.teleport(new Location(world, X, Y, Z, Yaw, Pitch));
        player.sendMessage(Color.add(prefix + config.getString("StoppedSpectating")));

    }
    
    /**
     * An IOException is printed and not rethrown, so callers carry on even if the file was not
     * written.
     */
    private void saveCustomYml(FileConfiguration ymlConfig, File ymlFile) {
        try {
            ymlConfig.save(ymlFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
