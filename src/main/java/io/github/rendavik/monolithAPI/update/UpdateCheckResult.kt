/*
 * Carries the latest version string from an update check and its outdated flag.
 */
package io.github.rendavik.monolithAPI.update

data class UpdateCheckResult(
    val latestVersion: String,
    val isOutdated: Boolean
)
