/*
 * Translates placed blocks to and from a flat storage record. serialize keeps the world's UUID,
 * the coordinates and the definition identifier as text. deserialize resolves the world through
 * Bukkit and the definition through the registry, and returns null after a warning when either
 * lookup fails.
 */
package io.github.rendavik.monolithAPI.api.storage.repository

import io.github.rendavik.monolithAPI.MonolithAPI
import io.github.rendavik.monolithAPI.api.BlockRegistry
import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.vec3i.Vec3i
import org.bukkit.Bukkit
import java.util.logging.Logger

class BlockSerializer(
    private val registry: BlockRegistry,
) {

    /**
     * A getter, so the logger is fetched from MonolithAPI.monolith on each use rather than once at
     * construction.
     */
    private val logger: Logger get() = MonolithAPI.monolith.logger

    fun serialize(block: PlacedBlock): SerializedBlock = SerializedBlock(
        world = block.position.world.uid,
        x = block.position.x,
        y = block.position.y,
        z = block.position.z,
        identifier = block.definition.identifier.toString(),
    )

    fun deserialize(data: SerializedBlock): PlacedBlock? {
        // The world is checked first, so a record with both an unknown world and an unknown block
        // logs only the world.
        val world = Bukkit.getWorld(data.world) ?: return error("Unknown world ${data.world}")
        val definition = registry.get(data.identifier) ?: return error("Unknown block ${data.identifier}")
        return PlacedBlock(Vec3i(data.x, data.y, data.z, world), definition)
    }

    // Logs the problem and yields no block
    private fun error(msg: String): PlacedBlock? {
        logger.warning(msg)
        return null
    }
}
