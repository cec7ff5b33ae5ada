/*
 * Keeps one process-wide debug flag and writes tagged messages to the Bukkit logger only while it
 * is on. The public static members forward to a private implementation, which reads and writes the
 * flag through the object's private accessors, so the flag's state is shared by every caller.
 */
package ga.strikepractice.utils

import org.bukkit.Bukkit

object DebugLog {
	private class DebugLogImpl {
		fun isEnabled(): Boolean = getDebug()

		fun setEnabled(enabled: Boolean) = setDebug(enabled)

		/**
		 * The lambda runs only when debug is on, so building an expensive message costs nothing
		 * otherwise.
		 */
		fun logLazy(message: () -> String) {
			if (isEnabled()) Bukkit.getLogger().info("[SP DEBUG] ${message()}")
		}

		fun debug(message: String) {
			if (isEnabled()) Bukkit.getLogger().info("[SP DEBUG] $message")
		}

		/**
		 * Throwing and catching at once prints the current call stack to standard error, and this
		 * happens whether or not debug is enabled.
		 */
		fun printDebugStack() {
			try {
				throw RuntimeException("debug stacktrace:")
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	@JvmStatic
	val isEnabled: Boolean get() = impl.isEnabled()
	 
	@JvmStatic
	fun setEnabled(enabled: Boolean) = impl.setEnabled(enabled)
	 
	@JvmStatic
	fun logLazy(message: () -> String) = impl.logLazy(message)
	 
	@JvmStatic
	fun debug(message: String) = impl.debug(message)
	 
	@JvmStatic
	fun printDebugStack() = impl.printDebugStack()
	
	private val impl = DebugLogImpl()
	 
	/**
	 * Starts off; setEnabled is the only way to change it.
	 */
	private var DEBUG: Boolean = false
	 
	private fun getDebug() = DEBUG
	 
	private fun setDebug(flag: Boolean) {
		DEBUG = flag
	}
}
