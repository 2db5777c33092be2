/*
 * Round-trip test: a number encrypted by this package's CasCrypto with three keys and an IV from
 * getMessage must decode to the same text through the library class.
 */
package com.obtevex.common.network.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CasCryptoTest {

	@Test
	public void anEncryptedPhoneNumberIsReadBackWithTheSameKeys() {
		String k1 = CasCrypto.getMessage(11), k2 = CasCrypto.getMessage(12), k3 = CasCrypto.getMessage(13);
		String iv = CasCrypto.getMessage(14);

		String encrypted = CasCrypto.encrypt(k1, k2, k3, iv, "07012345678");

		assertEquals("07012345678", com.zenriro.cas.crypto.CasCrypto.casCryptoDecode(k1, k2, k3, iv, encrypted));
	}
}
