// Stand-in for the game server's API (Bukkit): only the members the plug-in calls.
package org.bukkit.command

class Command(val name: String)

interface CommandSender {
	fun sendMessage(message: String)
}
