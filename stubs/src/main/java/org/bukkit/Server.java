/*
 * Stand-in for the Minecraft server that loads SpectatePlus (the host's part; not the real server).
 * It starts at a given Bukkit version with a plugins folder and one world, loads the plugin named by
 * plugin.yml on the class path, lets players join and quit, and hands typed commands to their executors.
 */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final String version;
    final World world = new World("world");
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final Map<String, PluginCommand> commands = new HashMap<>();
    final List<Player> online = new ArrayList<>();
    final Map<UUID, Player> known = new HashMap<>();
    private final File pluginsFolder;
    private final List<String> consoleMessages = new ArrayList<>();
    public final CommandSender console = consoleMessages::add;

    /** @param version a Bukkit version string such as 1.13.2-R0.1-SNAPSHOT */
    public Server(String version, File pluginsFolder) {
        this.version = version;
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    /** Loads the plugin that plugin.yml names, registers its commands and enables it. */
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString(), new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        String name = (String) description.get("name");
        plugin.init(name, new File(pluginsFolder, name));
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public Player join(String name, boolean op, String... permissions) {
        Player player = new Player(name, UUID.randomUUID(), new Location(world, 0, 64, 0, 0, 0), op, permissions);
        online.add(player);
        known.put(player.getUniqueId(), player);
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(player);
    }

    /** A command line as typed by a player or the console, with or without its slash. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command != null && command.getExecutor() != null
                && command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> getConsoleMessages() { return consoleMessages; }
}
