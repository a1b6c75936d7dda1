/*
 * Passes each joining player to the plugin's updateService.playerNotification. The listener has to
 * be registered with Bukkit before it receives join events.
 */
package io.github.rendavik.monolithAPI.update

import io.github.rendavik.monolithAPI.MonolithAPI

import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerJoinEvent

class PlayerJoinListener(val plugin: MonolithAPI): Listener {

    @EventHandler
    fun onPlayerJoin(event: PlayerJoinEvent) {
        plugin.updateService.playerNotification(event.player);
    }
}
