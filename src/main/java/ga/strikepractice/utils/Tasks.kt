package ga.strikepractice.utils

import ga.strikepractice.StrikePractice
import org.bukkit.Bukkit

object Tasks {
	@JvmStatic
	fun runAsync(task: Runnable) = Bukkit.getScheduler().runTaskAsynchronously(StrikePractice.getInstance(), task)

	/**
	 * Runs the task on the main thread's next tick.
	 */
	@JvmStatic
	fun schedule(task: Runnable) = Bukkit.getScheduler().runTask(StrikePractice.getInstance(), task)
}
