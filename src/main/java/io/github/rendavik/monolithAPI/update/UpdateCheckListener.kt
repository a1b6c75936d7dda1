/*
 * Bukkit listener for player joins that returns at once for players lacking the
 * monolith.update.check permission.
 */
package io.github.rendavik.monolithAPI.update

import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerJoinEvent

class UpdateCheckListener : Listener {
    @EventHandler
    fun onPlayerJoin(event: PlayerJoinEvent) {
        val player = event.player
        if (!player.hasPermission("monolith.update.check")) {
            return
        }
    }
}
