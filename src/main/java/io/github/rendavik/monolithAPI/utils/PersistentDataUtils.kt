/*
 * Reads, writes and removes persistent data container entries on item stacks, and empties
 * inventory slots holding tagged items, as extension functions usable where an instance is in
 * scope. Each method first resolves the namespace argument: the plugin's own namespace is used as
 * is, and any other value is prefixed with the plugin namespace and an underscore. Null items and
 * items without meta yield false, null, an empty set or no change instead of an error. Writes
 * change the meta and then assign it back, returning the same stack.
 */
package io.github.rendavik.monolithAPI.utils

import io.github.rendavik.monolithAPI.MonolithAPI
import org.bukkit.NamespacedKey
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack
import org.bukkit.persistence.PersistentDataType

class PersistentDataUtils(val plugin: MonolithAPI) {

    /**
     * Проверяет наличие PersistentDataContainer значения по ключу в неймспейсе плагина.
     */
    fun <T : Any, Z : Any> ItemStack?.hasPersistentTag(
        tagKey: String,
        dataType: PersistentDataType<T, Z>,
        namespace: String = plugin.namespace
    ): Boolean {
        // With plugin namespace "mono", a namespace of "shop" resolves to "mono_shop", while
        // "mono" or the default stays "mono"; a null item or missing meta gives false.
        val name: String = if (namespace == plugin.namespace) plugin.namespace else plugin.namespace+"_"+namespace
        return this?.itemMeta?.let { meta ->
            val key = NamespacedKey(name, tagKey)
            meta.persistentDataContainer.has(key, dataType)
        } ?: false
    }

    /**
     * Возвращает значение PersistentDataContainer по ключу в неймспейсе плагина.
     */
    fun <T : Any, Z : Any> ItemStack?.getPersistentTag(
        tagKey: String,
        dataType: PersistentDataType<T, Z>,
        namespace: String = plugin.namespace
    ): Z? {
        val item = this
        val name: String = if (namespace == plugin.namespace) plugin.namespace else plugin.namespace+"_"+namespace
        // A null item, missing meta or no entry of that key and type all give null.
        return item?.itemMeta?.let { meta ->
            val key = NamespacedKey(name, tagKey)
            meta.persistentDataContainer.get(key, dataType)
        }
    }

    /**
     * Возвращает список ключей PersistentDataContainer в неймспейсе плагина.
     */
    fun ItemStack?.getPersistentTags(
        namespace: String = plugin.namespace
    ): Set<String> {
        val item = this
        val name: String = if (namespace == plugin.namespace) plugin.namespace else plugin.namespace+"_"+namespace
        return item?.itemMeta?.let { meta ->
            val container = meta.persistentDataContainer
            val keys = hashSetOf<String>()
            for (key in container.keys) {
                // Only exact namespace matches are kept, and only their key part is collected, so
                // entries under "mono_shop" are not listed for the default namespace.
                if (key.namespace == name) {
                    keys.add(key.key)
                }
            }
            keys
        } ?: emptySet()
    }

    /**
     * Добавляет или изменяет значение PersistentDataContainer по ключу в неймспейсе
     * плагина.
     */
    fun <P : Any, C> ItemStack?.setPersistentTag(
        tagKey: String,
        dataType: PersistentDataType<P, C>,
        value: C,
        namespace: String = plugin.namespace
    ): ItemStack? {
        val item = this
        val name: String = if (namespace == plugin.namespace) plugin.namespace else plugin.namespace+"_"+namespace
        return item?.itemMeta?.let { meta ->
            val key = NamespacedKey(name, tagKey)
            // The cast narrows C to the non-null type that set requires.
            meta.persistentDataContainer.set(key, dataType, value as (C & Any))
            // Assigning the meta back is what stores the change on the stack; the result is null
            // when the item or its meta is null.
            item.itemMeta = meta
            item
        }
    }

    /**
     * Удаляет значение PersistentDataContainer по ключу из неймспейса плагина.
     */
    fun ItemStack?.removePersistentTag(
        tagKey: String,
        namespace: String = plugin.namespace
    ): ItemStack? {
        val item = this
        val name: String = if (namespace == plugin.namespace) plugin.namespace else plugin.namespace+"_"+namespace
        // Unlike setPersistentTag, a non-null stack is returned even when it has no meta.
        return item?.let { stack ->
            stack.itemMeta?.let { meta ->
                val key = NamespacedKey(name, tagKey)
                meta.persistentDataContainer.remove(key)
                stack.itemMeta = meta
            }
            stack
        }
    }

    /**
     * Удаляет предметы с заданным ключом PersistentDataContainer в неймспейсе плагина
     * из инвентаря.
     */
    fun Inventory.removeItemsWithTag(
        tagKey: String,
        dataType: PersistentDataType<*, *>,
        namespace: String = plugin.namespace
    ) {
        val inventory = this
        val name: String = if (namespace == plugin.namespace) plugin.namespace else plugin.namespace+"_"+namespace
        val key = NamespacedKey(name, tagKey)

        for (i in 0 until inventory.size) {
            val item = inventory.getItem(i)
            // The raw namespace is passed on because hasPersistentTag resolves the prefix itself;
            // every slot from 0 to size minus one is checked, and each match is emptied.
            if (item != null && item.hasPersistentTag(tagKey, dataType, namespace)) {
                inventory.setItem(i, null)
            }
        }
    }
}
