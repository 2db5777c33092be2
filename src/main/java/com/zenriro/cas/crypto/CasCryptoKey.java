/*
 * Holds a 48-character key string and an IV string, and splits the key into three 16-character
 * parts that fit CasCrypto's pKey1, pKey2 and pKey3. Every key getter returns null unless the key
 * is exactly 48 characters long.
 */
package com.zenriro.cas.crypto;

public class CasCryptoKey {

	protected String key;
	protected String iv;

	public CasCryptoKey() {
		super();
	}

	public CasCryptoKey(String pKey) {
		super();

		this.key = pKey;
		// Without an IV argument, the key uses the same fixed IV string that the codec holds.
		this.iv = "D91C3245767F1C0E";
	}

	public CasCryptoKey(String pKey, String pIv) {
		super();

		this.key = pKey;
		this.iv = pIv;
	}

	protected void setKeys(String pKey) {
		key = pKey;
	}

	public String getCasCryptoKey1() {
		if (key == null || key.length() != 48) {
			return null;
		}

		return key.substring(0, 16);
	}

	public String getCasCryptoKey2() {
		if (key == null || key.length() != 48) {
			return null;
		}

		return key.substring(16, 32);
	}

	public String getCasCryptoKey3() {
		if (key == null || key.length() != 48) {
			return null;
		}

		return key.substring(32, 48);
	}

	public String getKeys() {
		if (key == null || key.length() != 48) {
			return null;
		}

		return key;
	}

	protected void setIV(String pIv) {
		iv = "D91C3245767F1C0E";
	}

	public String getCasCryptoIV() {
		return iv;
	}

	public void logKeys() {
		System.out.println("[[[[[[[[[[[[[[[[[[[[]]]]]]]]]]]]]]]]]]]]");
		// A key part prints as null when the key is not exactly 48 characters.
		System.out.println("key 1 [" + getCasCryptoKey1() + "]");
		System.out.println("key 2 [" + getCasCryptoKey2() + "]");
		System.out.println("key 3 [" + getCasCryptoKey3() + "]");
		System.out.println("iv    [" + getCasCryptoIV() + "]");
		System.out.println("[[[[[[[[[[[[[[[[[[[[]]]]]]]]]]]]]]]]]]]]");
	}

}
