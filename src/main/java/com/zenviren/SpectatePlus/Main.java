/*
 * Starts the plugin and holds its shared state. On enable it stores the static instance, binds
 * both command labels to Spectate, and registers either Events or Events12 as the listener,
 * depending on the version check. It then writes the default config.yml and spectating.yml, caches
 * the message prefix, and starts Events' clearing task. getInstance and getPrefix return null
 * until onEnable has run.
 */
package com.zenviren.SpectatePlus;

import com.zenviren.SpectatePlus.Commands.Spectate;
import com.zenviren.SpectatePlus.Events.Events;
import com.zenviren.SpectatePlus.Events.Events12;
import com.zenviren.SpectatePlus.Utils.Logger;
import com.zenviren.SpectatePlus.Utils.VersionResolver;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;
    private static String prefix;
    @Override
    public void onEnable() {
        // Set first because the command code and later steps read the plugin through
        // getInstance().
        instance = this;
        initiateServer();
        setUpFiles();
        FileConfiguration config = getConfig();
        // This is the value Spectate puts before every message.
        prefix = config.getString("Prefix.1");
        new Events().startClear();
    }
    @Override
    public void onDisable() { Logger.log("is now disabled."); }
    public static Main getInstance() { return instance; }
    public static String getPrefix() { return prefix; }
    private void saveCustomYml(FileConfiguration ymlConfig, File ymlFile) {
        try {
            ymlConfig.save(ymlFile);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void initiateServer() {
        // Tried in order, so a server that passes the 1.13.2 check never reaches the 1.12.1
        // branch.
        if (VersionResolver.checkVersion("1.13.2")) {
            //Commands
            Bukkit.getPluginCommand("spectate").setExecutor(new Spectate());
            Bukkit.getPluginCommand("spec").setExecutor(new Spectate());
            Logger.log("1.13.2 Commands Initiated!");
            //Events
            Bukkit.getPluginManager().registerEvents(new Events(), this);
            Logger.log("1.13.2 Events Registered!");
            Logger.log("SpectatePlus is now enabled.");
        }
        else if (VersionResolver.checkVersion("1.12.1")) {
            //Commands
            Bukkit.getPluginCommand("spectate").setExecutor(new Spectate());
            Bukkit.getPluginCommand("spec").setExecutor(new Spectate());
            Logger.log("1.12.2 Commands Initiated!");
            //Events
            Bukkit.getPluginManager().registerEvents(new Events12(), this);
            Logger.log("1.12.2 Events Registered!");
            Logger.log("SpectatePlus is now enabled.");
        }
        else {
            Logger.log("Invalid Version :: Shutting Down");
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }
    private void setUpFiles() {
        FileConfiguration config = getConfig();
        // Merges the defaults from the bundled config.yml into the loaded config, and
        // saveDefaultConfig writes the file only when none exists yet.
        config.options().copyDefaults(true);
        saveDefaultConfig();
        Logger.log("Default Config File Loaded");

        File stats = new File(getInstance().getDataFolder(), "spectating.yml");
        if (!stats.exists()) {
            stats.getParentFile().mkdirs();
            // Passing false means an existing file is never overwritten, though the exists check
            // already skips this step in that case.
            saveResource("spectating.yml", false);
            Logger.log("Default Spectating File Generated");
        }
        FileConfiguration statsYML = YamlConfiguration.loadConfiguration(stats);

        // Loading and saving straight back rewrites spectating.yml in YamlConfiguration's own
        // format; a write failure is only printed.
        saveCustomYml(statsYML, stats);
    }
}
