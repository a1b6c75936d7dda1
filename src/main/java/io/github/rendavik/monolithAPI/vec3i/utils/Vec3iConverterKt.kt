@file:JvmName("Vec3iConverterKt")

package io.github.rendavik.monolithAPI.vec3i.utils

import io.github.rendavik.monolithAPI.vec3i.Vec3i
import org.bukkit.Location
import org.bukkit.block.Block

/**
 * Shorthand for Vec3iConverter.fromBlock.
 */
fun Block.toVec3i(): Vec3i {
    return Vec3iConverter.fromBlock(this)
}


/**
 * Shorthand for Vec3iConverter.fromLocation.
 */
fun Location.toVec3i(): Vec3i {
    return Vec3iConverter.fromLocation(this)
}
