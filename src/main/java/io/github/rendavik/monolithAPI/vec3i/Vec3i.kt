/*
 * Holds an integer block position tied to a world, with value equality and hashing, and hands
 * distance, radius, conversion, string and nearby-player work to helper objects, passing itself as
 * the first argument.
 */
package io.github.rendavik.monolithAPI.vec3i

import io.github.rendavik.monolithAPI.vec3i.utils.Vec3iConverter
import io.github.rendavik.monolithAPI.vec3i.utils.Vec3iDistanceMath
import io.github.rendavik.monolithAPI.vec3i.utils.Vec3iEntityUtils
import io.github.rendavik.monolithAPI.vec3i.utils.Vec3iString
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.entity.Player

/**
 * Without a world argument the world named "world" is used, and the !! throws if no such world is
 * loaded.
 */
class Vec3i @JvmOverloads constructor(
    val x: Int,
    val y: Int,
    val z: Int,
    val world: World = Bukkit.getWorld("world")!!
) {

    /**
     * Combines x, y, z and the world hash with factor 31; equal positions share one world
     * instance, so their hashes match.
     */
    override fun hashCode(): Int {
        var result = x
        result = 31 * result + y
        result = 31 * result + z
        result = 31 * result + world.hashCode()
        return result
    }

    // Worlds are compared by identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vec3i) return false
        return x == other.x && y == other.y && z == other.z && world === other.world
    }

    override fun toString(): String = Vec3iString.toString(this)

    fun isInRadius(o: Location, radius: Double): Boolean =
        Vec3iDistanceMath.isInRadius(this, o, radius)

    fun isInRadius(o: Vec3i, radius: Double): Boolean =
        Vec3iDistanceMath.isInRadius(this, o, radius)

    fun distance(o: Location): Double =
        Vec3iDistanceMath.distance(this, o)

    fun distance(o: Vec3i): Double =
        Vec3iDistanceMath.distance(this, o)

    fun distanceSquared(o: Location): Double =
        Vec3iDistanceMath.distanceSquared(this, o)

    fun distanceSquared(o: Vec3i): Double =
        Vec3iDistanceMath.distanceSquared(this, o)

    fun toBlock(): Block =
        Vec3iConverter.toBlock(this)

    @JvmOverloads
    fun toLocation(world: World? = null): Location =
        Vec3iConverter.toLocation(this, world)

    fun getNearbyPlayers(radius: Double): List<Player> =
        Vec3iEntityUtils.getNearbyPlayers(this, radius)
}
