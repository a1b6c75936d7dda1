/*
 * Collects the players in a position's world who lie within a radius of it, testing each player's
 * location through Vec3i.isInRadius.
 */
package io.github.rendavik.monolithAPI.vec3i.utils

import io.github.rendavik.monolithAPI.vec3i.Vec3i
import org.bukkit.entity.Player

object Vec3iEntityUtils {
    @JvmStatic
    fun getNearbyPlayers(vec3i: Vec3i, radius: Double): List<Player> {

        // With no world or no players, an empty list comes back without any distance checks.
        val players = vec3i.world?.players ?: return emptyList()

        if (players.isEmpty()) {
            return emptyList()
        }

        val iterator = players.listIterator(0)
        val newList = ArrayList<Player>(players.size)
        while (iterator.hasNext()) {
            val player = iterator.next()
            if (vec3i.isInRadius(player.location, radius)) {
                newList.add(player)
            }
        }

        return newList
    }
}
