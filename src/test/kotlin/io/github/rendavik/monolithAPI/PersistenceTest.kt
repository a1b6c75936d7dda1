/*
 * Checks that placed blocks and their typed data reach blocks.db and come back after a restart,
 * and checks the rules for saving block data. Ore declares keys of the four built-in data types.
 * place puts a block down through api.blocks.place with a player, so create events fire. The tests
 * read the data table directly through Host.rows.
 */
package io.github.rendavik.monolithAPI

import io.github.rendavik.monolithAPI.api.block.BlockDefinition
import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockCreateEvent
import io.github.rendavik.monolithAPI.api.storage.data.DataKey
import io.github.rendavik.monolithAPI.api.storage.data.DataType
import io.github.rendavik.monolithAPI.api.storage.data.types.DoubleDataType
import io.github.rendavik.monolithAPI.api.storage.data.types.IntDataType
import io.github.rendavik.monolithAPI.api.storage.data.types.StringDataType
import io.github.rendavik.monolithAPI.api.storage.data.types.UUIDDataType
import io.github.rendavik.monolithAPI.identifier.Identifier
import io.github.rendavik.monolithAPI.vec3i.Vec3i
import java.util.UUID
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.entity.Player
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class Ore : BlockDefinition(Identifier("monolith", "ore"), "Ore", Material.STONE) {
    /**
     * The stored key is the definition's identifier, a slash and this name, as the
     * monolith:ore/count rows show.
     */
    val count = dataKey("count", IntDataType)
    val label = dataKey("label", StringDataType)
    val owner = dataKey("owner", UUIDDataType)
    val weight = dataKey("weight", DoubleDataType)
}

class PersistenceTest {
    /**
     * Throws if place returns null; nothing cancels placement in these tests.
     */
    private fun Host.place(x: Int, definition: BlockDefinition): PlacedBlock =
        api.blocks.place(Vec3i(x, 64, 0, world), definition, Player("steve", Location(world, 0.0, 70.0, 0.0)))!!

    @Test
    fun `placed blocks and their typed data survive a restart`() {
        val ore = Ore()
        val gone = BlockDefinition(Identifier("monolith", "gone"), "Gone", Material.DIRT)
        val owner = UUID.randomUUID()
        val first = Host().start(ore, gone) {
            // Registered after enable, as a dependent plugin would be. It sets count 1 on each
            // created block, which is how block 0 gets its count.
            MonolithAPI.api.events.register<MonolithBlockCreateEvent> { it.placedBlock.data.set(ore.count, 1) }
        }
        val a = first.place(0, ore)
        a.data.set(ore.label, "a")
        a.data.set(ore.owner, owner)
        a.data.set(ore.weight, 2.5)
        // Overwrites the 1 set by the create listener with 7.
        first.place(1, ore).data.set(ore.count, 7)
        first.place(2, ore)
        // gone is registered only in this run, so the restarted plugin cannot resolve it.
        first.place(3, gone)
        // Destroying x 2 removes its block row and its data rows before the stop.
        first.api.blocks.destroy(Vec3i(2, 64, 0, first.world))
        first.stop()

        // Same folder, so the same blocks.db. The second run uses a new Ore instance, yet the keys
        // of the first instance still read the data.
        val second = Host(first.folder).start(Ore())
        fun data(x: Int) = second.api.storage[Vec3i(x, 64, 0, second.world)]!!.data
        assertEquals(listOf(1, "a", owner, 2.5), listOf(ore.count, ore.label, ore.owner, ore.weight).map { data(0).get(it) })
        // Block 1 never had a label, so get gives null.
        assertEquals(listOf(7, null), listOf(data(1).get(ore.count), data(1).get(ore.label)))
        // Only x 0 and 1 load: x 2 was destroyed, and x 3's definition is unknown, which is
        // logged.
        assertEquals(listOf(0, 1), second.api.storage.values().map { it.position.x }.sorted())
        assertEquals(listOf<String>(), second.rows("SELECT key FROM monolith_block_data WHERE x = 2"))
        assertTrue("Unknown block monolith:gone" in second.logs)
        second.stop()
    }

    @Test
    fun `data rules - clean containers keep rows, removed keys go, a failed batch keeps data unsaved, types must match, types register once`() {
        val ore = Ore()
        val host = Host().start(ore)
        val block = host.place(0, ore)
        block.data.set(ore.count, 5)
        block.data.set(ore.label, "x")
        host.api.repository.save(block)

        // Saving a new PlacedBlock for the same position, with no data set on it, leaves both data
        // rows in place.
        host.api.repository.save(PlacedBlock(block.position, ore, true))
        assertEquals(listOf("monolith:ore/count 5", "monolith:ore/label x"), host.rows("SELECT key, value FROM monolith_block_data ORDER BY key"))
        // Removing a key and then saving deletes its row.
        block.data.remove(ore.label)
        host.api.repository.save(block)
        assertEquals(listOf("monolith:ore/count 5"), host.rows("SELECT key, value FROM monolith_block_data"))

        // A type whose serialize always throws, used to make a save fail.
        val unwritable = DataKey(Identifier("test", "unwritable"), object : DataType<Int> {
            override val identifier = Identifier("test", "unwritable")
            override fun serialize(value: Int): String = error("cannot write $value")
            override fun deserialize(value: String) = value.toInt()
        })
        val other = host.place(1, ore)
        other.data.set(unwritable, 1)
        block.data.set(ore.count, 6)
        // The whole batch fails with the serializer's IllegalStateException.
        assertThrows(IllegalStateException::class.java) { host.api.repository.saveAll(listOf(block, other)) }
        other.data.remove(unwritable)
        // With the bad key removed, the same batch saves. It leaves count 6 and no row for the
        // failing key.
        host.api.repository.saveAll(listOf(block, other))
        assertEquals(listOf("monolith:ore/count 6"), host.rows("SELECT key, value FROM monolith_block_data"))

        // Reading with a stored identifier but a different type is refused.
        assertThrows(IllegalArgumentException::class.java) { block.data.get(DataKey(ore.count.identifier, StringDataType)) }
        // IntDataType was already registered at enable, so a second registration is refused.
        assertThrows(IllegalArgumentException::class.java) { host.api.dataTypes.register(IntDataType) }
        host.stop()
    }
}
