/*
 * Checks CasCrypto with the key parts from CasCrypto.getKey(). Encoding Korean text with digits
 * must give non-empty output that differs from the input and decodes back to it. A key part two
 * characters short must make both encode and decode return an empty string instead of throwing.
 */
package com.zenriro.cas.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CasCryptoTest {

	/**
	 * Each test instance takes the key once; every call passes its three parts and IV in the same
	 * order.
	 */
	private final CasCryptoKey key = CasCrypto.getKey();

	@Test
	public void encodeThenDecodeGivesTheKoreanTextBack() {
		String text = "안녕하세요 뮤직벨링 070-1234-5678";
		String encoded = CasCrypto.casCryptoEncode(key.getCasCryptoKey1(), key.getCasCryptoKey2(),
				key.getCasCryptoKey3(), key.getCasCryptoIV(), text);

		assertNotEquals("", encoded);
		assertNotEquals(text, encoded);
		assertEquals(text, CasCrypto.casCryptoDecode(key.getCasCryptoKey1(), key.getCasCryptoKey2(),
				key.getCasCryptoKey3(), key.getCasCryptoIV(), encoded));
	}

	@Test
	public void aKeyOfTheWrongLengthGivesEmptyText() {
		// Dropping two characters gives the third key part a length the cipher cannot use.
		String shortPart = key.getCasCryptoKey3().substring(2);

		assertEquals("", CasCrypto.casCryptoEncode(key.getCasCryptoKey1(), key.getCasCryptoKey2(),
				shortPart, key.getCasCryptoIV(), "안녕"));
		assertEquals("", CasCrypto.casCryptoDecode(key.getCasCryptoKey1(), key.getCasCryptoKey2(),
				shortPart, key.getCasCryptoIV(), "AAAA"));
	}
}
