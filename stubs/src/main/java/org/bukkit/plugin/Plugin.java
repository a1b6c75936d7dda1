// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    void onEnable();

    void onDisable();
}
