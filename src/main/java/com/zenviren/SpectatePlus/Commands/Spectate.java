/*
 * Runs the spectate and spec commands for players. The list subcommand prints everyone marked true
 * under Users in spectating.yml. Otherwise the command checks the named target, the permission and
 * a per-player cooldown stored under Times in the same file, and then starts spectating through
 * Events or Events12, chosen by version. Message text comes from the plugin config with Main's
 * prefix in front, so Main must be enabled before any command runs. spectating.yml is read fresh
 * from disk on every call, so edits made elsewhere are seen at once.
 */
package com.zenviren.SpectatePlus.Commands;

import com.zenviren.SpectatePlus.Events.Events;
import com.zenviren.SpectatePlus.Events.Events12;
import com.zenviren.SpectatePlus.Main;
import com.zenviren.SpectatePlus.Utils.Color;
import com.zenviren.SpectatePlus.Utils.VersionResolver;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Spectate implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args) {
        // The label is the alias that was typed, and returning false for any other label makes
        // Bukkit show the command's usage text.
        if (!cmd.equalsIgnoreCase("spectate") && !cmd.equalsIgnoreCase("spec"))
            return false;
        FileConfiguration config = Main.getInstance().getConfig();
        String prefix = Main.getPrefix();
        if (!(sender instanceof Player)) {
            sender.sendMessage(Color.add(prefix + "&cYou are not a player!"));
            return true;
        }
        Player p = (Player) sender;
        if (args.length == 0) {
            p.sendMessage(Color.add(prefix + config.getString("PleaseEnterAPlayerArg")));
            return true;
        }
        if (args[0].equals("list")) {
            if (!p.hasPermission("spectateplus.list")) {
                p.sendMessage(Color.add(prefix + config.getString("NoPermissionToViewList")));
                return true;
            }
            File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
            FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
            p.sendMessage(Color.add(prefix + "&6List of Players Currently Spectating"));
            // Each key under Users is a player UUID string, and only entries set to true are
            // listed; a key that is not a valid UUID makes UUID.fromString throw.
            for (String s : spectatingYML.getConfigurationSection("Users").getKeys(false)) {
                if (spectatingYML.getBoolean("Users." + s)) {
                    UUID uuid = UUID.fromString(s);
                    OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                    p.sendMessage(Color.add("&f- &e" + player.getName()));
                }
            }
            p.sendMessage(Color.add(prefix + "&6==============================="));
            return true;
        }
        // Only online players are found here, by exact name with case ignored.
        Player player = Bukkit.getPlayerExact(args[0]);
        if (player == null || !player.isValid()) {
            p.sendMessage(Color.add(prefix + "&cThat player does not exist!!"));
            return true;
        }
        if (p.equals(player)) {
            p.sendMessage(Color.add(prefix + config.getString("PlayerCannotBeSelf")));
            return true;
        }
        if (!player.isOnline()) {
            p.sendMessage(Color.add(prefix + config.getString("PlayerIsNotOnline").replace("{0}", args[0])));
            return true;
        }
        if (!p.hasPermission("spectateplus.use")) {
            p.sendMessage(Color.add(prefix + "&cYou don't have permission to use that command!"));
            return true;
        }
        //Timer Stuff
        File spectating = new File(Main.getInstance().getDataFolder(), "spectating.yml");
        FileConfiguration spectatingYML = YamlConfiguration.loadConfiguration(spectating);
        if (spectatingYML.contains("Times." + p.getUniqueId())) {
            // The stored value is an end time in epoch milliseconds, and equal to now still counts
            // as cooling down; for example, stored 1,000,030,500 and now 1,000,000,000 leaves
            // 30,500 ms, and integer division reports 30 seconds.
            if (spectatingYML.getLong("Times." + p.getUniqueId()) >= System.currentTimeMillis()) {
                p.sendMessage(Color.add(prefix + config.getString("CooldownTime").replace("{Time}", String.valueOf((spectatingYML.getLong("Times." + p.getUniqueId()) - System.currentTimeMillis()) / 1000))));
                return true;
            }
            else {
                // Setting the path to null removes the expired entry, and the file is saved so it
                // does not build up stale times.
                spectatingYML.set("Times." + p.getUniqueId(), null);
                saveCustomYml(spectatingYML, spectating);
            }
        }
        //End TimerStuff
        if (args.length == 1) {
            if (VersionResolver.checkVersion("1.13.2"))
                new Events().spectate(p, player);
            else
                new Events12().spectate(p, player);
            return true;
        }
        p.sendMessage(Color.add(prefix + config.getString("TooManyArguments")));
        return true;
    }
    /**
     * A failed save only prints the stack trace and is not rethrown, so the command still finishes
     * and the in-memory change is lost.
     */
    private void saveCustomYml(FileConfiguration ymlConfig, File ymlFile) {
        try {
            ymlConfig.save(ymlFile);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
