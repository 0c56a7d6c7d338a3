/*
 * EACH TEST STARTS WITH spectate, WHOSE HELD SLOT PICKS THE TOOL: 0 BLAZE ROD, 1 SUGAR, 2 LEAD, 3
 * END ROD, 4 ICE, 8 EMERALD. THE TEST THEN CHECKS WHETHER THE FIRED EVENT WAS CANCELLED AND WHAT
 * CHANGED. helperWithBelongings AND assertRestored WORK AS A PAIR: THE FIRST GIVES A NON-OP PLAYER
 * KNOWN ITEMS AND A KNOWN SPOT, THE SECOND CHECKS THAT LEAVING PUT ALL OF IT BACK AND CLEARED THE
 * SAVED SECTIONS.
 */
package com.zenviren.SpectatePlus;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/*
EACH TOOL IS USED AS A SERVER WOULD FIRE IT, AFTER A REAL /spectate Target BY STAFF, ON 1.13.2 (Events) AND 1.12.2 (Events12)
 */
class SpectatorToolsTest extends ServerTest {
    /**
     * THE COMMAND RUNS FIRST BECAUSE IT REPLACES THE INVENTORY; THE SLOT IS SET AFTERWARDS SO IT
     * POINTS AT A HANDED-OUT TOOL.
     */
    private void spectate(Player spectator, int heldSlot) {
        server.dispatchCommand(spectator, "/spectate Target");
        spectator.getInventory().setHeldItemSlot(heldSlot);
    }

    private void assertRestored(Player helper, ItemStack[] before) {
        FileConfiguration yml = spectating();
        String id = helper.getUniqueId().toString();
        // before WAS TAKEN PRIOR TO /spectate, SO EVERY SLOT IS COMPARED AGAINST THE ORIGINAL.
        assertArrayEquals(before, helper.getInventory().getContents());
        // YAW AND PITCH ARE FLOATS, HENCE 90.0F AND 15.0F, WHILE X, Y AND Z ARE DOUBLES; A Float
        // NEVER EQUALS A Double, SO THE WRONG LITERAL WOULD FAIL THE LIST COMPARISON.
        assertEquals(Arrays.asList("world", 10.0, 70.0, -5.0, 90.0F, 15.0F), Arrays.asList(helper.getWorld().getName(),
                helper.getLocation().getX(), helper.getLocation().getY(), helper.getLocation().getZ(),
                helper.getLocation().getYaw(), helper.getLocation().getPitch()));
        assertTrue(target.canSee(helper));
        assertFalse(helper.getAllowFlight() || helper.isFlying());
        // 0.2 AND 0.1 ARE EXPECTED AFTER LEAVING EVEN WHEN THE WALK SPEED WAS RAISED TO 0.6 WHILE
        // SPECTATING.
        assertEquals(0.2F, helper.getWalkSpeed());
        assertEquals(0.1F, helper.getFlySpeed());
        assertTrue(stripped(helper.getMessages()).contains("[SpectatePlus] Info: Inventory Restored"));
        assertEquals("[SpectatePlus] You are no longer spectating.", lastMessage(helper.getMessages()));
        // EACH SECTION KEYED BY THE UUID MUST BE GONE; Times IS NOT CHECKED, AS NO HIT HAPPENED.
        for (String section : new String[] {"Users.", "Players.", "Locs.", "Invs."}) {
            assertFalse(yml.contains(section + id), section);
        }
    }

    /**
     * THE HELPER IS NOT OP AND HOLDS ONLY spectateplus.use, SO THAT PERMISSION ALONE MUST ALLOW
     * THE COMMAND.
     */
    private Player helperWithBelongings() {
        Player helper = server.join("Helper", false, "spectateplus.use");
        helper.teleport(new Location(Bukkit.getWorld("world"), 10, 70, -5, 90, 15));
        ItemStack ice = new ItemStack(Material.ICE, 3);
        // SLOT 8 IS WHERE THE EMERALD GOES AND SLOT 20 IS OUTSIDE THE TOOL SLOTS, SO THE RESTORE
        // MUST RETURN BOTH AN ITEM A TOOL REPLACED AND ONE NO TOOL TOUCHED.
        helper.getInventory().setItem(8, ice);
        helper.getInventory().setItem(20, new ItemStack(Material.SUGAR, 64));
        helper.getInventory().setBoots(ice);
        helper.getInventory().setItemInOffHand(new ItemStack(Material.END_ROD, 1));
        return helper;
    }

    @ParameterizedTest
    @ValueSource(strings = {V1_13, V1_12})
    void theEmeraldRestoresEverything(String version) throws Exception {
        start(version);
        Player helper = helperWithBelongings();
        ItemStack[] before = helper.getInventory().getContents();
        spectate(helper, 8);
        // A CHANGED WALK SPEED WHILE SPECTATING CHECKS THAT LEAVING RESETS IT TO 0.2.
        helper.setWalkSpeed(0.6F);

        // EXPECTS THE EMERALD CLICK TO BE CANCELLED AS WELL AS ACTED ON.
        assertTrue(call(new PlayerInteractEvent(helper)).isCancelled());

        assertRestored(helper, before);
    }

