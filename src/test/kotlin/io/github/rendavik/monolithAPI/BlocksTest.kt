package io.github.rendavik.monolithAPI

import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockBreakEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockCreateEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockInteractEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockPlaceEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithEntityOnBlockMoveEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithPlayerOnBlockMoveEvent
import io.github.rendavik.monolithAPI.api.event.events.type.CancellableEvent
import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import io.github.rendavik.monolithAPI.vec3i.Vec3i
import io.papermc.paper.event.entity.EntityMoveEvent
import net.kyori.adventure.text.TextComponent
import net.kyori.adventure.text.format.TextDecoration
import org.bukkit.GameMode
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.command.CommandSender
import org.bukkit.entity.Entity
import org.bukkit.entity.Item
import org.bukkit.entity.Player
import org.bukkit.event.block.Action
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.event.entity.EntityExplodeEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.event.player.PlayerMoveEvent
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BlocksTest {
    private val ruby = ruby()
    private val host = Host().start(ruby)
    private val world = host.world
    private val player = Player("steve", Location(world, 0.5, 100.0, 0.5))
    /**
     * Read by record's listeners on each dispatch, so setting it later also affects listeners
     * registered earlier.
     */
    private var cancel = false

    /** A listener on the bus that records its events and cancels them while [cancel] is set. */
    private inline fun <reified T : MonolithEvent> record(): MutableList<T> {
        // Reified so that register<T> knows the event class. The list returned is the live one the
        // listener fills.
        val seen = mutableListOf<T>()
        host.api.events.register<T> { seen += it; if (cancel && it is CancellableEvent) it.isCancelled = true }
        return seen
    }

    /**
     * Fires a place event, with the ruby item by default. The world block is not set beforehand,
     * so any block that appears was placed by the plugin. Returns the event so a test can read
     * isCancelled.
     */
    private fun place(x: Int, y: Int, z: Int, item: ItemStack = host.api.items.toItem(ruby)) =
        BlockPlaceEvent(world.getBlockAt(x, y, z), item, player).also { host.server.pluginManager.callEvent(it) }

    /**
     * Dropped item entities, written as x,y,z MATERIAL.
     */
    private fun drops() = world.entities.filterIsInstance<Item>()
        .map { "${it.location.x},${it.location.y},${it.location.z} ${it.itemStack.type}" }

    /**
     * Runs each command line and asserts it was refused, with the line as the failure message.
     * Returns the text of the last message received by the sender: the player if it is one,
     * otherwise the console.
     */
    private fun usages(sender: CommandSender, vararg lines: String) = lines.map {
        assertFalse(host.server.dispatchCommand(sender, it), it)
        ((if (sender is Player) sender.messages else host.server.consoleSender.messages).last() as TextComponent).content()
    }

    @Test
    fun `give_block gives the block's item to a player, the usage otherwise, and completes ids`() {
        // The id in mixed case still resolves to monolith:ruby, and the item lands in slot 0.
        assertTrue(host.server.dispatchCommand(player, "give_block Monolith:Ruby"))
        val item = player.inventory.getItem(0)
        assertEquals(Material.EMERALD_BLOCK, item.type)
        // Italic is set to FALSE explicitly rather than left unset.
        assertEquals(TextDecoration.State.FALSE, item.itemMeta.displayName()!!.decoration(TextDecoration.ITALIC))
        assertEquals("Ruby", (item.itemMeta.displayName() as TextComponent).content())
        // fromItem maps the item back to the same definition instance.
        assertSame(ruby, host.api.items.fromItem(item))

        val usage = "/give_block <namespace:name>"
        // Four refusals each print the usage: no argument, no namespace, too many colons, and
        // opal, which is not registered in this test.
        assertEquals(List(4) { usage }, usages(player, "give_block", "give_block ruby", "give_block a:b:c", "give_block monolith:opal"))
        // A valid id sent from the console also gets the usage, and none of the refusals puts
        // anything in the player's slot 1.
        assertEquals(listOf(usage), usages(host.server.consoleSender, "give_block monolith:ruby"))
        assertNull(player.inventory.getItem(1))

        val command = host.server.getPluginCommand("give_block")
        // Completion matches the first argument by prefix, ignoring case. Text that matches
        // nothing gives an empty list, and nothing is offered for a second argument.
        assertEquals(listOf("monolith:ruby"), command.tabComplete(player, "give_block", arrayOf("MONO")))
        assertEquals(listOf<String>(), command.tabComplete(player, "give_block", arrayOf("other")))
        assertEquals(listOf<String>(), command.tabComplete(player, "give_block", arrayOf("monolith:ruby", "m")))
    }

    @Test
    fun `placing the item places, stores and tells bus then behaviour, a cancel refuses, plain items are vanilla`() {
        val order = mutableListOf<String>()
        // Listeners on the bus and on ruby's behaviour log the order in which events reach them.
        host.api.events.register<MonolithBlockCreateEvent> { order += "create" }
        host.api.events.register<MonolithBlockPlaceEvent> { order += "place" }
        ruby.behavior().register<MonolithBlockCreateEvent> { order += "behaviour create" }
        ruby.behavior().register<MonolithBlockPlaceEvent> { order += "behaviour place" }
        // Registered for its cancelling: once cancel is set, it cancels each place event.
        record<MonolithBlockPlaceEvent>()

        assertFalse(place(1, 64, 1).isCancelled)
        // Each event reaches the bus before ruby's behaviour, and create comes before place.
        assertEquals(listOf("create", "behaviour create", "place", "behaviour place"), order)
        assertEquals(Material.EMERALD_BLOCK, world.getBlockAt(1, 64, 1).type)
        // Storage maps the position to a placed block of the ruby definition, and blocks.db holds
        // its row.
        assertSame(ruby, host.api.storage[Vec3i(1, 64, 1, world)]?.definition)
        assertEquals(listOf("1,64,1 monolith:ruby"), host.storedRows())

        cancel = true
        // With cancel set, the place event is cancelled and the placement is refused.
        assertTrue(place(2, 64, 2).isCancelled)
        // A stone item is not custom, so no Monolith event fires and the server's event stays
        // uncancelled.
        assertFalse(place(3, 64, 3, ItemStack(Material.STONE)).isCancelled)
        // Neither the refused placement nor the vanilla one is stored, and the database rows are
        // unchanged.
        assertFalse(Vec3i(2, 64, 2, world) in host.api.storage || Vec3i(3, 64, 3, world) in host.api.storage)
        assertEquals(listOf("1,64,1 monolith:ruby"), host.storedRows())
    }

    @Test
    fun `breaking removes the block and drops its item at the centre outside creative, a cancel keeps it`() {
        // Four ruby blocks in a row, at x 1 to 4.
        listOf(1, 2, 3, 4).forEach { place(it, 64, 0) }
        fun breakAt(x: Int) = BlockBreakEvent(world.getBlockAt(x, 64, 0), player).also { host.server.pluginManager.callEvent(it) }

        assertFalse(breakAt(1).isCancelled)
        assertEquals(Material.AIR, world.getBlockAt(1, 64, 0).type)
        assertFalse(Vec3i(1, 64, 0, world) in host.api.storage)
        // The drop is the block's item, spawned at the block centre 1.5,64.5,0.5.
        assertEquals(listOf("1.5,64.5,0.5 EMERALD_BLOCK"), drops())

        // A creative break drops nothing, so the list below has no entry for x 2.
        player.gameMode = GameMode.CREATIVE
        breakAt(2)
        player.gameMode = GameMode.SURVIVAL
        // A bus listener swaps the break event's item, and that item is what drops for x 3.
        host.api.events.register<MonolithBlockBreakEvent> { it.item = ItemStack(Material.DIAMOND_BLOCK) }
        breakAt(3)
        assertEquals(listOf("1.5,64.5,0.5 EMERALD_BLOCK", "3.5,64.5,0.5 DIAMOND_BLOCK"), drops())

        // From here each break event is cancelled, which keeps the block in the world along with
        // its row. Only x 4 is left, because x 1 to 3 were broken.
        record<MonolithBlockBreakEvent>()
        cancel = true
        assertTrue(breakAt(4).isCancelled)
        assertEquals(Material.EMERALD_BLOCK, world.getBlockAt(4, 64, 0).type)
        assertEquals(listOf("4,64,0 monolith:ruby"), host.storedRows())
    }

    @Test
    fun `an explosion destroys custom blocks without drops, puts back and spares one whose break is cancelled, and none when cancelled`() {
        // The explosion covers the custom block and a plain one at 9,9,9. The custom block is
        // removed with its row, and no item drops.
        place(1, 64, 0)
        val creeper = Entity(Location(world, 0.0, 64.0, 0.0))
        host.server.pluginManager.callEvent(EntityExplodeEvent(creeper, mutableListOf(world.getBlockAt(1, 64, 0), world.getBlockAt(9, 9, 9))))
        assertEquals(Material.AIR, world.getBlockAt(1, 64, 0).type)
        assertEquals(listOf<String>(), host.storedRows() + drops())

        place(2, 64, 0)
        // With the break cancelled, the block stays, keeps its row and storage entry, and is taken
        // out of the explosion's block list.
        record<MonolithBlockBreakEvent>()
        cancel = true
        val explosion = EntityExplodeEvent(creeper, mutableListOf(world.getBlockAt(2, 64, 0)))
        host.server.pluginManager.callEvent(explosion)
        assertEquals(Material.EMERALD_BLOCK, world.getBlockAt(2, 64, 0).type)
        assertEquals(listOf("2,64,0 monolith:ruby"), host.storedRows())
        assertTrue(Vec3i(2, 64, 0, world) in host.api.storage)
        assertEquals(listOf<Block>(), explosion.blockList())

        // An explosion that is already cancelled is not handled: even with cancel off, the block
        // keeps its row.
        cancel = false
        host.server.pluginManager.callEvent(EntityExplodeEvent(creeper, mutableListOf(world.getBlockAt(2, 64, 0))).apply { isCancelled = true })
        assertEquals(listOf("2,64,0 monolith:ruby"), host.storedRows())
    }

    @Test
    fun `clicking or moving on a custom block fires its event, a cancel cancels the server's, vanilla blocks fire nothing`() {
        // One ruby block. on is just above it, and off is above a plain block at 5,64,5.
        place(0, 64, 0)
        val interacts = record<MonolithBlockInteractEvent>()
        val playerMoves = record<MonolithPlayerOnBlockMoveEvent>()
        val entityMoves = record<MonolithEntityOnBlockMoveEvent>()
        val hand = ItemStack(Material.STONE)
        val on = Location(world, 0.5, 65.0, 0.5)
        val off = Location(world, 5.5, 65.0, 5.5)
        val walker = Player("alex", on)
        val pig = Entity(on)

        // All three records cancel the events they get.
        cancel = true
        // The first three events click the ruby block or start a move on it. The last three click
        // a plain block or move from off to on, which shows that a move is judged by where it
        // starts.
        val events = listOf(
            PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, hand, world.getBlockAt(0, 64, 0)),
            PlayerMoveEvent(walker, on, off),
            EntityMoveEvent(pig, on, off),
            PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, hand, world.getBlockAt(5, 64, 5)),
            PlayerMoveEvent(Player("far", off), off, on),
            EntityMoveEvent(Entity(off), off, on),
        ).onEach { host.server.pluginManager.callEvent(it) }

        // Each cancelled Monolith event cancels the server's event. The last three fired no
        // Monolith event, so theirs stay uncancelled.
        assertEquals(listOf(true, true, true, false, false, false), events.map { it.isCancelled })
        val interact = interacts.single()
        // The interact event carries the same player, action and hand item.
        assertTrue(interact.player === player && interact.action == Action.RIGHT_CLICK_BLOCK && interact.item === hand)
        // Move events carry the moving player or entity, not the player who placed the block.
        assertSame(walker, playerMoves.single().player)
        assertSame(pig, entityMoves.single().entity)
    }
}
