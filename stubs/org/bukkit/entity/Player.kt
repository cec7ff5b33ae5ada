// Stand-in for the game server's API (Bukkit): a player whose messages are printed.
package org.bukkit.entity

import org.bukkit.Location
import org.bukkit.command.CommandSender
import org.bukkit.inventory.PlayerInventory

open class Player(val name: String, val location: Location) : CommandSender {
	val inventory = PlayerInventory()

	override fun sendMessage(message: String) = println("[$name] $message")
}
