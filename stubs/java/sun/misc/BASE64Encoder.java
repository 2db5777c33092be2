/*
 * Stand-in for sun.misc.BASE64Encoder, which Java 17 no longer has (used by
 * com.zenriro.cas.crypto.CasCrypto). Only the member that the code calls, over java.util.Base64.
 * Loaded with --patch-module jdk.unsupported (see pom.xml).
 */
package sun.misc;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] data) {
		// Returns one unbroken line, unlike sun.misc.BASE64Encoder, which wraps its output every
		// 76 characters.
		return Base64.getEncoder().encodeToString(data);
	}
}
