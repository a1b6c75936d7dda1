/*
 * Parses strings as MiniMessage components and filters string collections by prefix.
 */
package io.github.rendavik.monolithAPI.utils

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.minimessage.MiniMessage
import java.util.Locale
import java.util.function.Predicate

public fun String?.mm() : Component {
    if (this == null) return Component.text("null")
    return MiniMessage.miniMessage().deserialize(this)
}

public fun Collection<String>.startWith(arg: String): Collection<String> {
    return this.stream().map {
        // Case-insensitive prefix match in the default locale; misses become empty strings and are
        // then dropped, so empty entries in the input are dropped too.
        if (it.lowercase(Locale.getDefault()).startsWith(arg.lowercase(Locale.getDefault()))) it else ""
    }.filter(Predicate.not<String> { it.isEmpty() }).toList()
}
