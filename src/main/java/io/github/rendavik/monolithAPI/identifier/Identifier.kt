/*
 * Holds a namespaced key that prints as namespace:name and compares by value, so it can serve as a
 * hash key. Neither part may contain a colon, which keeps toString and fromString consistent:
 * parsing an identifier's string gives back an equal identifier.
 */
package io.github.rendavik.monolithAPI.identifier

import org.bukkit.plugin.Plugin

class Identifier(val namespace: String, val name: String) {
    init {
        require(!name.contains(':')) { "Name cannot contain character ':'." }
        require(!namespace.contains(':')) { "Namespace cannot contain character ':'." }
    }

    constructor(plugin: Plugin, name: String) : this(plugin.name, name)
    /**
     * A bare name goes into the "monolith" namespace, the same one monolith() uses.
     */
    constructor(name: String) : this("monolith", name)

    override fun toString(): String {
        return "$namespace:$name"
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Identifier) return false
        if (this.namespace != other.namespace) return false
        if (this.name != other.name) return false
        return true
    }

    @JvmOverloads
    fun append(string: String, split: String = "/"): Identifier {
        return Identifier(namespace, name + split + string)
    }

    override fun hashCode(): Int {
        var result = namespace.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun monolith(name: String): Identifier {
            return Identifier(name)
        }

        @JvmStatic
        fun fromString(string: String): Identifier? {
            return IdentifierStringUtils.fromString(string);
        }
    }
}
