/*
 * Runs Triple DES in CBC mode with PKCS5 padding over streams and converts between bytes and hex
 * strings. init builds one encrypting and one decrypting Cipher from the same key and IV. The
 * constructors that take a key call init, so encode and decode need an instance made that way.
 * Both stream methods reuse the instance's 1024-byte buf, so one instance must not run them at the
 * same time.
 */
package com.zenriro.cas.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CasCryptoCodec {
	Cipher ecipher;
	Cipher dcipher;
	byte[] buf;
	String iv = "D91C3245767F1C0E";
	

	public CasCryptoCodec() {		
		buf = new byte[1024];
	}

	public CasCryptoCodec(SecretKey key, byte[] iv) throws InvalidKeyException {
		this();
		init(key, iv);
	}

	public CasCryptoCodec(byte[] keyString, byte[] iv) throws InvalidKeyException {
		this();
		init(keyString, iv);
	}

	public static String byteArrayToHex(byte[] arr) {
		if (arr == null || arr.length == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer(arr.length * 2);
		for (int i = 0; i < arr.length; i++) {
			// Prefixing "0" and keeping the last two characters pads single digits: 0x0A gives
			// "0a", and 0xFF gives "ff".
			String hex = "0" + Integer.toHexString(arr[i] & 0xff);
			sb.append(hex.substring(hex.length() - 2));
		}

		return sb.toString();
	}

	public static CasCryptoKey keyGenerator() {

		String key1 = "";
		String key2 = "";

		try {

			// init
			Key keySource = null;
			keySource = KeyGenerator.getInstance("DESede").generateKey();
			// A DESede key encodes to 24 bytes, giving 48 hex characters; if a value were shorter,
			// substring would throw and the catch would return null.
			key1 = byteArrayToHex(keySource.getEncoded()).toUpperCase();

			keySource = null;
			keySource = KeyGenerator.getInstance("DESede").generateKey();
			key2 = byteArrayToHex(keySource.getEncoded()).toUpperCase();

			// run
			key1 = key1.substring(0, 48);
			// Only the first 16 hex characters (8 bytes) of the second key are kept, as the IV.
			key2 = key2.substring(0, 16);

			keySource = null;

		} catch (Exception e) {
			System.out.println("error at keyGenerator " + e.toString());
			return null;
		}

		CasCryptoKey csKey = new CasCryptoKey(key1, key2);

		return csKey;
	}

	public static byte[] lbsp_key_decode(String str) {

		byte[] rst = new byte[str.length() / 2];

		char b[] = new char[str.length()];

		str.getChars(0, str.length(), b, 0);

		for (int i = 0; i < str.length(); i++) {
			int c = 0;
			if (('0' <= b[i]) && (b[i] <= '9')) {
				c = b[i] - '0';
			} else if (('A' <= b[i]) && (b[i] <= 'F')) {
				c = b[i] - 'A' + 10;
			} else if (('a' <= b[i]) && (b[i] <= 'f')) {
				c = b[i] - 'a' + 10;
			} else {
				System.out.println(i + "th [" + b[i] + "]");
				throw new IllegalArgumentException("invalid hex character at index " + i);
			}

			// Even positions supply the high nibble and odd ones add the low nibble: "1F" gives
			// 1*16, then +15, so 31. The compound += narrows to byte, so "FF" ends as -1, the byte
			// 0xFF. An odd-length string makes the last index point past rst and throws
			// ArrayIndexOutOfBoundsException.
			if (1 == (i % 2)) {
				rst[i / 2] += c;
			} else {
				rst[i / 2] += (c * 16);
			}
		}

		return rst;
	}

	public void decode(InputStream in, OutputStream out) {
		try {

			in = new CipherInputStream(in, dcipher);
			int numRead = 0;
			while ((numRead = in.read(buf)) >= 0) {
				out.write(buf, 0, numRead);
			}
			// Only the output stream is closed; the input is left open for the caller.
			out.close();
		} catch (java.io.IOException e) {
			throw new RuntimeException("decode failed", e);
		}
	}

	public void encode(InputStream in, OutputStream out) {
		try {
			out = new CipherOutputStream(out, ecipher);

			int numRead = 0;
			while ((numRead = in.read(buf)) >= 0) {
				out.write(buf, 0, numRead);
			}
			// Closing the CipherOutputStream runs the cipher's final step, which writes the last
			// padded block; without it the output would be short.
			out.close();
		} catch (java.io.IOException e) {
		}

	}

	public void init(SecretKey key, byte[] iv) throws InvalidKeyException {
		IvParameterSpec paramSpec = new IvParameterSpec(iv);
		try {
			ecipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			dcipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
			dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

		} catch (NoSuchPaddingException e) {
		} catch (NoSuchAlgorithmException e) {
		} catch (InvalidAlgorithmParameterException e) {
		}
	}

	public void init(byte[] key, byte[] iv) throws InvalidKeyException {

		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
			// DESedeKeySpec uses the first 24 bytes of key and throws InvalidKeyException when
			// fewer are given.
			SecretKey secKey = factory.generateSecret(new DESedeKeySpec(key));
			init(secKey, iv);
		} catch (NoSuchAlgorithmException e) {

		} catch (InvalidKeySpecException e) {

		}
	}
}
