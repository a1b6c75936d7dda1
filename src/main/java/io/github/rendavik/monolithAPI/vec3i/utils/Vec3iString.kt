package io.github.rendavik.monolithAPI.vec3i.utils

import io.github.rendavik.monolithAPI.vec3i.Vec3i
import org.bukkit.Bukkit

object Vec3iString {
    /**
     * Both caches hold at most CACHE_SIZE entries and drop the oldest first, so they stop growing and
     * let go of the positions, and their worlds, that they held.
     */
    private const val CACHE_SIZE = 4096
    private val hashForStringParse = boundedMap<String, Vec3i>()
    private val hashForToString = boundedMap<Vec3i, String>()

    private fun <K, V> boundedMap(): MutableMap<K, V> = object : LinkedHashMap<K, V>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>) = size > CACHE_SIZE
    }

    @JvmStatic
    fun toString(vec3i: Vec3i): String {
        // On a miss, the built text is stored in both maps, so parsing that exact text later skips
        // the manual parse.
        return hashForToString[vec3i] ?: return ("Vec3i" +
                "{x=" + vec3i.x +
                ",y=" + vec3i.y +
                ",z=" + vec3i.z +
                ",world=" + vec3i.world.name +
                "}").apply { putHash(this, vec3i) }
    }

    private fun putHash(string: String, vec3i: Vec3i) {
        hashForStringParse[string] = vec3i
        hashForToString[vec3i] = string
    }

    @JvmStatic
    fun parseString(string: String): Vec3i? {
        // Lookup needs the exact text. Any other spacing or order goes through the manual parse.
        return hashForStringParse[string] ?: run {
            // Reduce "Vec3i{x=1,y=2,z=3,world=name}" to "1,=2,=3,=name"
            var text = string
            text = text.replace("Vec3i{x=", "")
            text = text.replace("}", "")
            text = text.replace("y=", "=")
            text = text.replace("z=", "=")
            text = text.replace(",world=", ",=")

            // "1,=2,=3,=name" splits into ["1","2","3","name"].
            val args = text.split(",=")


            val vec3i: Vec3i

            // A bad number or fewer than four parts is caught here. An unknown world returns null,
            // and nothing is cached.
            try {
                vec3i = Vec3i(
                    args[0].toInt(),
                    args[1].toInt(),
                    args[2].toInt(),
                    (Bukkit.getWorld(args[3]) ?: return null)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            // Only the parse cache takes the input, so toString keeps its own form of the text.
            hashForStringParse[string] = vec3i

            return vec3i
        }
    }
}
