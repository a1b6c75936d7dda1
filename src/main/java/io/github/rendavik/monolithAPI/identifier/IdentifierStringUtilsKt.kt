@file:JvmName("IdentifierStringUtilsKt")

package io.github.rendavik.monolithAPI.identifier

/**
 * Extension form of IdentifierStringUtils.fromString, and null under the same conditions.
 */
fun String.toIdentifier(): Identifier? {
    return IdentifierStringUtils.fromString(this);
}
