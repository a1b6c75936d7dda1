package io.github.rendavik.monolithAPI.vec3i.utils

import io.github.rendavik.monolithAPI.utils.DistanceMath
import io.github.rendavik.monolithAPI.vec3i.Vec3i
import kotlin.math.sqrt
import org.bukkit.Location

object Vec3iDistanceMath {
    @JvmStatic
    fun isInRadius(o1: Vec3i, o2: Location, radius: Double): Boolean {
        return DistanceMath.isInRadius(distanceSquared(o1, o2), radius)
    }
    @JvmStatic
    fun isInRadius(o1: Vec3i, o2: Vec3i, radius: Double): Boolean {
        return DistanceMath.isInRadius(distanceSquared(o1, o2), radius)
    }
    @JvmStatic
    fun distance(o1: Vec3i, o2: Location): Double {
        return sqrt(distanceSquared(o1, o2))
    }
    @JvmStatic
    fun distance(o1: Vec3i, o2: Vec3i): Double {
        return sqrt(distanceSquared(o1, o2))
    }
    /**
     * Only o1 is shifted to its block centre (+0.5), and o2 is used as given. Worlds match by
     * name, and a location without a world never matches. A mismatch throws, and isInRadius and
     * distance pass that on.
     */
    @JvmStatic
    fun distanceSquared(o1: Vec3i, o2: Location): Double {
        return if (o1.world.name != o2.world?.name) {
            throw Exception("Different worlds between to positions!")
        } else DistanceMath.distanceSquared(
            o1.x + 0.5,
            o2.x,
            o1.y + 0.5,
            o2.y,
            o1.z + 0.5,
            o2.z
        )

    }
    /**
     * Both are measured from their block centres, so from (0,0,0) to (0,0,0) this gives 0.
     */
    @JvmStatic
    fun distanceSquared(o1: Vec3i, o2: Vec3i): Double {
        return if (o1.world.name != o2.world.name) {
            throw Exception("Different worlds between to positions!")
        } else DistanceMath.distanceSquared(
            (o1.x + 0.5),
            (o2.x + 0.5),
            (o1.y + 0.5),
            (o2.y + 0.5),
            (o1.z + 0.5),
            (o2.z + 0.5)
        )
    }
}
