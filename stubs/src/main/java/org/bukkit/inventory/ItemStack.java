// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta = new ItemMeta(null);

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A copy: changes count once it is set back. */
    public ItemMeta getItemMeta() {
        return new ItemMeta(meta);
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = new ItemMeta(meta);
        return true;
    }
}
