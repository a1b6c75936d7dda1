/*
 * Binds a block definition to a position and gives each instance its own data container. Unless
 * built with forced set, construction dispatches a MonolithBlockCreateEvent carrying the new
 * instance. Identifier, material and name read through to the definition; world and location come
 * from the position.
 */
package io.github.rendavik.monolithAPI.api.block

import io.github.rendavik.monolithAPI.MonolithAPI
import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockCreateEvent
import io.github.rendavik.monolithAPI.api.storage.data.DataContainer
import io.github.rendavik.monolithAPI.identifier.Identifier
import io.github.rendavik.monolithAPI.vec3i.Vec3i

import net.kyori.adventure.text.Component

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World

class PlacedBlock @JvmOverloads constructor(
    val position: Vec3i,
    val definition: BlockDefinition,
    forced: Boolean = false
) {
    /**
     * Each placed block owns its own container; nothing is shared through the definition. Declared
     * before init, so create listeners can set default data.
     */
    val data = DataContainer()

    /**
     * The getters below have no backing fields, so listeners can read them even though they are
     * declared after this block.
     */
    init {
        if (!forced) MonolithAPI.api.events.dispatch(
            MonolithBlockCreateEvent(
                this
            )
        )
    }

    val identifier: Identifier
        get() = definition.identifier
    val material: Material
        get() = definition.material
    val name: Component
        get() = definition.name

    val world: World
        get() = position.world

    val location: Location
        get() = position.toLocation()
}
