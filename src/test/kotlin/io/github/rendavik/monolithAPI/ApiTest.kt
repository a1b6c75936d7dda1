/*
 * Exercises the plugin's public API on a started Host: event-bus order and cancellation, forced
 * and plain block calls, Vec3i text and distances, item tags, and the Identifier and MiniMessage
 * helpers. JUnit builds a new ApiTest for each test method, so every test gets its own Host,
 * started with the ruby and opal definitions and ticked once. The event and listener classes above
 * the test class are fixtures. The last three listeners each break one rule that registering a
 * listener checks.
 */
package io.github.rendavik.monolithAPI

import io.github.rendavik.monolithAPI.api.block.BlockDefinition
import io.github.rendavik.monolithAPI.api.event.EventExecutor
import io.github.rendavik.monolithAPI.api.event.EventPriority
import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import io.github.rendavik.monolithAPI.api.event.MonolithEventHandler
import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockBreakEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockCreateEvent
import io.github.rendavik.monolithAPI.api.event.events.type.CancellableEvent
import io.github.rendavik.monolithAPI.api.event.listener.MonolithListener
import io.github.rendavik.monolithAPI.identifier.Identifier
import io.github.rendavik.monolithAPI.utils.mm
import io.github.rendavik.monolithAPI.vec3i.Vec3i
import io.github.rendavik.monolithAPI.vec3i.utils.Vec3iString
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.NamedTextColor
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import org.bukkit.persistence.PersistentDataType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * A cancellable event that records, in order, the handlers it reaches; cancel tells the LOW
 * executor in the first test whether to cancel it.
 */
class Probe(val cancel: Boolean) : MonolithEvent, CancellableEvent {
    override var isCancelled = false
    val seen = mutableListOf<String>()
}

/**
 * Handlers at NORMAL, HIGH and HIGHEST. Only always turns ignoreCancelled off, so after a cancel
 * it is the one of these three that still runs. The private handler shows that register reaches
 * private methods.
 */
class ProbeHandlers : MonolithListener {
    @MonolithEventHandler
    private fun normal(probe: Probe) { probe.seen += "private normal" }

    @MonolithEventHandler(priority = EventPriority.HIGH)
    fun high(probe: Probe) { probe.seen += "high" }

    @MonolithEventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun always(probe: Probe) { probe.seen += "always" }
}

/**
 * Fails registration because it has a second parameter.
 */
class TwoParameters : MonolithListener {
    @MonolithEventHandler
    fun on(probe: Probe, other: Int) {}
}

/**
 * Fails registration because it returns Int rather than Unit.
 */
class ReturnsValue : MonolithListener {
    @MonolithEventHandler
    fun on(probe: Probe) = 1
}

/**
 * Fails registration because String is not a MonolithEvent.
 */
class NotAnEvent : MonolithListener {
    @MonolithEventHandler
    fun on(text: String) {}
}

class ApiTest {
    private val ruby = ruby()
    private val opal = BlockDefinition(Identifier("monolith", "opal"), "Opal", Material.DIAMOND_BLOCK)
    /**
     * Both definitions are registered and a tick has run before any test body starts, so blocks
     * can be placed at once.
     */
    private val host = Host().start(ruby, opal)
    private val world = host.world

    @Test
    fun `the event bus runs listeners by priority and skips ignoreCancelled ones after a cancel`() {
        val bus = host.api.events
        bus.register(ProbeHandlers())
        // At LOWEST, so this lambda runs first.
        bus.register<Probe>(EventPriority.LOWEST) { it.seen += "lambda" }
        // The Java-style executor runs at LOW and sets isCancelled from the probe's cancel flag,
        // so the cancel takes effect before the NORMAL handler.
        bus.register(Probe::class.java, EventExecutor { it.seen += "java"; it.isCancelled = it.cancel }, EventPriority.LOW)

        // Not cancelled, so all five handlers run in priority order: LOWEST, LOW, NORMAL, HIGH,
        // HIGHEST. dispatch returns the event itself, so its seen list can be read.
        assertEquals(listOf("lambda", "java", "private normal", "high", "always"), bus.dispatch(Probe(false)).seen)
        // Cancelled at LOW, so the NORMAL and HIGH handlers, which keep ignoreCancelled true, are
        // skipped while always still runs. The lambda had already run before the cancel.
        assertEquals(listOf("lambda", "java", "always"), bus.dispatch(Probe(true)).seen)

        // Each malformed listener throws IllegalArgumentException. map keeps the listener order,
        // so the messages line up with the three fixtures.
        assertEquals(
            listOf("Method on must have exactly one parameter.", "Method on must return Unit.", "Parameter must inherit MonolithEvent."),
            listOf(TwoParameters(), ReturnsValue(), NotAnEvent()).map { assertThrows(IllegalArgumentException::class.java) { bus.register(it) }.message }
        )
    }

