// Stand-in for the game server: loads the plug-in from plugin.yml, enables it, dispatches commands,
// runs scheduled tasks and shuts down. Run through stubs/run.
package standin

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.plugin.PluginDescriptionFile
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.scheduler.BukkitScheduler
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.system.exitProcess

class Server : PluginManager, BukkitScheduler {
	private val mainTasks = LinkedBlockingQueue<Runnable>()
	private val pool = Executors.newCachedThreadPool()
	private val asyncTasks = AtomicInteger()
	val plugin: JavaPlugin

	@Volatile
	var stopped = false
		private set

	init {
		Bukkit.server = this
		val description = PluginDescriptionFile(javaClass.getResourceAsStream("/plugin.yml")!!)
		plugin = Class.forName(description.main).getDeclaredConstructor().newInstance() as JavaPlugin
		plugin.description = description
		plugin.dataFolder = File("plugins", description.name)
		println("Enabling ${description.name} v${description.version}")
		plugin.isEnabled = true
		plugin.onEnable()
	}

	fun dispatch(sender: CommandSender, line: String) {
		val words = line.split(" ")
		val command = plugin.description.commands[words[0]] ?: return sender.sendMessage("Unknown command")
		if (!plugin.onCommand(sender, Command(words[0]), words[0], words.drop(1).toTypedArray())) {
			sender.sendMessage(command["usage"].toString().replace("<command>", words[0]))
		}
	}

	/** Runs main-thread tasks until no async work is left or the server is shut down, then disables the plug-in. */
	fun run() {
		while (!stopped) {
			val task = mainTasks.poll(50, TimeUnit.MILLISECONDS)
			if (task != null) task.run() else if (asyncTasks.get() == 0 && mainTasks.isEmpty()) break
		}
		pool.shutdown()
		pool.awaitTermination(1, TimeUnit.MINUTES)
		disablePlugin(plugin)
	}

	fun shutdown() {
		println("Stopping the server")
		stopped = true
	}

	/**
	 * Only clears the flag and calls onDisable, unlike Bukkit, which also cancels the plug-in's
	 * tasks and unregisters its listeners.
	 */
	override fun disablePlugin(plugin: JavaPlugin) {
		if (!plugin.isEnabled) return
		println("Disabling ${plugin.description.name}")
		plugin.isEnabled = false
		plugin.onDisable()
	}

	/**
	 * The plugin argument is ignored, unlike Bukkit, which refuses to schedule tasks for a
	 * disabled plug-in and returns a BukkitTask.
	 */
	override fun runTask(plugin: JavaPlugin, task: Runnable) {
		mainTasks.add(task)
	}

	override fun runTaskAsynchronously(plugin: JavaPlugin, task: Runnable) {
		asyncTasks.incrementAndGet()
		pool.execute {
			try {
				task.run()
			} finally {
				asyncTasks.decrementAndGet()
			}
		}
	}
}

object Console : CommandSender {
	override fun sendMessage(message: String) = println(message)
}

/** Each argument is a command line, typed by the console or, written "@Name line", by player Name. */
fun main(args: Array<String>) {
	Web.start()
	val server = Server()
	for (line in args) {
		val player = Regex("@(\\S+) (.*)").matchEntire(line)
		if (player == null) {
			server.dispatch(Console, line)
		} else {
			val location = Location(World("world"), 0.5, 64.0, 0.5)
			server.dispatch(Player(player.groupValues[1], location), player.groupValues[2])
		}
	}
	server.run()
	exitProcess(0)
}
