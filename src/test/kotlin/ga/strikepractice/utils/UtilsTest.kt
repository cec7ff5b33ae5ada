/*
 * Tests the inventory helpers, location formatting, colour-code translation, lazy debug logging
 * and the Gson helpers, each on small fixed inputs.
 */
package ga.strikepractice.utils

import com.google.gson.Gson
import ga.strikepractice.Steve
import ga.strikepractice.startServer
import ga.strikepractice.utils.ChatColorUtil.fromJson
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import unnamed.format

class UtilsTest {
	@Test
	fun inventoryIsClearedWithOrWithoutArmourAndSet() {
		// Enables the plug-in and runs the server until its queued and async work is done.
		startServer().run()
		val steve = Steve()
		val sword = ItemStack("DIAMOND_SWORD")
		val helmet = ItemStack("IRON_HELMET")
		InventoryUtils.setContents(steve, arrayOf(sword))
		assertEquals(sword, steve.inventory.contents[0])
		steve.inventory.armorContents = arrayOf(helmet)
		// With false the armour is kept: slot 0 empties but the helmet stays.
		InventoryUtils.clearInventory(steve, false)
		assertEquals(null, steve.inventory.contents[0])
		assertEquals(helmet, steve.inventory.armorContents[0])
		InventoryUtils.setContents(steve, arrayOf(sword))
		InventoryUtils.clearInventoryOnly(steve)
		assertEquals(null, steve.inventory.contents[0])
		assertEquals(helmet, steve.inventory.armorContents[0])
		// The one-argument call also empties all four armour slots.
		InventoryUtils.clearInventory(steve)
		assertArrayEquals(arrayOfNulls<ItemStack>(4), steve.inventory.armorContents)
	}

	@Test
	fun locationIsFormatted() {
		assertEquals("world 1.0, 64.0, -2.5", Steve().location.format())
	}

	@Test
	fun colourCodesAreTranslated() {
		assertEquals("\u00a7aHi", ChatColorFacade.translateColors("&aHi"))
		// An ampersand followed by a space is not a colour code, so the text is kept as it is.
		assertEquals("A & B", ChatColorFacade.translateColors("A & B"))
	}

	@Test
	fun logLazyBuildsNoMessageWhileDebuggingIsOff() {
		var built = false
		DebugLog.setEnabled(false)
		DebugLog.logLazy { "built".also { built = true } }
		assertFalse(built)
		DebugLog.setEnabled(true)
		DebugLog.logLazy { "built".also { built = true } }
		// Debugging is switched off before the assertion, so DebugLog's shared state cannot leak
		// into other tests even if it fails.
		DebugLog.setEnabled(false)
		assertTrue(built)
	}

	class Fighter(val name: String, val elo: Int)

	@Test
	fun jsonIsReadIntoATypeOrAMap() {
		val json = """{"name":"Steve","elo":1000}"""
		assertEquals(1000, Gson().fromJson<Fighter>(json).elo)
		/**
		 * Gson reads untyped JSON numbers as Double, hence 1000.0.
		 */
		assertEquals(mapOf("name" to "Steve", "elo" to 1000.0), Gson().fromJson<Map<String, Any?>>(json, ChatColorUtil.mapType))
	}
}
