/*
 * Describes a custom block type by identifier, display name and material, with its own behavior
 * object and a helper that builds data keys scoped under the identifier.
 */
package io.github.rendavik.monolithAPI.api.block

import io.github.rendavik.monolithAPI.api.event.node.BlockBehavior
import io.github.rendavik.monolithAPI.api.storage.data.DataKey
import io.github.rendavik.monolithAPI.api.storage.data.DataType
import io.github.rendavik.monolithAPI.identifier.Identifier

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.Style
import net.kyori.adventure.text.format.TextDecoration

import org.bukkit.Material

open class BlockDefinition(
    val identifier: Identifier,
    val name: Component,
    val material: Material
) {
    /**
     * Wraps the plain name in a text component with italic explicitly turned off rather than left
     * unset.
     */
    constructor(identifier: Identifier, name: String, type: Material) : this(
        identifier, Component.text(name).style(
            Style.style(TextDecoration.ITALIC.withState(false))
        ), type
    )

    private val behavior = BlockBehavior()
    fun behavior(): BlockBehavior { return behavior }

    /**
     * The key path comes from identifier.append(path), so keys stay scoped to this definition's
     * identifier.
     */
    protected fun <T : Any> dataKey(path: String, type: DataType<T>): DataKey<T> {
        return DataKey(identifier.append(path), type)
    }
}
