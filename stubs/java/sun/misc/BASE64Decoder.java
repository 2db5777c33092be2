/*
 * Stand-in for sun.misc.BASE64Decoder, which Java 17 no longer has (used by
 * com.zenriro.cas.crypto.CasCrypto). Only the member that the code calls, over java.util.Base64.
 * Loaded with --patch-module jdk.unsupported (see pom.xml).
 */
package sun.misc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;

public class BASE64Decoder {

	public void decodeBuffer(InputStream in, OutputStream out) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			text.write(buf, 0, n);
		}
		try {
			out.write(Base64.getMimeDecoder().decode(text.toByteArray()));
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}
}
