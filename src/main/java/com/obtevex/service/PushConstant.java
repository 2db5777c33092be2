/*
 * Holds the shared notification id and a helper that reads a URL-encoded string from a push bundle
 * and decodes it for display.
 */
package com.obtevex.service;

import android.os.Bundle;

import com.obtevex.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PushConstant {

	/**
	 * Every notification is posted with this id, so a new push replaces the one still showing.
	 */
	public static int notificationId = 30041;

	public static String getDecodedString(Bundle bundle, String key){	// 받은 데이터 처리
		try {
			String orgString = bundle.getString(key);
			if(orgString != null){
				String decodedString = URLDecoder.decode(orgString, "UTF-8");
				Logger.logNewFeature("PushConstant","URLDecoder (UTF-8) : " + decodedString);
				// Decoding is UTF-8, and a literal backslash followed by n becomes a real line
				// break, e.g. a%20b\nc turns into "a b", a break, then "c".
				return decodedString.replace("\\n", "\n");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A missing key or a failed decode gives an empty string, never null.
		return "";
	}
}
