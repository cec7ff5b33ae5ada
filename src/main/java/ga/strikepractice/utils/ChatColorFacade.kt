/*
 * Forwards colour-code translation to ChatColorUtil through a private delegate held in the object,
 * with a static entry point for Java callers.
 */
package ga.strikepractice.utils

object ChatColorFacade {
	@JvmStatic
	fun translateColors(message: String): String = impl.translateColors(message)

	private class ChatColorFacadeImpl {
		fun translateColors(message: String): String = ChatColorUtil.translateColors(message)
	}

	private val impl = ChatColorFacadeImpl()
}
