/*
 * DRIVES /spectate AND /spec THROUGH dispatchCommand AND CHECKS THREE THINGS: THE PLAYERS' STATE,
 * THEIR CHAT, AND spectating.yml READ BACK FROM DISK. THE YAML KEEPS ONE SECTION PER KIND OF DATA
 * (Users, Players, Locs, Invs, Times), EACH KEYED BY THE PLAYER'S UUID. THE TESTS COVER A
 * SUCCESSFUL START, EACH REFUSAL, THE list SUBCOMMAND, THE COMBAT COOLDOWN AND SWITCHING TARGETS.
 */
package com.zenviren.SpectatePlus;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class SpectateCommandTest extends ServerTest {
    @Test
    void spectateSavesThePlayerHidesThemAndHandsOutTheTools() throws Exception {
        start(V1_13);
        // A STARTING POINT WITH NONZERO YAW AND PITCH, SO EACH FIELD OF THE SAVED Locs ENTRY CAN
        // BE CHECKED.
        staff.teleport(new Location(Bukkit.getWorld("world"), 10, 70, -5, 90, 15));
        ItemStack ice = new ItemStack(Material.ICE, 3), sugar = new ItemStack(Material.SUGAR, 1);
        staff.getInventory().setItem(5, ice);
        staff.getInventory().setHelmet(sugar);
        // THE SAME ice STACK SITS IN SLOT 5 AND THE OFF HAND, SO BOTH Invs.<id>.5 AND
        // Armor.OffHand MUST HOLD IT.
        staff.getInventory().setItemInOffHand(ice);
        target.teleport(new Location(Bukkit.getWorld("world"), 100, 64, 100, 0, 0));

        assertTrue(server.dispatchCommand(staff, "/spectate Target"));

        FileConfiguration yml = spectating();
        String id = staff.getUniqueId().toString();
        assertTrue(yml.getBoolean("Users." + id));
        assertEquals("Target", yml.getString("Players." + id));
        assertEquals("world", yml.getString("Locs." + id + ".World"));
        // EXPECTS THE SPOT FROM BEFORE THE TELEPORT, 10, 70, -5 FACING 90/15, NOT THE TARGET'S.
        assertEquals(Arrays.asList(10.0, 70.0, -5.0, 90.0, 15.0), Arrays.asList(yml.getDouble("Locs." + id + ".X"),
                yml.getDouble("Locs." + id + ".Y"), yml.getDouble("Locs." + id + ".Z"),
                yml.getDouble("Locs." + id + ".Yaw"), yml.getDouble("Locs." + id + ".Pitch")));
        // SLOTS ARE SAVED UNDER THEIR NUMBER; ARMOR AND THE OFF HAND GO UNDER Armor.
        assertEquals(ice, yml.getItemStack("Invs." + id + ".5"));
        assertEquals(sugar, yml.getItemStack("Invs." + id + ".Armor.Helmet"));
        assertEquals(ice, yml.getItemStack("Invs." + id + ".Armor.OffHand"));

        assertFalse(target.canSee(staff));
        // THE FIVE TOOLS FILL SLOTS 0 TO 4 IN THIS ORDER; SpectatorToolsTest HOLDS THESE SAME
        // SLOTS WHEN USING EACH TOOL.
        Material[] tools = {Material.BLAZE_ROD, Material.SUGAR, Material.LEAD, Material.END_ROD, Material.ICE};
        for (int slot = 0; slot < tools.length; slot++) {
            assertEquals(tools[slot], staff.getInventory().getItem(slot).getType());
        }
        assertEquals(Material.EMERALD, staff.getInventory().getItem(8).getType());
        assertEquals("§cExit Spectator Mode", staff.getInventory().getItem(8).getItemMeta().getDisplayName());
        assertEquals(Arrays.asList(" ", "§bRight-Click to Exit!"), staff.getInventory().getItem(8).getItemMeta().getLore());
        // SLOT 5 AND THE HELMET ARE EMPTY, SO THE OLD INVENTORY MUST BE CLEARED, NOT MERGED WITH
        // THE TOOLS.
        assertNull(staff.getInventory().getItem(5));
        assertNull(staff.getInventory().getHelmet());
        assertTrue(staff.getAllowFlight() && staff.isFlying());
        // THE TARGET STOOD AT 100, 64, 100, SO STAFF LANDS 2 BLOCKS ABOVE AT Y 66 WHILE THE TARGET
        // STAYS AT 64.
        assertEquals(Arrays.asList(100.0, 66.0, 100.0), Arrays.asList(staff.getLocation().getX(), staff.getLocation().getY(), staff.getLocation().getZ()));
        assertEquals(64.0, target.getLocation().getY());
        assertEquals("[SpectatePlus] Now Spectating Target", lastMessage(staff.getMessages()));
    }

    @Test
    void specOn1122HandsOutTheToolsThatEvents12Checks() throws Exception {
        start(V1_12);

        server.dispatchCommand(staff, "/spec Target");

        // AT 1.12.2 SLOT 2 HOLDS LEASH, THE OLDER NAME, INSTEAD OF LEAD.
        assertEquals(Material.LEASH, staff.getInventory().getItem(2).getType());
        assertFalse(target.canSee(staff));
        assertEquals("[SpectatePlus] Now Spectating Target", lastMessage(staff.getMessages()));
    }

    @Test
    void eachRefusalGivesItsMessage() throws Exception {
        start(V1_13);
        Player member = server.join("Member", false);

        // THE CONSOLE IS REFUSED BECAUSE IT IS NOT A Player; ITS REPLIES COLLECT IN
        // getConsoleMessages.
        server.dispatchCommand(server.console, "/spectate Target");
        assertEquals("[SpectatePlus] You are not a player!", lastMessage(server.getConsoleMessages()));
        // EACH PAIR IS A COMMAND LINE AND THE REPLY EXPECTED FOR THE OP STAFF: NO ARGUMENT, A NAME
        // NOBODY ONLINE HAS, ONESELF, AND TWO ARGUMENTS.
        String[][] refusals = {
                {"/spectate", "Please enter a player to spectate!"},
                {"/spectate Nobody", "That player does not exist!!"},
                {"/spectate Staff", "You cannot spectate yourself!"},
                {"/spectate Target now", "Too many arguments! Use /spectate <player>"}};
        for (String[] refusal : refusals) {
            server.dispatchCommand(staff, refusal[0]);
            assertEquals("[SpectatePlus] " + refusal[1], lastMessage(staff.getMessages()));
        }
        // MEMBER IS NOT OP AND HOLDS NO PERMISSION, SO IT IS REFUSED EVEN WITH A VALID TARGET.
        server.dispatchCommand(member, "/spectate Target");
        assertEquals("[SpectatePlus] You don't have permission to use that command!", lastMessage(member.getMessages()));
        // NO REFUSAL MAY LEAVE A Users ENTRY BEHIND.
        assertFalse(spectating().contains("Users." + staff.getUniqueId()));
        assertFalse(spectating().contains("Users." + member.getUniqueId()));
    }

    @Test
    void listNamesThoseSpectatingForThoseAllowed() throws Exception {
        start(V1_13);
        // MODERATOR IS NOT OP AND HOLDS ONLY spectateplus.list, WHICH MUST BE ENOUGH TO SEE THE
        // LIST.
        Player member = server.join("Member", false), moderator = server.join("Moderator", false, "spectateplus.list");
        server.dispatchCommand(staff, "/spectate Target");

        server.dispatchCommand(member, "/spectate list");
        assertEquals("[SpectatePlus] You do not have permission to view the list!", lastMessage(member.getMessages()));

        server.dispatchCommand(moderator, "/spectate list");
        // THE WHOLE CHAT IS COMPARED, SO THE LIST IS A HEADER, ONE "- NAME" LINE PER SPECTATOR AND
        // A FOOTER, WITH NOTHING ELSE SENT.
        assertEquals(Arrays.asList("[SpectatePlus] List of Players Currently Spectating", "- Staff",
                "[SpectatePlus] ==============================="), stripped(moderator.getMessages()));
    }

    @Test
    void aHitStartsTheCooldownUntilTheClearingTaskRuns() throws Exception {
        start(V1_13);

        // ONE HIT MARKS BOTH PLAYERS IN IT: EACH GETS A Times ENTRY HOLDING AN END TIME IN
        // MILLISECONDS THAT IS STILL IN THE FUTURE.
        call(new EntityDamageByEntityEvent(target, staff));
        assertTrue(spectating().getLong("Times." + staff.getUniqueId()) > System.currentTimeMillis());
        assertTrue(spectating().getLong("Times." + target.getUniqueId()) > System.currentTimeMillis());

        server.dispatchCommand(staff, "/spectate Target");
        // THE SECONDS LEFT DEPEND ON HOW MUCH TIME PASSED SINCE THE HIT, SO EITHER 29 OR 30 IS
        // ACCEPTED.
        assertTrue(lastMessage(staff.getMessages()).matches(
                "\\[SpectatePlus] You are in combat! You can spectate again in (29|30) seconds\\."));
        assertFalse(spectating().getBoolean("Users." + staff.getUniqueId()));

        // ADVANCES THE SCHEDULER 12000 TICKS SO THE CLEARING TASK RUNS AND REMOVES THE Times
        // ENTRY; ONLY AFTER THAT IS /spectate ACCEPTED.
        Bukkit.getScheduler().tick(12000);
        assertFalse(spectating().contains("Times." + staff.getUniqueId()));
        server.dispatchCommand(staff, "/spectate Target");
        assertEquals("[SpectatePlus] Now Spectating Target", lastMessage(staff.getMessages()));
    }

    /**
     * RUNS AT BOTH VERSIONS BECAUSE THE ICE AND THE MOVE EVENT ARE HANDLED BY Events AT 1.13.2 AND
     * BY Events12 AT 1.12.2.
     */
    @ParameterizedTest
    @ValueSource(strings = {V1_13, V1_12})
    void switchingTargetUnfreezesThePreviousOne(String version) throws Exception {
        start(version);
        Player other = server.join("Other", false);
        other.teleport(new Location(Bukkit.getWorld("world"), 50, 64, 50, 0, 0));
        server.dispatchCommand(staff, "/spectate Target");
        // SLOT 4 IS THE ICE, SO THE RIGHT-CLICK ON TARGET FREEZES IT AND ITS MOVES ARE THEN
        // CANCELLED.
        staff.getInventory().setHeldItemSlot(4);
        call(new PlayerInteractEntityEvent(staff, target, EquipmentSlot.HAND));
        assertTrue(call(new PlayerMoveEvent(target)).isCancelled());

        // SPECTATING OTHER WHILE ALREADY SPECTATING MUST MOVE STAFF TO OTHER, AT X 50 AND Y 66,
        // AND UNFREEZE TARGET.
        server.dispatchCommand(staff, "/spectate Other");

        assertEquals("Other", spectating().getString("Players." + staff.getUniqueId()));
        assertEquals(66.0, staff.getLocation().getY());
        assertEquals(50.0, staff.getLocation().getX());
        assertFalse(call(new PlayerMoveEvent(target)).isCancelled());
    }
}
