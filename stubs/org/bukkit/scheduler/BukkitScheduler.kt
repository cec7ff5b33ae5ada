// Stand-in for the game server's API (Bukkit): only the members the plug-in calls.
package org.bukkit.scheduler

import org.bukkit.plugin.java.JavaPlugin

interface BukkitScheduler {
	fun runTask(plugin: JavaPlugin, task: Runnable)

	fun runTaskAsynchronously(plugin: JavaPlugin, task: Runnable)
}
