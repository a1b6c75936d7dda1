// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit;

public enum Material {
    AIR,
    STONE,
    DIRT,
    DIAMOND_BLOCK,
    EMERALD_BLOCK
}
