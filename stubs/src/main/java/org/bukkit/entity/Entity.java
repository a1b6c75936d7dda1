// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    private final Location location;

    /** Host side: the entity appears in its location's world. */
    public Entity(Location location) {
        this.location = location.clone();
        location.getWorld().addEntity(this);
    }

    public Location getLocation() {
        return location.clone();
    }
}
