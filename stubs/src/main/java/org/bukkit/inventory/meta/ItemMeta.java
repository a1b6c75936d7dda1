// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.inventory.meta;

import net.kyori.adventure.text.Component;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    private Component displayName;
    private final PersistentDataContainer container;

    /** A copy of another meta, or an empty one for null. */
    public ItemMeta(ItemMeta other) {
        displayName = other == null ? null : other.displayName;
        container = new PersistentDataContainer(other == null ? null : other.container);
    }

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }
}
