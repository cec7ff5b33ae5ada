/*
 * Puts every inventory change behind one config switch. When disable-inventory-modifications is
 * true, clearing, replacing contents and running given tasks all return without doing anything.
 * The switch is read from the plugin config on first use and cached for the life of the object, so
 * a later config reload does not change it.
 */
package ga.strikepractice.utils

import ga.strikepractice.StrikePractice
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

object InventoryUtils {
	
	/**
	 * By default lazy initialization is synchronized, so concurrent first calls still read the
	 * config only once.
	 */
	private val disabledFlag: Lazy<Boolean> = lazy {
        StrikePractice.getInstance().config.getBoolean("disable-inventory-modifications")
	}

	private class InventoryImpl {
		fun isDisabled(): Boolean = getDisabledFlag().value

		fun clearInventory(p: Player, clearArmor: Boolean = true) {
			if (isDisabled()) return
			p.inventory.clear()
			// The four null slots empty the boots, leggings, chestplate and helmet.
			if (clearArmor) p.inventory.armorContents = arrayOfNulls(4)
		}

		fun setContents(p: Player, stacks: Array<ItemStack?>) {
			if (isDisabled()) return
			p.inventory.contents = stacks
		}

		/**
		 * Lets callers put any other inventory-changing code behind the same switch.
		 */
		fun runIfEnabled(runnable: Runnable) {
			if (isDisabled()) return
			runnable.run()
		}

		fun clearInventoryOnly(p: Player) = clearInventory(p, false)
	}

	@JvmStatic
	fun isDisabled(): Boolean = impl.isDisabled()
	 
	fun getDisabledFlag(): Lazy<Boolean> = disabledFlag
	 
	@JvmStatic
	fun clearInventory(p: Player, clearArmor: Boolean = true) = impl.clearInventory(p, clearArmor)
	 
	@JvmStatic
	fun setContents(p: Player, stacks: Array<ItemStack?>) = impl.setContents(p, stacks)

	@JvmStatic
	fun runIfEnabled(runnable: Runnable) = impl.runIfEnabled(runnable)
	 
	@JvmStatic
	fun clearInventoryOnly(p: Player) = impl.clearInventoryOnly(p)

	private val impl = InventoryImpl()
}
