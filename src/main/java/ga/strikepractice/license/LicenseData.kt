package ga.strikepractice.license

import java.util.UUID

object LicenseData {
	/**
	 * Made once per start and sent with the licence check.
	 */
	@JvmStatic
	val nonce: String = UUID.randomUUID().toString()
}