    @Test
    fun `placement calls - forced place skips the create event, destroy needs a stored block, behaviours get their own blocks only`() {
        val creates = mutableListOf<MonolithBlockCreateEvent>()
        val breaks = mutableListOf<MonolithBlockBreakEvent>()
        // The bus hears every create and break event, while ruby's behaviour listener is given
        // break events of ruby blocks only.
        host.api.events.register<MonolithBlockCreateEvent> { creates += it }
        host.api.events.register<MonolithBlockBreakEvent> { breaks += it }
        val rubyBehaviour = mutableListOf<MonolithEvent>()
        ruby.behavior().register<MonolithBlockBreakEvent> { rubyBehaviour += it }

        // placeForced sets the block's material and stores it without firing a create event.
        host.api.blocks.placeForced(Vec3i(0, 64, 0, world), ruby)
        host.api.blocks.placeForced(Vec3i(1, 64, 0, world), opal)
        assertEquals(listOf(Material.EMERALD_BLOCK, Material.DIAMOND_BLOCK), listOf(0, 1).map { world.getBlockAt(it, 64, 0).type })
        // The rows are read straight from blocks.db, so both blocks are written by the time of the
        // query. They are sorted because the query has no ORDER BY.
        assertEquals(listOf("0,64,0 monolith:ruby", "1,64,0 monolith:opal"), host.storedRows().sorted())
        assertTrue(creates.isEmpty())

        // No block is stored at 5,64,5, so destroy returns false and fires no break event.
        assertEquals(false, host.api.blocks.destroy(Vec3i(5, 64, 5, world)))
        assertTrue(breaks.isEmpty())
        // Opal is stored, so destroy returns true and fires one break event. Ruby's behaviour
        // hears nothing because the block was opal.
        assertEquals(true, host.api.blocks.destroy(Vec3i(1, 64, 0, world)))
        assertEquals(1, breaks.size)
        assertTrue(rubyBehaviour.isEmpty())

        // destroyForced clears the world block, the in-memory storage entry and the database row.
        host.api.blocks.destroyForced(Vec3i(0, 64, 0, world))
        assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).type)
        assertFalse(Vec3i(0, 64, 0, world) in host.api.storage)
        assertEquals(listOf<String>(), host.storedRows())
    }

    @Test
    fun `Vec3i parses its string form, measures from block centres and finds nearby players`() {
        // The toString form, which parseString reads back into an equal Vec3i.
        val text = "Vec3i{x=713,y=-3,z=12,world=world}"
        assertEquals(Vec3i(713, -3, 12, world), Vec3iString.parseString(text))
        assertEquals(text, Vec3i(713, -3, 12, world).toString())
        // A world name the server does not know gives null, and so does a coordinate that is not
        // an integer.
        assertNull(Vec3iString.parseString("Vec3i{x=1,y=2,z=3,world=nether}"))
        assertNull(Vec3iString.parseString("Vec3i{x=a,y=2,z=3,world=world}"))

        val origin = Vec3i(0, 0, 0, world)
        // Between two blocks the distance is plain: blocks 3 apart on x give 3.0.
        assertEquals(listOf(0.0, 3.0), listOf(origin.distance(origin), origin.distance(Vec3i(3, 0, 0, world))))
        // Distance to a Location is taken from the block's centre. Block 0,0,0 has its centre at
        // 0.5,0.5,0.5, so this gives 0.0.
        assertEquals(0.0, origin.distance(Location(world, 0.5, 0.5, 0.5)))
        // The radius is inclusive: a distance of 3 is within 3.0 but not within 2.9.
        assertTrue(origin.isInRadius(Vec3i(3, 0, 0, world), 3.0) && !origin.isInRadius(Vec3i(3, 0, 0, world), 2.9))

        // The centre of block 10,64,10 is 10.5,64.5,10.5. Near is 2.0 away along z, inside 2.5,
        // while far is 4.0 away and outside. Far is kept in no variable because it only has to be
        // left out of the result.
        val near = Player("near", Location(world, 10.5, 64.5, 12.5))
        Player("far", Location(world, 10.5, 64.5, 14.5))
        assertEquals(listOf(near), Vec3i(10, 64, 10, world).getNearbyPlayers(2.5))
    }

    @Test
    fun `item tags live in the plugin's namespace and removeItemsWithTag matches key and type`() = with(host.plugin.persistentDataUtils) {
        val item = ItemStack(Material.STONE)
        item.setPersistentTag("a", PersistentDataType.STRING, "x")
        item.setPersistentTag("b", PersistentDataType.INTEGER, 3, namespace = "shop")
        val keys = item.itemMeta.persistentDataContainer.keys
        // Keys default to the namespace monolithapi. A given namespace is added after an
        // underscore, so shop becomes monolithapi_shop.
        assertEquals(setOf(NamespacedKey("monolithapi", "a"), NamespacedKey("monolithapi_shop", "b")), keys)
        // getPersistentTags lists the key names of one namespace only.
        assertEquals(listOf(setOf("a"), setOf("b")), listOf(item.getPersistentTags(), item.getPersistentTags("shop")))
        assertEquals("x", item.getPersistentTag("a", PersistentDataType.STRING))

        val inventory = Player("p", Location(world, 0.0, 0.0, 0.0)).inventory
        // Slot 0 holds a STRING under a, slot 1 an INTEGER under a, and slot 2 has no tag.
        inventory.addItem(item, ItemStack(Material.STONE).also { it.setPersistentTag("a", PersistentDataType.INTEGER, 1) }, ItemStack(Material.DIRT))
        inventory.removeItemsWithTag("a", PersistentDataType.STRING)
        // Only slot 0 is removed. Both the key and the stored type must match, which keeps the
        // INTEGER-tagged stone.
        assertEquals(listOf(null, Material.STONE, Material.DIRT), (0..2).map { inventory.getItem(it)?.type })
    }

    @Test
    fun `Identifier append adds to the name and mm reads MiniMessage`() {
        // The default separator is a slash. fromString splits ns:ore, and append can take another
        // separator.
        assertEquals(Identifier("ns", "ore/iron"), Identifier("ns", "ore").append("iron"))
        assertEquals(Identifier("ns", "ore.iron"), Identifier.fromString("ns:ore")!!.append("iron", "."))
        // compact merges the parsed tree, so it equals a single red text component.
        assertEquals(Component.text("hi", NamedTextColor.RED), "<red>hi</red>".mm().compact())
    }
}
