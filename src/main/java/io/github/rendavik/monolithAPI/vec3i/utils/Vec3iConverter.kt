/*
 * Converts between Vec3i and Bukkit's Location and Block in both directions; the extension
 * functions at the end only delegate to the object's methods, which @JvmStatic also exposes to
 * Java callers.
 */
package io.github.rendavik.monolithAPI.vec3i.utils

import io.github.rendavik.monolithAPI.vec3i.Vec3i
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.block.Block

object Vec3iConverter {
    @JvmStatic
    fun fromLocation(location: Location): Vec3i {
        // Location's block coordinates are floored, so x = -0.5 becomes -1, not 0.
        return Vec3i(
            location.blockX,
            location.blockY,
            location.blockZ,
            location.world
        )
    }
    @JvmStatic
    fun fromBlock(block: Block): Vec3i {
        return Vec3i(
            block.x,
            block.y,
            block.z,
            block.world
        )
    }

    @JvmStatic
    fun toBlock(vec3i: Vec3i): Block {
        return vec3i.world.getBlockAt(vec3i.x, vec3i.y, vec3i.z)
    }

    @JvmOverloads
    @JvmStatic
    fun toLocation(vec3i: Vec3i, world: World? = null): Location {
        // A non-null world argument overrides the position's own world, and the result sits at the
        // block's corner, not its centre.
        return Location(
            world ?: vec3i.world,
            vec3i.x.toDouble(), vec3i.y.toDouble(), vec3i.z.toDouble()
        )
    }
}

fun Block.toVec3i(): Vec3i {
    return Vec3iConverter.fromBlock(this)
}


fun Location.toVec3i(): Vec3i {
    return Vec3iConverter.fromLocation(this)
}
