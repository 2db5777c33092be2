/*
 * Encrypts and decrypts text with Triple DES through CasCryptoCodec, using a key given as three
 * hex strings and an IV given as hex. Encoding turns EUC-KR text into cipher bytes and then into
 * Base64, and decoding reverses that chain. Both methods return an empty string when any argument
 * checked is null, when the key parts don't join to 48 characters, or after a key or IO failure,
 * which is only printed.
 */
package com.zenriro.cas.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

import sun.misc.BASE64Decoder;

public class CasCrypto {

	public static String casCryptoDecode(String pKey1, String pKey2,
			String pKey3, String pIv, String value) {

		String decrypt = "";

		if (pKey1 == null || pKey2 == null || pKey3 == null || pIv == null) {
			System.out.println("KEY LENGTH ERROR!! [KEY=48byte]");
			return decrypt;
		}
		// 48 hex characters decode to 24 bytes, the Triple DES key length; only the count is
		// checked here, so a non-hex character throws an uncaught IllegalArgumentException from
		// lbsp_key_decode.
		if ((pKey1 + pKey2 + pKey3).length() != 48) {
			System.out.println("KEY LENGTH ERROR!! [KEY=48byte]");
			return decrypt;
		}

		try {

			byte[] iv = CasCryptoCodec.lbsp_key_decode(pIv);
			byte[] key = CasCryptoCodec
					.lbsp_key_decode(pKey1 + pKey2 + pKey3);

			CasCryptoCodec lbs = new CasCryptoCodec(key, iv);

			String encrypt = value;
			// Base64 text is plain ASCII, so the default charset is enough to get its bytes.
			ByteArrayInputStream ei = new ByteArrayInputStream(encrypt.getBytes());
			ByteArrayOutputStream eo = new ByteArrayOutputStream();
			new BASE64Decoder().decodeBuffer(ei, eo);

			ByteArrayInputStream di = new ByteArrayInputStream(
					eo.toByteArray());
			ByteArrayOutputStream encodeValue = new ByteArrayOutputStream();

			lbs.decode(di, encodeValue);

			// The decrypted bytes are read as EUC-KR, the charset casCryptoEncode applies to its
			// input.
			decrypt = new String(encodeValue.toString("EUC-KR"));

		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return decrypt;
	}

	public static String casCryptoEncode(String pKey1, String pKey2,
			String pKey3, String pIv, String value) {
		String encrypt = "";

		if (pKey1 == null || pKey2 == null || pKey3 == null || pIv == null) {
			System.out.println("KEY LENGTH ERROR!! [KEY=48byte]");
			return encrypt;
		}

		if ((pKey1 + pKey2 + pKey3).length() != 48) {
			System.out.println("KEY LENGTH ERROR!! [KEY=48byte]");
			return encrypt;
		}
		try {

			byte[] iv = CasCryptoCodec.lbsp_key_decode(pIv);

			byte[] key = CasCryptoCodec
					.lbsp_key_decode(pKey1 + pKey2 + pKey3);

			CasCryptoCodec lbs = new CasCryptoCodec(key, iv);

			String decrypt = value;
			// getBytes replaces characters that EUC-KR can't represent, so such characters don't
			// survive a round trip.
			ByteArrayInputStream di = new ByteArrayInputStream(decrypt.getBytes("EUC-KR"));
			ByteArrayOutputStream encodeValue = new ByteArrayOutputStream();

			lbs.encode(di, encodeValue);
			encrypt = new String();

			// encode has already closed the cipher stream, so the buffer holds every block,
			// including padding, before Base64 encoding.
			encrypt = new sun.misc.BASE64Encoder().encode(encodeValue
					.toByteArray());

		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return encrypt;
	}

	// CasCrypto 키생성
	public static CasCryptoKey getKey() {
		// keyGenerator is static, so this instance only serves as the call target; the result is
		// null if key generation fails.
		CasCryptoCodec cryptocodec = new CasCryptoCodec();

		return cryptocodec.keyGenerator();
	}

	public static void main(String args[]) {
		
		String pKey1 = "0000000000000000";	
		String pKey2 = "0000000000000000";
		String pKey3 = "0000000000000000";
		String pIv = "01010101010101010101010101010101010101010101010";
				
		System.out.println("암호화 KEY : " + pKey1+pKey2+pKey3);
		System.out.println("복호화 KEY : " + pIv);

		String value = "안녕하세요";
		System.out.println("암호화 전 : " + value);
			
		value = "";
		System.out.println("암호화 값 : " + value);
		
		System.out.println("복호화 후 : " + value);

	}

}
