// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package io.papermc.paper.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityMoveEvent extends Event implements Cancellable {
    private final Entity entity;
    private final Location from;
    private final Location to;

    public EntityMoveEvent(Entity entity, Location from, Location to) {
        this.entity = entity;
        this.from = from;
        this.to = to;
    }

    public Entity getEntity() {
        return entity;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }
}
