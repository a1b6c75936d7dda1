/*
 * Converts placed blocks to and from a flat record of world UUID, coordinates and identifier
 * string. serialize reads the position's world uid and the definition's identifier as text.
 * deserialize reverses this by resolving the world through Bukkit and the identifier through the
 * registry. It throws IllegalStateException when either lookup comes back null, so it never
 * returns a block with a missing world or definition.
 */
package io.github.rendavik.monolithAPI.api.data

import io.github.rendavik.monolithAPI.api.BlockRegistry
import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.vec3i.Vec3i
import org.bukkit.Bukkit

class BlockSerializer(
    private val registry: BlockRegistry
) {

    fun serialize(block: PlacedBlock): SerializedBlock {

        val world = block.position.world.uid

        return SerializedBlock(
            world = world,
            x = block.position.x,
            y = block.position.y,
            z = block.position.z,
            identifier = block.definition.identifier.toString()
        )
    }

    fun deserialize(
        data: SerializedBlock
    ): PlacedBlock {

        // Bukkit only finds worlds that are currently loaded, so a record from an unloaded world
        // fails here.
        val world = Bukkit.getWorld(data.world)
            ?: throw IllegalStateException("Unknown world")

        val definition = registry.get(
            data.identifier
        ) ?: throw IllegalStateException(
            "Unknown block ${data.identifier}"
        )

        return PlacedBlock(
            position = Vec3i(
                data.x,
                data.y,
                data.z,
                world
            ),
            definition = definition
        )
    }
}
