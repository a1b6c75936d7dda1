/*
 * Holds a major.minor.patch version with an optional pre-release tag, orders versions field by
 * field, and parses version strings with an optional v prefix into it, giving null when no numeric
 * major part can be read.
 */
package io.github.rendavik.monolithAPI.update

data class SemVer(val major: Int, val minor: Int, val patch: Int, val preRelease: String? = null) : Comparable<SemVer> {
    override fun compareTo(other: SemVer): Int {
        if (major != other.major) return major.compareTo(other.major)
        if (minor != other.minor) return minor.compareTo(other.minor)
        if (patch != other.patch) return patch.compareTo(other.patch)

        // Простейшая проверка пре-релизов: версия без пре-релиза старше
        return when {
            preRelease == null && other.preRelease == null -> 0
            // So 1.2.0 ranks above 1.2.0-beta; two tags are compared as plain strings.
            preRelease == null -> 1
            other.preRelease == null -> -1
            else -> preRelease.compareTo(other.preRelease)
        }
    }
    companion object {
        fun parse(version: String): SemVer? {
            if (version.isBlank()) return null
            val cleanVersion = version.removePrefix("v").removePrefix("V")
            // limit = 2 keeps later hyphens inside the tag: "1.2.3-rc-1" gives tag "rc-1".
            val parts = cleanVersion.split("-", limit = 2)
            val versionNumbers = parts[0].split(".")

            return try {
                // A missing or non-numeric major returns null from parse itself; a missing or bad
                // minor or patch becomes 0, so "v1.2" gives 1.2.0.
                SemVer(
                    major = versionNumbers.getOrNull(0)?.toIntOrNull() ?: return null,
                    minor = versionNumbers.getOrNull(1)?.toIntOrNull() ?: 0,
                    patch = versionNumbers.getOrNull(2)?.toIntOrNull() ?: 0,
                    preRelease = parts.getOrNull(1)
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
