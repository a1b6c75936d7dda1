/*
 * Parses namespace:name strings into identifiers. Anything without exactly one colon, such as "a"
 * or "a:b:c", yields null.
 */
package io.github.rendavik.monolithAPI.identifier

object IdentifierStringUtils {


    @JvmStatic
    fun fromString(string: String): Identifier? {
        val parts = string.split(':')
        if (parts.size != 2) return null
        return Identifier(parts[0], parts[1])
    }

}

fun String.toIdentifier(): Identifier? {
    return IdentifierStringUtils.fromString(this);
}
