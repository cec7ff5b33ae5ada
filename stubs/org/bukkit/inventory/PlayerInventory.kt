// Stand-in for the game server's API (Bukkit): an inventory that holds its contents and four armour slots.
package org.bukkit.inventory

class ItemStack(val type: String)

class PlayerInventory {
	var contents: Array<ItemStack?> = arrayOfNulls(36)
		set(value) {
			field = value.copyOf(36)
		}

	var armorContents: Array<ItemStack?> = arrayOfNulls(4)
		set(value) {
			field = value.copyOf(4)
		}

	fun clear() = contents.fill(null)
}