    @Test
    void quittingRestoresEverything() throws Exception {
        start(V1_13);
        Player helper = helperWithBelongings();
        ItemStack[] before = helper.getInventory().getContents();
        spectate(helper, 8);

        // Server.quit FIRES PlayerQuitEvent BEFORE TAKING THE PLAYER OFF THE ONLINE LIST, SO THE
        // PLUGIN RESTORES WHILE THE HELPER IS STILL ONLINE, AND THE SAME CHECKS AS FOR THE EMERALD
        // APPLY.
        server.quit(helper);

        assertRestored(helper, before);
        assertFalse(helper.isOnline());
    }

    @ParameterizedTest
    @ValueSource(strings = {V1_13, V1_12})
    void theBlazeRodOpensACopyOfTheTargetsInventory(String version) throws Exception {
        start(version);
        ItemStack ice = new ItemStack(Material.ICE, 2);
        target.getInventory().setItem(3, ice);
        target.getInventory().setHelmet(ice);
        spectate(staff, 0);

        assertTrue(call(new PlayerInteractEntityEvent(staff, target, EquipmentSlot.HAND)).isCancelled());

        Inventory inspected = staff.getOpenInventory();
        // SLOT 3 MUST MATCH THE TARGET'S SLOT 3, SLOT 39 HOLDS ITS HELMET, AND SLOTS 41 TO 44 ARE
        // FILLED WITH BLACK PANES.
        assertEquals(45, inspected.getSize());
        assertEquals("§bTarget's Inventory", inspected.getTitle());
        assertEquals(ice, inspected.getItem(3));
        assertEquals(ice, inspected.getItem(39));
        for (int slot = 41; slot <= 44; slot++) {
            ItemStack glass = inspected.getItem(slot);
            // AT 1.13.2 THE PANE IS ITS OWN BLACK MATERIAL WITH DATA 0; AT 1.12.2 IT IS
            // STAINED_GLASS_PANE WITH DATA 15, CARRIED AS DURABILITY, AS Item.createColor SETS IT.
            assertEquals(version.equals(V1_13) ? Material.BLACK_STAINED_GLASS_PANE : Material.STAINED_GLASS_PANE, glass.getType());
            assertEquals(version.equals(V1_13) ? 0 : 15, glass.getDurability());
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {V1_13, V1_12})
    void sugarSetsFlyingOrWalkingSpeed(String version) throws Exception {
        start(version);
        spectate(staff, 1);

        call(new PlayerInteractEvent(staff));
        Inventory menu = staff.getOpenInventory();
        assertEquals("§9Set Speed", menu.getTitle());
        // THE SPEED MENU HAS 5 SLOTS; SLOT 4 HOLDS AN ENCHANTED BOOK.
        assertEquals(5, menu.getSize());
        assertEquals(Material.ENCHANTED_BOOK, menu.getItem(4).getType());

        // STAFF IS FLYING AFTER /spectate, SO CLICKING SLOT 2 SETS THE FLY SPEED TO 0.3, CANCELS
        // THE CLICK AND CLOSES THE MENU.
        assertTrue(call(new InventoryClickEvent(staff, menu, 2)).isCancelled());
        assertEquals(0.3F, staff.getFlySpeed());
        assertNull(staff.getOpenInventory());

        // ONCE STAFF IS NOT FLYING, THE SAME MENU SETS THE WALK SPEED: SLOT 4 GIVES 0.6, AND THE
        // FLY SPEED KEEPS ITS 0.3.
        staff.setFlying(false);
        call(new InventoryClickEvent(staff, menu, 4));
        assertEquals(0.6F, staff.getWalkSpeed());
        assertEquals(0.3F, staff.getFlySpeed());
    }

    @ParameterizedTest
    @ValueSource(strings = {V1_13, V1_12})
    void theLeadMountsTheTarget(String version) throws Exception {
        start(version);
        spectate(staff, 2);

        call(new PlayerInteractEntityEvent(staff, target, EquipmentSlot.HAND));

        // THE LEAD CLICK ON THE TARGET MUST MAKE STAFF ITS ONLY PASSENGER.
        assertEquals(Arrays.asList(staff), target.getPassengers());
    }

    @ParameterizedTest
    @ValueSource(strings = {V1_13, V1_12})
    void theEndRodTeleportsBackToTheTarget(String version) throws Exception {
        start(version);
        spectate(staff, 3);
        // THE TARGET MOVES AFTER THE SPECTATE BEGINS, SO THE END ROD MUST FIND ITS CURRENT SPOT;
        // STAFF ARRIVES 2 BLOCKS ABOVE, AT Y 14.
        target.teleport(new Location(Bukkit.getWorld("world"), -40, 12, 7, 0, 0));

        call(new PlayerInteractEvent(staff));

        assertEquals(Arrays.asList(-40.0, 14.0, 7.0), Arrays.asList(staff.getLocation().getX(), staff.getLocation().getY(), staff.getLocation().getZ()));
        assertEquals(Arrays.asList("Teleported to Target"), staff.getActionBar());
        // THE TELEPORT SOUND HAS A DIFFERENT CONSTANT NAME AT EACH VERSION, AND THE LAST SOUND
        // PLAYED MUST BE THAT VERSION'S ONE.
        assertEquals(version.equals(V1_13) ? Sound.ENTITY_ENDERMAN_TELEPORT : Sound.ENTITY_ENDERMEN_TELEPORT,
                staff.getSounds().get(staff.getSounds().size() - 1));

        // WITH THE TARGET OFFLINE, THE CLICK IS STILL CANCELLED AND STAFF STAYS AT Y 14.
        server.quit(target);
        assertTrue(call(new PlayerInteractEvent(staff)).isCancelled());
        assertEquals(14.0, staff.getLocation().getY());
    }

    @ParameterizedTest
    @ValueSource(strings = {V1_13, V1_12})
    void iceTogglesFreezingWithTheMainHandOnly(String version) throws Exception {
        start(version);
        spectate(staff, 4);

        call(new PlayerInteractEntityEvent(staff, target, EquipmentSlot.HAND));
        assertEquals("[SpectatePlus] Info: Target Frozen", lastMessage(staff.getMessages()));
        assertTrue(call(new PlayerMoveEvent(target)).isCancelled());

        // A SERVER FIRES THIS EVENT ONCE PER HAND FOR ONE RIGHT-CLICK, SO THE OFF-HAND CALL MUST
        // CHANGE NOTHING, OR ONE CLICK WOULD FREEZE AND UNFREEZE AT ONCE.
        call(new PlayerInteractEntityEvent(staff, target, EquipmentSlot.OFF_HAND));
        assertTrue(call(new PlayerMoveEvent(target)).isCancelled());

        call(new PlayerInteractEntityEvent(staff, target, EquipmentSlot.HAND));
        assertEquals("[SpectatePlus] Info: Target UnFrozen", lastMessage(staff.getMessages()));
        assertFalse(call(new PlayerMoveEvent(target)).isCancelled());
    }

    @ParameterizedTest
    @ValueSource(strings = {V1_13, V1_12})
    void aSpectatorIsProtectedAndCannotInterfere(String version) throws Exception {
        start(version);
        Player other = server.join("Other", false);
        spectate(staff, 0);
        // EACH FUNCTION BUILDS ONE EVENT FOR A GIVEN PLAYER; THE DROP EVENT DIFFERS BY VERSION,
        // EntityDropItemEvent AT 1.13.2 AND PlayerDropItemEvent AT 1.12.2.
        List<Function<Player, Event>> acts = Arrays.asList(EntityDamageEvent::new,
                p -> new EntityDamageByEntityEvent(p, other), BlockBreakEvent::new, BlockPlaceEvent::new,
                version.equals(V1_13) ? EntityDropItemEvent::new : PlayerDropItemEvent::new, PlayerPickupItemEvent::new,
                p -> new InventoryClickEvent(p, p.getInventory(), 0));

        for (Function<Player, Event> act : acts) {
            // EACH ACT MUST BE CANCELLED FOR THE SPECTATOR AND LEFT ALONE FOR THE TARGET, WHO IS
            // NOT SPECTATING; THE SECOND apply BUILDS A FRESH EVENT ONLY TO NAME ITS CLASS IN THE
            // FAILURE MESSAGE.
            assertTrue(call(act.apply(staff)).isCancelled(), "by the spectator: " + act.apply(staff).getClass().getSimpleName());
            assertFalse(call(act.apply(target)).isCancelled(), "by a player: " + act.apply(target).getClass().getSimpleName());
        }
        // THE SAME HIT EVENT WITH STAFF IN THE OTHER ARGUMENT POSITION MUST BE CANCELLED TOO.
        assertTrue(call(new EntityDamageByEntityEvent(target, staff)).isCancelled());
        // BOTH START AT 5; THE SPECTATOR'S FOOD MUST BE FILLED TO 20 WHILE THE TARGET'S STAYS AT
        // 5.
        staff.setFoodLevel(5);
        target.setFoodLevel(5);
        call(new FoodLevelChangeEvent(staff));
        call(new FoodLevelChangeEvent(target));
        assertEquals(20, staff.getFoodLevel());
        assertEquals(5, target.getFoodLevel());
    }
}
