// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
// The host side: new Server(folder, worlds...) starts it on a folder, loadPlugin reads a plugin.yml.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File folder;
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File folder, String... worldNames) throws IOException {
        this.folder = folder;
        for (String name : worldNames) {
            // A world keeps its UID in its folder, so it is the same when started again.
            File uid = new File(folder, name + "/uid.dat");
            if (!uid.exists()) {
                uid.getParentFile().mkdirs();
                Files.writeString(uid.toPath(), UUID.randomUUID().toString());
            }
            worlds.put(name, new World(name, UUID.fromString(Files.readString(uid.toPath()).trim())));
        }
        Bukkit.setServer(this);
    }

    public Plugin loadPlugin(File file) throws IOException {
        Plugin plugin = JavaPluginLoader.loadPlugin(file, new File(folder, "plugins"));
        plugin.getDescription().getCommands()
                .forEach((name, usage) -> commands.put(name, new PluginCommand(name, usage)));
        return plugin;
    }

    /**
     * Names match exactly here, while Bukkit's server looks worlds up ignoring case.
     */
    public World getWorld(String name) {
        return worlds.get(name);
    }

    public World getWorld(UUID uid) {
        return worlds.values().stream().filter(w -> w.getUID().equals(uid)).findFirst().orElse(null);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * Here the label must match a command name exactly and aliases are unknown, whereas Bukkit's
     * command map lowercases the label first.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0]);
        return command != null && command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
