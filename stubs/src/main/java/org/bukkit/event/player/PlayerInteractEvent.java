// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * Cancelling only sets a plain flag here, while in Bukkit it denies both block and item use, which
 * this stub lacks.
 */
public class PlayerInteractEvent extends Event implements Cancellable {
    private final Player player;
    private final Action action;
    private final ItemStack item;
    private final Block clickedBlock;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock) {
        this.player = player;
        this.action = action;
        this.item = item;
        this.clickedBlock = clickedBlock;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }

    public ItemStack getItem() {
        return item;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }
}
