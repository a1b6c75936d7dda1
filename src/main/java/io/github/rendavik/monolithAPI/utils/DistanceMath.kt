package io.github.rendavik.monolithAPI.utils

object DistanceMath {
    @JvmStatic
    fun distanceSquared(x1: Double, x2: Double, y1: Double, y2: Double, z1: Double, z2: Double): Double {
        val dx = x1 - x2
        val dy = y1 - y2
        val dz = z1 - z2
        return dx * dx + dy * dy + dz * dz
    }

    /**
     * Compares squares, so no square root is taken; the radius itself counts as inside.
     */
    @JvmStatic
    fun isInRadius(distanceSquared: Double, radius: Double): Boolean {
        return distanceSquared <= radius * radius
    }
}
