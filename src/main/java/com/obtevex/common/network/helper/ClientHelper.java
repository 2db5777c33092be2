/*
 * Sends the app's server commands and turns the replies into Typed results. Each public request
 * method first checks connectivity and asks XmlCommandBuilder for a request XML. It passes that
 * XML to requestCachedOptional, which may answer from a static in-memory cache or POST it through
 * postXml, then hands the reply text to the matching ProtocolParser method; failures become
 * PairElement values instead of exceptions. The singleton constructor must run first, because it
 * fixes the device headers (commandHeader, DMI, MUS_CFK, AP) that every POST carries. The static
 * sslMode picks the server address and connection type, and the static netWorkState written by
 * checkNetworkState feeds both the MSICON header and streaming parsing.
 */
package com.obtevex.common.network.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.lgt.handset.HandsetProperty;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.obtevex.app.MusicBellRingApp;
import com.obtevex.common.model.BellRingCode;
import com.obtevex.common.model.MusicRequest;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.common.network.protocol.AppVersion;
import com.obtevex.common.network.protocol.ProtocolParser;
import com.obtevex.common.network.protocol.XmlCommandBuilder;
import com.obtevex.exception.MessageException;
import com.obtevex.exception.NetworkException;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.lgu070.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

public class ClientHelper {

	private String logTag = "ClientHelper";

	/**
	 * Single shared instance, created by the first getInstance call and kept for the life of the
	 * process.
	 */
	private static ClientHelper instance = null;

	/**
	 * Later calls ignore their context argument and return the existing instance, so the first
	 * caller's Context serves every system-service, resource and MAC lookup made by this class.
	 */
	public static ClientHelper getInstance(Context context) {

		if (instance == null) {
			instance = new ClientHelper(context);
		}
		return instance;
	}

	/**
	 * Last result of checkNetworkState: 2 when a connection was found, 0 otherwise. getNetworkType
	 * turns it into "WF" or "NA", and requestHttpStreaming passes it to the parser, so both
	 * reflect the most recent check rather than the moment of use.
	 */
	public static byte netWorkState;

	/**
	 * Assigned once in the constructor and read by the phone-number, roaming, connectivity, MAC
	 * and string-resource lookups throughout the class.
	 */
	private static Context context;
	/**
	 * Filled in by the handler thread started in the constructor; the constructor polls until it
	 * is non-null, and post() forwards to it.
	 */
	Handler handler;

	/**
	 * These values are read once from CasCrypto when the class loads. serverBaseUrl is the prefix
	 * for GET requests made in httpGet.
	 */
	public static String appVersion = CasCrypto.getMessage(8);

	public static String serviceCode = CasCrypto.getMessage(9);
	public static int serverPort = 11200;

	public static String serverBaseUrl = CasCrypto.getMessage(10);

	/**
	 * The three POST targets. postXml picks one per call from sslMode: 1 selects verify, 0 or 3
	 * select test, and anything else selects real.
	 */
	private static final String realServerUrl = CasCrypto.getMessage(16);

	private static final String verifyServerUrl = CasCrypto.getMessage(18);

	private static final String testServerUrl = CasCrypto.getMessage(20);

	/**
	 * Read on every request, so setSslMode affects the next call without rebuilding any header.
	 * Modes 0 and 3 also make both httpGet and postXml treat the connection as HttpsURLConnection;
	 * the default 2 uses a plain HttpURLConnection.
	 */
	public static byte sslMode = 2;

	private final int bufferSize = 4096;

	/**
	 * Built by buildHeaders. Its buildCode output becomes the MSICON header of every POST and is
	 * computed per request from the current network type.
	 */
	private BellRingCode commandHeader;

	/**
	 * The four parts are handed to CasCrypto.encrypt when the phone number is encrypted. aesKey is
	 * the key string for encryptAes, which builds the MUS_CFK and AP headers.
	 */
	private static final String casKeyPart1 = CasCrypto.getMessage(11);
	private static final String casKeyPart2 = CasCrypto.getMessage(12);
	private static final String casKeyPart3 = CasCrypto.getMessage(13);
	private static final String casKeyPart4 = CasCrypto.getMessage(14);
	private static final String aesKey = CasCrypto.getMessage(15);

	private XmlCommandBuilder requestBuilder;
	private ProtocolParser responseParser;
	private HandlerInitThread handlerThread;

	/**
	 * Static, so it is shared by all callers and survives until clearResponseCache. It is keyed by
	 * the exact request XML string and holds the raw reply text. Only replies for the three
	 * service names below are ever stored or looked up, and the names are compared without case.
	 */
	private static HashMap responseCache = new HashMap();
	private static final String[] cachedServiceNames = new String[] {
			"BELL_RING_PROD_INFO", "PROD_FEE_INFO", "GUIDE_INFO2" };

	/**
	 * Empties every entry, so the next request for a cached service goes to the network again.
	 */
	public static void clearResponseCache() {
		responseCache.clear();
	}

	/**
	 * Values outside 0, 1 and 3 behave like the real-server mode in postXml.
	 */
	public static void setSslMode(byte mode) {
		sslMode = mode;
	}

	/**
	 * Stores a reply only when svcName is one of cachedServiceNames and the reply is non-null, so
	 * a failed POST never leaves a cached null. A later reply for the same XML overwrites the
	 * earlier one. It is called after every POST, even when the lookup was skipped.
	 */
	private void cacheResult(final String svcName, final String key,
			final String resultXml) {
		if (resultXml == null)
			return;

		for (final String s : cachedServiceNames) {
			if (s.equalsIgnoreCase(svcName)) {
				responseCache.put(key, resultXml);
				break;
			}
		}
	}

	/**
	 * phoneNumber keeps the raw property value, or eleven zeros when there is none.
	 * normalizedPhoneNumber keeps the 11-digit form and stays null when the property was null,
	 * empty or "NO".
	 */
	private String phoneNumber;
	private String normalizedPhoneNumber;

	/**
	 * Header values fixed in the constructor. Only musCfkHeader is rebuilt later, by
	 * refreshPhoneHeaders.
	 */
	private String dmiHeader;
	private String musCfkHeader;
	private String apHeader;

	/**
	 * Order matters here. context must be assigned before buildHeaders, which reads system
	 * services through it, and buildHeaders also records the network state that getNetworkType
	 * needs. The caller blocks until the handler thread has produced a handler.
	 */
	private ClientHelper(final Context paramContext) {
		context = paramContext;

		// buildHeaders 최우선 실행
		buildHeaders();
		requestBuilder = new XmlCommandBuilder();
		responseParser = new ProtocolParser();

		// HandlerInitThread receives this instance. The loop below polls every 10 ms until the
		// handler field is non-null, so post() works once the constructor returns. If the thread
		// is interrupted, the wait ends early and handler may still be null.
		handlerThread = new HandlerInitThread(this);
		handlerThread.start();
		try {
			while (handler == null) {
				Thread.sleep(10);
				Logger.logNewFeature(logTag, "ClientHelper Sleep 10");
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// initDeviceId runs before the DMI and MUS_CFK headers are built, so a MAC address it
		// saves is available to getMacAddressOrDash in those builders.
		initDeviceId(paramContext);
		dmiHeader = buildAppInfo();
		musCfkHeader = buildMusHeader();
		apHeader = buildAuthKey();
	}

	/**
	 * When getMacAddressOrDash yields "-", saveWifiMacAddress is asked to store an address for
	 * later reads; otherwise nothing happens.
	 */
	private void initDeviceId(Context pContext) {
		String mac = CommonUtil.getMacAddressOrDash(pContext);

		if (mac.equals("-")) {
			CommonUtil.saveWifiMacAddress(context);
		}
	}

	/**
	 * Reads the handset property PHONE_NUMBER and records the raw and normalized forms in the
	 * fields. It returns the normalized number, or, when isEncrypt is true, that number encrypted
	 * with CasCrypto and then URL-encoded. A null, empty or "NO" value is replaced by eleven
	 * zeros, and that string is encrypted the same way.
	 */
	private String buildPhoneNumber(boolean isEncrypt) {

		TelephonyManager tMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmpPhNum = HandsetProperty.LGUP_getSystemProperty("PHONE_NUMBER");

		if (tmpPhNum == null || tmpPhNum.equals("")
				|| tmpPhNum.equals("NO")) {
			phoneNumber = "00000000000";
			tmpPhNum = "00000000000";

			if (isEncrypt) {
				tmpPhNum = URLEncoder.encode(CasCrypto.encrypt(casKeyPart1,
						casKeyPart2, casKeyPart3, casKeyPart4, tmpPhNum));
			}
		} else {
			phoneNumber = tmpPhNum;

			// Bring the number to the 11-digit domestic form
			if (tmpPhNum.length() < 11) {
				// Short numbers get zeros inserted after the prefix. For example, "0212345678" (10
				// chars, starting "02") becomes "02" + "0" + "12345678" = "02012345678", and
				// "021234567" (9 chars) becomes "02001234567". "0161234567" becomes "016" + "0" +
				// "1234567" = "01601234567". A "02" number of any other length is left unchanged.
				if (tmpPhNum.startsWith("02")) {
					if (tmpPhNum.length() == 9) {
						tmpPhNum = tmpPhNum.substring(0, 2) + "00"
								+ tmpPhNum.substring(2);
					}else if (tmpPhNum.length() == 10) {
						tmpPhNum = tmpPhNum.substring(0, 2) + "0" + tmpPhNum.substring(2);
					}
				}else{
					tmpPhNum = tmpPhNum.substring(0, 3) + "0"
							+ tmpPhNum.substring(3);
				}
			} else if (tmpPhNum.length() > 11) {
				// Longer numbers lose their first three characters, and a single "0" is put in
				// front. For example, "+821012345678" gives "1012345678" and then "01012345678".
				// If the result is still short, a zero goes after the third character, so
				// "+82161234567" ends as "01601234567".
				tmpPhNum = tmpPhNum.substring(3, tmpPhNum.length());
				tmpPhNum = "0" + tmpPhNum;

				if (tmpPhNum.length() < 11) {
					tmpPhNum = tmpPhNum.substring(0, 3) + "0"
							+ tmpPhNum.substring(3, tmpPhNum.length());
				}
			}

			// Stored before encryption, so getNormalizedPhoneNumber returns the plain form while
			// the header receives the encrypted one.
			normalizedPhoneNumber = tmpPhNum;

			if (isEncrypt) {
				tmpPhNum = URLEncoder.encode(CasCrypto.encrypt(casKeyPart1,
						casKeyPart2, casKeyPart3, casKeyPart4, tmpPhNum));
			}
		}

		return tmpPhNum;
	}

	/**
	 * Performs a GET of serverBaseUrl plus the encoded query and returns the whole body decoded as
	 * UTF-8, or null on any exception. sslMode only chooses the connection cast here, not the
	 * server address. An opened connection is disconnected in finally on both paths.
	 */
	private String httpGet(String query) {
		String response = null;
		HttpURLConnection con = null;

		try {
			// The query is URL-encoded and every '%' is then escaped again, so escapes arrive
			// double-encoded. For example, "a/b" becomes "a%2Fb", then "a%252Fb", and the path
			// sent is "a%252Fb/outmax=8".
			String path = URLEncoder.encode(query);
			path = path.replace("%", "%25");
			path = path + "/outmax=8";

			StringBuffer localStringBuffer = new StringBuffer();
			URL url = new URL(serverBaseUrl + path);
			// The HttpsURLConnection branch needs an https URL; if the cast fails, the catch below
			// turns it into a null result.
			if (sslMode != 0 && sslMode != 3) {
				con = (HttpURLConnection) url.openConnection();
			} else {
				HttpsURLConnection httpsCon = (HttpsURLConnection) url.openConnection();
				con = httpsCon;
			}
			// Only a 10-second read timeout is set. The connect timeout is left at the platform
			// default.
			con.setReadTimeout(10000);
			con.setUseCaches(false);
			con.setDoInput(true);
			con.setDoOutput(false);
			con.setRequestMethod("GET");
			con.setRequestProperty("Content-Type", "text/xml");
			// The auth-key value is read from CasCrypto on each call rather than stored in a
			// field.
			con.setRequestProperty("auth-key",
					CasCrypto.getMessage(25));
			BufferedReader localBufferedReader = new BufferedReader(
					new InputStreamReader(con.getInputStream(), "UTF-8"));
			Logger.log(
					0,
					logTag,
					"=======================NETWORK_CONNECTED======================");
			// Reads in 4096-char chunks until read stops returning a positive count, appending
			// only the n chars actually read.
			char[] chars = new char[4096];
			int n = -1;
			while ((n = localBufferedReader.read(chars)) > 0) {
				localStringBuffer.append(chars, 0, n);
			}

			localBufferedReader.close();
			response = localStringBuffer.toString();
		} catch (Exception localException) {
			// Every failure collapses to null, including HTTP error statuses, which
			// HttpURLConnection raises as IOException from getInputStream. Callers treat null as a
			// network error.
			Logger.logNewFeature(logTag, "protocolAutoProcoessResult:" + localException.getMessage());
			response = null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return response;

	}

	/**
	 * Thin wrapper around httpGet; requestAutoKeywordList goes through it.
	 */
	private String fetchText(String query) {
		return httpGet(query);
	}

	/**
	 * POSTs requestXml to the server chosen by sslMode with all device headers and returns the
	 * reply text, or null on failure. The only exception it lets out is MessageException, and only
	 * when commandType is "SVC_JOIN", so a failed join is reported differently from every other
	 * command.
	 */
	private String postXml(String requestXml, String commandType)
			throws MessageException {
		String response = "";
		String serverUrl = null;
		HttpURLConnection localHttpURLConnection = null;

		if (sslMode == 1) {
			Logger.log(
					0,
					logTag,
					"=============> CONNECT_SSL_MODE_VERIFY : "
							+ verifyServerUrl);
			serverUrl = verifyServerUrl;
		} else if (sslMode == 0 || sslMode == 3) {
			Logger.log(0, logTag, "=============> CONNECT_SSL_MODE_TEST : "
					+ testServerUrl);
			serverUrl = testServerUrl;
		} else {//CONNECT_SSL_MODE_REAL
			Logger.log(0, logTag, "=============> CONNECT_SSL_MODE_REAL : "
					+ realServerUrl);
			serverUrl = realServerUrl;
		}

		try {
			URL url = null;
			StringBuffer localStringBuffer = new StringBuffer();
			url = new URL(serverUrl);

			if (sslMode != 0 && sslMode != 3) {
				localHttpURLConnection = (HttpURLConnection) url.openConnection();
			} else {
				HttpsURLConnection httpsCon = (HttpsURLConnection) url.openConnection();
				localHttpURLConnection = httpsCon;
			}

			localHttpURLConnection.setReadTimeout(10000);
			localHttpURLConnection.setUseCaches(false);
			localHttpURLConnection.setDoInput(true);
			localHttpURLConnection.setDoOutput(true);

			// Built per call rather than once, because getNetworkType reads the static
			// netWorkState. requestCachedOptional refreshes that value with checkNetworkState just
			// before calling here.
			String header = commandHeader.buildCode(getNetworkType());

			Logger.log(0, logTag, " Header : " + dmiHeader + " " + header);

			localHttpURLConnection.setRequestMethod("POST");
			localHttpURLConnection.setRequestProperty("Charset", "UTF-8");
			localHttpURLConnection.setRequestProperty("Content-Type",
					"application/soap+xml;charset=UTF-8");
			localHttpURLConnection.setRequestProperty("accept-charset", "UTF-8");

			// AP, MUS_CFK and DMI are the constructor's values; MSICON carries the per-request
			// command header.
			localHttpURLConnection.setRequestProperty("AP", apHeader);
			localHttpURLConnection.setRequestProperty("MUS_CFK", musCfkHeader);
			localHttpURLConnection.setRequestProperty("DMI", dmiHeader);
			localHttpURLConnection.setRequestProperty("MSICON", header);
			OutputStreamWriter localOutputStreamWriter = new OutputStreamWriter(
					localHttpURLConnection.getOutputStream(), "UTF-8");
			Logger.log(
					0,
					logTag,
					"=======================NETWORK_CONNECTED======================");
			// The body is written as UTF-8, matching the declared Content-Type, while the reply
			// below is decoded as EUC-KR.
			localOutputStreamWriter.write(requestXml);
			localOutputStreamWriter.flush();
			BufferedReader localBufferedReader = new BufferedReader(
					new InputStreamReader(
							localHttpURLConnection.getInputStream(), "EUC-KR"));
			int n = -1;
			char[] chars = new char[4096];
			while ((n = localBufferedReader.read(chars)) > 0) {
				localStringBuffer.append(chars, 0, n);
			}

			// The streams are closed only on the success path. On an exception, the finally
			// block's disconnect releases the connection.
			localOutputStreamWriter.close();
			localBufferedReader.close();
			response = localStringBuffer.toString();

		} catch (Exception localException) {
			// The thrown MessageException has an empty message; requestCachedOptional replaces it
			// with a user-facing text.
			if ("SVC_JOIN".equals(commandType)) {
				throw new MessageException("");
			}else {
				response = null;
			}
		} finally {
			if (localHttpURLConnection != null) {
				localHttpURLConnection.disconnect();
			}

		}
		return response;
	}

	/**
	 * Returns the stored reply for this exact XML, but only when commandType matches one of
	 * cachedServiceNames. Any other command always gets null here, which sends it to the network.
	 */
	private String getCachedResult(String commandType, String requestXml) {
		String cached = null;
		String[] names = cachedServiceNames;
		int count = names.length;
		for (int i = 0; i < count; i++) {
			String name = names[i];
			if (name.equalsIgnoreCase(commandType)) {
				cached = (String) responseCache.get(requestXml);
				break;
			}
		}

		return cached;
	}

	/**
	 * Encrypts the UTF-8 bytes of toEncryptStr with AES in OFB mode under a 16-byte IV and returns
	 * single-line Base64. The key bytes are the UTF-8 bytes of the key string. OFB without padding
	 * keeps the length, so an 11-byte input yields 11 encrypted bytes, which Base64 renders as 16
	 * characters.
	 */
	private String encryptAes(String key, String toEncryptStr)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] iv = new byte[16];
		byte[] toEncByteArray = toEncryptStr.getBytes("UTF-8");

		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
		SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES128");

		Cipher c = Cipher.getInstance("AES/OFB/NoPadding");
		c.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

		byte[] encByteArray = c.doFinal(toEncByteArray);
		String resStr = Base64.encodeToString(encByteArray, Base64.DEFAULT);
		// Base64.DEFAULT inserts a line break every 76 characters and ends with a newline. Both CR
		// and LF are removed because the result is sent as an HTTP header value.
		resStr = resStr.replace("\n", "").replace("\r", "");

		return resStr;
	}

	/**
	 * Fills commandHeader from device data. checkNetworkState must run before
	 * setImei(getNetworkType()), since getNetworkType only reads the netWorkState that the check
	 * sets. The last step also fills phoneNumber and normalizedPhoneNumber as a side effect.
	 */
	private void buildHeaders() {
		Logger.log(0, logTag, "createHeader()");
		commandHeader = new BellRingCode();
		commandHeader.setCarrier(buildClientVersion());
		commandHeader.setRegion(buildOsVersion());
		commandHeader.setModel(buildModelName());
		checkNetworkState();
		commandHeader.setImei(getNetworkType());
		commandHeader.setTimestamp(isRoaming());
		commandHeader.setVersion(buildScreenSize());
		commandHeader.setChecksum(buildPhoneNumber(true));
	}

	/**
	 * Builds the DMI header as "<version>|<mac>;". The version comes from the first installed of
	 * the two downloader packages named below, with each dot-separated piece padded to two digits,
	 * so "1.2.10" gives "010210" and the header "010210|<mac>;". With neither package installed,
	 * the version part is "-". This header is sent without encryption.
	 */
	private String buildAppInfo() {
		String macAddr = CommonUtil.getMacAddressOrDash(context);
		PackageManager pm = context.getPackageManager();
		PackageInfo info = null;
		String version = null;

		StringBuffer buffer = new StringBuffer();
		String tmpVer = null;

		try {
			info = pm.getPackageInfo("com.priralio.downloader",PackageManager.GET_META_DATA);
			if (info != null) {
				version = info.versionName;
				int code = info.versionCode;
				Logger.log(0, logTag, "com.priralio.downloader :version : "+ version + " code : " + code);
			}
		} catch (PackageManager.NameNotFoundException e1) {
			// The second package is queried only when the first one is not installed. If neither
			// is found, version stays null and the loop below is skipped.
			try {
				info = pm.getPackageInfo("android.lgt.downloader",PackageManager.GET_META_DATA);
				if (info != null) {
					version = info.versionName;
					int code = info.versionCode;
					Logger.log(0, logTag, "android.lgt.downloader :version : "+ version + " code : " + code);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		if (version != null) {
			String[] splits = version.split("[.]");

			for (int i = 0; i < splits.length; ++i) {
				tmpVer = splits[i];

				if (tmpVer.length() == 1)
					buffer.append("0" + tmpVer);
				else
					buffer.append(tmpVer);
			}
		}

		String vc = buffer.toString();

		if ("".equals(vc))
			vc += "-";

		StringBuffer sb = new StringBuffer();
		sb.append(vc).append("|");
		sb.append(macAddr).append(";");

		return sb.toString();
	}

	/**
	 * Returns the AP header, the literal "YOUR_AP_KEY" encrypted with aesKey. On any crypto
	 * exception the trace is printed and the unencrypted literal is returned, so the result is
	 * never null.
	 */
	private String buildAuthKey() {

		String key = "YOUR_AP_KEY";

		try {
			key = encryptAes(aesKey, key);

		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}


		return key;
	}

	/**
	 * Returns the MUS_CFK header: "N|MA|<mac>;" encrypted with aesKey. With no MAC available the
	 * text is "N|MA|-;". On a crypto failure the plain text is returned instead.
	 */
	private String buildMusHeader() {
		String macAddr = CommonUtil.getMacAddressOrDash(context);

		String buildMusHeader = "N";
		StringBuffer sb = new StringBuffer();
		sb.append(buildMusHeader).append("|");
		sb.append("MA").append("|");
		sb.append(macAddr).append(";");

		String header = sb.toString();
		try {
			header = encryptAes(aesKey, header);

		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}


		return header;
	}

	/**
	 * Rebuilds the parts that depend on changeable device data: the phone checksum in
	 * commandHeader (refreshing both phone fields) and MUS_CFK with the current MAC. DMI and AP
	 * keep their constructor values.
	 */
	public void refreshPhoneHeaders() {
		commandHeader.setChecksum(buildPhoneNumber(true));
		musCfkHeader = buildMusHeader();
	}

	/**
	 * The pattern shared by every request method below. When offline, it returns PairElement code
	 * 1 with a fixed message asking the user to check the data connection. A null reply becomes
	 * code 3 with network_error_comment, and a reply goes to the parser. A NetworkException
	 * becomes code 3 tagged "STREAMNG", and any other exception becomes code 3 tagged with the
	 * command name. MUSIC_PRODUCT_LIST is not a cached service, so each call posts.
	 */
	public Typed requestMusicProductList(String menuId, String du, String tmsticn) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestMusicProductListInfo : "
				+ menuId + ", " + du + ", " + tmsticn);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"MUSIC_PRODUCT_LIST",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}

		try {

			String requestXML = requestBuilder.buildMusicProductList(menuId, du, tmsticn);
			Logger.log(0, logTag, "COMMAND_MUSIC_PRODUCT_LIST requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML, "MUSIC_PRODUCT_LIST");

			Logger.log(0, logTag, "COMMAND_MUSIC_PRODUCT_LIST responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"MUSIC_PRODUCT_LIST", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser
						.parseMusicProductList(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"MUSIC_PRODUCT_LIST", e.getMessage());
		}
		return result;
	}

	/**
	 * Unlike the others, sends url as a GET query through fetchText against serverBaseUrl instead
	 * of posting XML, and never touches the cache.
	 */
	public Typed requestAutoKeywordList(String url) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestAutoKeywordList : " + url);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"KEYWORD_LIST",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {
			String responseXML = fetchText(url);

			Logger.log(0, logTag, "COMMAND_KEYWORD responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"KEYWORD_LIST", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseKeywordList(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"KEYWORD_LIST", e.getMessage());
		}
		return result;
	}

	/**
	 * The reply is logged but not parsed. Whenever requestCached returns without throwing, the
	 * result is code 2 with "성공" ("success"), even when the reply is null. When offline, it
	 * returns code 1 with a message saying no report will be sent.
	 */
	public Typed reportPushIntentUrl(String url) {
		Typed result = null;

		Logger.logNewFeature(logTag, "reportPushIntentURL : " + url);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"INTENT_ACCESS",
					"[네트워크 오류] 데이터 네트워크 연결상태가 안 좋음 리포트는 하지 않습니다.");
			return result;
		}
		try {
			String requestXML = requestBuilder.buildIntentAccess(url);
			Logger.log(0, logTag, "COMMAND_PUSH_INTENT_ACCESS requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML, "INTENT_ACCESS");

			Logger.log(0, logTag, "COMMAND_PUSH_INTENT_ACCESS responseXML : "
					+ responseXML);

			result = new PairElement((byte) 2, "INTENT_ACCESS", "성공");
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"INTENT_ACCESS", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"INTENT_ACCESS", e.getMessage());
		}
		return result;
	}

	/**
	 * GUIDE_LIST is not in cachedServiceNames (only GUIDE_INFO2 is), so every call reaches the
	 * server.
	 */
	public Typed requestCreatGuideList(String bnrKey, String ad) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCreatGuideList : " + bnrKey
				+ ", " + ad);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"GUIDE_LIST", "[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}

		try {

			String requestXML = requestBuilder.buildGuideList(bnrKey, ad);
			Logger.log(0, logTag, "COMMAND_GUIDE_LIST requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML, "GUIDE_LIST");

			Logger.log(0, logTag, "COMMAND_GUIDE_LIST responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3, "GUIDE_LIST",
						context.getResources().getString(
						R.string.network_error_comment));
			} else {
				result = responseParser.parseGuideList(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3, "GUIDE_LIST",
					e.getMessage());
		}

		return result;
	}

	/**
	 * Builds a parameterless MP3 download check; the reply goes to parseMp3DownloadCheck and is
	 * never cached.
	 */
	public Typed requestMp3DownloadInfo() {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestMP3DownloadInfo");
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"MP3_DWN_CHK",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {
			String requestXML = requestBuilder.buildMp3DownloadCheck();
			Logger.log(0, logTag, "COMMAND_MP3NONE_DRM_CHECK requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"MP3_DWN_CHK");

			Logger.log(0, logTag, "COMMAND_MP3NONE_DRM_CHECK responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"MP3_DWN_CHK", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseMp3DownloadCheck(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"MP3_DWN_CHK", e.getMessage());
		}
		return result;
	}

	/**
	 * Takes no arguments; the device identity travels only in the POST headers. The reply is not
	 * cached.
	 */
	public Typed requestUserBasicInfo() {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestUserBasicInfo");
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"DEV_BASIC_INFO",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {
			String requestXML = requestBuilder.buildDevBasicInfo();
			Logger.log(0, logTag, "COMMAND_USER_BASIC_INFO requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"DEV_BASIC_INFO");

			Logger.log(0, logTag, "COMMAND_USER_BASIC_INFO responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"DEV_BASIC_INFO", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseDevBasicInfo(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"DEV_BASIC_INFO", e.getMessage());
		}
		return result;
	}

	/**
	 * Parameterless genre request whose reply is fetched fresh on every call.
	 */
	public Typed requestGenreInfo() {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestGenreInfo");
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"GENRE_INFO",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {
			String requestXML = requestBuilder.buildGenreInfo();
			Logger.log(0, logTag, "COMMAND_GENRE_INFO requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"GENRE_INFO");

			Logger.log(0, logTag, "COMMAND_GENRE_INFO responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"GENRE_INFO", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseGenreInfo(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"GENRE_INFO", e.getMessage());
		}
		return result;
	}

	/**
	 * type, typeDetails and count go unchanged to the builder. NOTICE_LIST is not cached.
	 */
	public Typed requestNoticeList(String type, String typeDetails, String count) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCreatNoticeList : " + type
				+ ", " + typeDetails + ", " + count);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"NOTICE_LIST",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {
			String requestXML = requestBuilder.buildNoticeList(type, typeDetails, count);
			Logger.log(0, logTag, "COMMAND_NOTICE_LIST requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"NOTICE_LIST");

			Logger.log(0, logTag, "COMMAND_NOTICE_LIST responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"NOTICE_LIST", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseNoticeList(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"NOTICE_LIST", e.getMessage());
		}
		return result;
	}

	/**
	 * phList is handed to the builder as is. Replies for SVC_JOIN_CHK are not cached.
	 */
	public Typed requestServiceJoinCheck(String matchKey, ArrayList<String> phList) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestServiceJoinInfo : " + matchKey);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"SVC_JOIN_CHK",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}

		try {
			String requestXML = requestBuilder.buildSvcJoinCheck(matchKey, phList);
			Logger.log(0, logTag, "COMMAND_SVC_JOIN_CHECK requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"SVC_JOIN_CHK");

			Logger.log(0, logTag, "COMMAND_SVC_JOIN_CHECK responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"SVC_JOIN_CHK", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseSvcJoinCheck(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"SVC_JOIN_CHK", e.getMessage());
		}

		return result;
	}

	/**
	 * GUIDE_INFO2 is a cached service. A repeat call whose built XML matches a stored key exactly
	 * is answered from the cache without a connectivity check or POST, until clearResponseCache
	 * runs.
	 */
	public Typed requestCreatGuideInfo2(String bnrKey) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCreatGuideInfo2 : " + bnrKey);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"GUIDE_INFO2",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}

		try {

			String requestXML = requestBuilder.buildGuideInfo2(bnrKey);
			Logger.log(0, logTag, "COMMAND_GUIDE_INFO2 requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"GUIDE_INFO2");

			Logger.log(0, logTag, "COMMAND_GUIDE_INFO2 responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"GUIDE_INFO2", context.getResources().getString(
						R.string.network_error_comment));
			} else {
				result = responseParser.parseGuideInfo2(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"GUIDE_INFO2", e.getMessage());

		}
		return result;
	}

	/**
	 * BELL_RING_PROD_INFO is cached like GUIDE_INFO2. srvcId is also passed to the parser together
	 * with the reply.
	 */
	public Typed requestProductInfo(String srvcId, String shw) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestProductInfo : " + srvcId
				+ ", " + shw);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"BELL_RING_PROD_INFO",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildBellRingProdInfo(srvcId, shw);
			Logger.log(0, logTag, "COMMAND_PRODUCT_INFO requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"BELL_RING_PROD_INFO");

			Logger.log(0, logTag, "COMMAND_PRODUCT_INFO responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"BELL_RING_PROD_INFO", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseBellRingProdInfo(srvcId, responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"BELL_RING_PROD_INFO", e.getMessage());
		}
		return result;
	}

	/**
	 * isCache controls only the lookup. With false the cache is skipped, but cacheResult still
	 * stores the fresh PROD_FEE_INFO reply, so a later call with true can be served from it.
	 */
	public Typed requestProductPrice(String svcId, String tmsticn,
			String psblts, ArrayList<MusicRequest> proList, boolean isCache) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestProductPriceInfo : " + svcId
				+ ", " + tmsticn + ", " + psblts);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"PROD_FEE_INFO",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildProdFeeInfo(svcId, tmsticn, psblts, proList);
			Logger.log(0, logTag, "COMMAND_PRODUCT_PRICE requestXML : "
					+ requestXML);

			String responseXML = requestCachedOptional(requestXML,
					"PROD_FEE_INFO", isCache);

			Logger.log(0, logTag, "COMMAND_PRODUCT_PRICE responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"PROD_FEE_INFO", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseProdFeeInfo(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"PROD_FEE_INFO", e.getMessage());
		}
		return result;
	}

	/**
	 * Always skips the cache lookup while still refreshing the stored entry for this XML.
	 */
	public Typed requestProductPriceDefault(String svcId, String tmsticn,
			String psblts, ArrayList<MusicRequest> boxList) {
		return requestProductPrice(svcId, tmsticn, psblts, boxList, false);
	}

	/**
	 * Six arguments feed the builder unchanged; BOX_PRODUCT_LIST replies are fetched fresh each
	 * time.
	 */
	public Typed requestBoxProductList(String cmid,
			ArrayList<String> psbitLst, String ad, String abum, String lv, String ct) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestBoxProductListInfo : " + cmid
				+ ", " + ad + ", " + abum + ", " + lv + ", " + ct);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"BOX_PRODUCT_LIST",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildBoxProductList(cmid, psbitLst, ad, abum, lv, ct);
			Logger.log(0, logTag, "COMMAND_BOX_PRODUCT_LIST requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"BOX_PRODUCT_LIST");

			Logger.log(0, logTag, "COMMAND_BOX_PRODUCT_LIST responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"BOX_PRODUCT_LIST", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseBoxProductList(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"BOX_PRODUCT_LIST", e.getMessage());
		}
		return result;
	}

	/**
	 * Here a NetworkException is tagged BOX_PRODUCT_EXIST rather than "STREAMNG", so callers see
	 * the command name for every failure.
	 */
	public Typed requestProductExist(String cmid, String at) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestProductExist : " + cmid
				+ ", " + at);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"BOX_PRODUCT_EXIST",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildBoxProductExist(cmid, at);
			Logger.log(0, logTag, "COMMAND_PURCHASED_INFO requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"BOX_PRODUCT_EXIST");

			Logger.log(0, logTag, "COMMAND_PURCHASED_INFO responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"BOX_PRODUCT_EXIST", context.getResources()
						.getString(R.string.network_error_comment));
			} else {
				result = responseParser.parseBoxProductExist(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"BOX_PRODUCT_EXIST", e.getMessage());

		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"BOX_PRODUCT_EXIST", e.getMessage());
		}
		return result;
	}

	/**
	 * Uncached box product lookup following the common pattern.
	 */
	public Typed requestBoxProductInfo(String cmid, String at, String ptkId, String sn) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCreatBoxProductInfo : " + cmid
				+ ", " + at + ", " + ptkId + ", " + sn);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"BOX_PRODUCT_INFO",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildBoxProductInfo(cmid, at, ptkId, sn);
			Logger.log(0, logTag, "COMMAND_BOX_PRODUCT_INFO requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"BOX_PRODUCT_INFO");

			Logger.log(0, logTag, "COMMAND_BOX_PRODUCT_INFO responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"BOX_PRODUCT_INFO", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseBoxProductInfo(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"BOX_PRODUCT_INFO", e.getMessage());
		}
		return result;
	}

	/**
	 * regstCn is passed straight to the builder; POPUP_INFO is not cached.
	 */
	public Typed requestPopupInfo(String regstCn) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestPopupInfo : " + regstCn);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"POPUP_INFO",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildPopupInfo(regstCn);
			Logger.log(0, logTag, "COMMAND_POPUP_INFO requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"POPUP_INFO");

			Logger.log(0, logTag, "COMMAND_POPUP_INFO responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"POPUP_INFO", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parsePopupInfo(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"POPUP_INFO", e.getMessage());
		}
		return result;
	}

	/**
	 * Page number and other filters go to the builder as strings; MUSIC_LIST is never cached.
	 */
	public Typed requestMusicList(String majorgLc, String ad, String acki, String pageNumber, String lv) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestMusicListInfo : " + majorgLc
				+ ", " + ad + ", " + acki + ", " + pageNumber + ", " + lv);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"MUSIC_LIST",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildMusicList(majorgLc, ad, acki, pageNumber, lv);
			Logger.log(0, logTag, "COMMAND_MUSIC_LIST requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"MUSIC_LIST");

			Logger.log(0, logTag, "COMMAND_MUSIC_LIST responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"MUSIC_LIST", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseMusicList(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"MUSIC_LIST", e.getMessage());
		}
		return result;
	}

	/**
	 * Besides the common pattern, the keyword is adjusted before building the request.
	 */
	public Typed requestSearchMusic(ArrayList<String> range, String keyword,
			String pageNumber , String ad, String lv) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestSearchMusicInfo : " + keyword
				+ ", " + pageNumber + ", " + ad + ", " + lv);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"SEARCH_MUSIC",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		// A keyword that trims to exactly "null" is sent as "Null"; for example, " null " is
		// changed but "nullify" is not. A null keyword throws NullPointerException here, before
		// the try block.
		if (keyword.indexOf("null") != -1 && keyword.trim().equals("null")){
			keyword = "Null";
		}
		try {
			String requestXML = requestBuilder.buildSearchMusic(range, keyword, pageNumber, ad, lv);
			Logger.log(0, logTag, "COMMAND_SEARCH_MUSIC requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"SEARCH_MUSIC");

			Logger.log(0, logTag, "COMMAND_SEARCH_MUSIC responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3, "SEARCH_MUSIC",
						context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseSearchMusic(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"SEARCH_MUSIC", e.getMessage());
		}
		return result;
	}

	/**
	 * phList entries go to the builder; DOWNLOAD_URL replies are not cached.
	 */
	public Typed requestDownloadUrl(String type, String key, ArrayList<MusicRequest> phList) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestDownloadInfo : " + type + ", "
				+ key);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"DOWNLOAD_URL",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {
			String requestXML = requestBuilder.buildDownloadUrl(type, key, phList);
			Logger.log(0, logTag, "COMMAND_DOWNLOAD requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"DOWNLOAD_URL");

			Logger.log(0, logTag, "COMMAND_DOWNLOAD responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"DOWNLOAD_URL", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseDownloadUrl(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"DOWNLOAD_URL", e.getMessage());
		}
		return result;
	}

	/**
	 * Posted under the command name "STREAMNG", while every failure is tagged HTTP_STR_URL_INFO,
	 * including NetworkException. The parser also gets da, ad and netWorkState, which the offline
	 * check above has just refreshed.
	 */
	public Typed requestHttpStreaming(String da,String cmid, String ad, MusicRequest mRequest) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestHTTPStreamingInfo : " + da + ", "
				+ cmid + ", " + ad);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"HTTP_STR_URL_INFO",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}

		try {

			String requestXML = requestBuilder.buildHttpStreamUrlInfo(da, cmid, ad, mRequest);
			Logger.log(0, logTag, "COMMAND_STREAMING requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"STREAMNG");

			Logger.log(0, logTag, "COMMAND_STREAMING responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"HTTP_STR_URL_INFO", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseStreamingUrlInfo(da, ad, responseXML, netWorkState);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"HTTP_STR_URL_INFO", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"HTTP_STR_URL_INFO", e.getMessage());
		}
		return result;

	}

	/**
	 * Uses only the first element. An empty list makes ArrayList.get throw
	 * IndexOutOfBoundsException, which is not caught here.
	 */
	public Typed requestHttpStreamingFirst(String da, String cmid, String ad, ArrayList<MusicRequest> proList) {
		return requestHttpStreaming(da, cmid, ad, (MusicRequest) proList.get(0));
	}

	public Typed requestEventJoin(String orgGrpCd) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCreatEventJoin : " + orgGrpCd);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"EVENT_JOIN",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}

		try {

			String requestXML = requestBuilder.buildEventJoin(orgGrpCd);
			Logger.log(0, logTag, "COMMAND_EVENT_JOIN requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML, "EVENT_JOIN");

			Logger.log(0, logTag, "COMMAND_EVENT_JOIN responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3, "EVENT_JOIN",
						context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseEventJoin(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3, "EVENT_JOIN",
					e.getMessage());
		}

		return result;
	}

	/**
	 * All nine gift arguments, including the int isct, pass unchanged to the builder; SEND_GIFT is
	 * not cached.
	 */
	public Typed requestSendGift(String svcId,	String ph1, String shw, String bxfId, String giftId, String prodId,
			String giftTitle, int isct, String acki) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestSendGiftInfo : " + svcId
				+ ", " + ph1 + ", " + shw + ", " + bxfId + ", " + giftId + ", "
				+ prodId + ", " + giftTitle + ", " + isct + ", " + acki);

		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"SEND_GIFT",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildSendGift( svcId, ph1, shw, bxfId,
					giftId, prodId, giftTitle,
					isct, acki);
			Logger.log(0, logTag, "COMMAND_SEND_GIFT requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"SEND_GIFT");

			Logger.log(0, logTag, "COMMAND_SEND_GIFT responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3, "SEND_GIFT",
						context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseSendGift(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"SEND_GIFT", e.getMessage());
		}

		return result;
	}

	/**
	 * Eight string arguments go to the builder. A failure of the SET_FRING2 post yields code 3.
	 */
	public Typed requestSetFring2(String matchKey, String cphone, String ph2,
			String giftId, String giftTitle, String prodId, String btxPrdId, String strmvId) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestSetFring2 : " + matchKey + ", "
				+ cphone + ", " + ph2 + ", " + giftId + ", " + giftTitle
				+ ", " + prodId + ", " + btxPrdId + ", " + strmvId);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"SET_FRING2",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildSetFring2( matchKey, cphone, ph2,
					giftId, giftTitle, prodId, btxPrdId, strmvId);
			Logger.log(0, logTag, "COMMAND_SET_FRING2 requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"SET_FRING2");

			Logger.log(0, logTag, "COMMAND_SET_FRING2 responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3, "SET_FRING2",
						context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseSetFring2(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"SET_FRING2", e.getMessage());
		}
		return result;
	}

	/**
	 * Posts the joinable check with both phone arguments and para; never cached.
	 */
	public Typed requestSvcJoinableCheck(String cphone, String cphone2,
			String para) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCreatSvcJoinableChk : " + cphone2
				+ ", " + cphone2 + ", " + para);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"SVC_JOINABLE_CHK",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildSvcJoinableCheck(cphone, cphone2, para);
			Logger.log(0, logTag, "COMMAND_SVC_JOINABLE_CHK requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"SVC_JOINABLE_CHK");

			Logger.log(0, logTag, "COMMAND_SVC_JOINABLE_CHK responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"SVC_JOINABLE_CHK", context.getResources()
						.getString(R.string.network_error_comment));
			} else {
				result = responseParser.parseSvcJoinableCheck(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"SVC_JOINABLE_CHK", e.getMessage());
		}
		return result;
	}

	/**
	 * The one command whose POST failure throws. postXml raises MessageException for "SVC_JOIN",
	 * requestCachedOptional rethrows it with the delayed-sign-up text, and the general catch here
	 * returns code 3 carrying that text, instead of the network_error_comment other commands show.
	 */
	public Typed requestSvcJoin(String orgGrpCd, String shwCd, String at, String pch, String acki) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCreatSVCJoin : " + orgGrpCd + ", "
				+ shwCd + ", " + at + ", " + pch);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"SVC_JOIN",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildSvcJoin(orgGrpCd, shwCd, at, pch, acki);
			Logger.log(0, logTag, "COMMAND_SVC_JOIN requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML, "SVC_JOIN");

			Logger.log(0, logTag, "COMMAND_SVC_JOIN responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3, "SVC_JOIN",
						context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseSvcJoin(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3, "SVC_JOIN",
					e.getMessage());
		}
		return result;
	}

	/**
	 * Uncached FRING_INFO request built from orgGrpCd and cphone2.
	 */
	public Typed requestFringInfo(String orgGrpCd, String cphone2) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestFringInfo : " + orgGrpCd + ", "
				+ cphone2);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"FRING_INFO",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildFringInfo(orgGrpCd, cphone2);
			Logger.log(0, logTag, "COMMAND_FRING_INFO requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML, "FRING_INFO");

			Logger.log(0, logTag, "COMMAND_FRING_INFO responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3, "FRING_INFO",
						context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseFringInfo(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3, "FRING_INFO",
					e.getMessage());
		}
		return result;
	}


	/**
	 * SVC_INFO follows the common pattern without caching.
	 */
	public Typed requestSvcInfo(String orgGrpCd, String shw) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCreatSVCInfo : " + orgGrpCd + ", "
				+ shw);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"SVC_INFO",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildSvcInfo(orgGrpCd, shw);
			Logger.log(0, logTag, "COMMAND_SVC_INFO requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML, "SVC_INFO");

			Logger.log(0, logTag, "COMMAND_SVC_INFO responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3, "SVC_INFO",
						context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseSvcInfo(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3, "SVC_INFO",
					e.getMessage());
		}
		return result;
	}

	/**
	 * Uncached EVENT_INFO request, same result codes as the rest.
	 */
	public Typed requestEventInfo(String orgGrpCd, String cphone2) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCreatEventInfo : " + orgGrpCd
				+ ", " + cphone2);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"EVENT_INFO",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildEventInfo(orgGrpCd, cphone2);
			Logger.log(0, logTag, "COMMAND_EVENT_INFO requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML, "EVENT_INFO");

			Logger.log(0, logTag, "COMMAND_EVENT_INFO responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3, "EVENT_INFO",
						context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseEventInfo(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3, "EVENT_INFO",
					e.getMessage());
		}
		return result;
	}

	/**
	 * Four paging and filter strings feed the builder; EVENT_LIST is fetched fresh each time.
	 */
	public Typed requestEventList(String review, String itemsView, String itemCnt, String ad) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCreatEventList : " + review + ", "
				+ itemsView + ", " + itemCnt + ", " + ad);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"EVENT_LIST",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {
			String requestXML = requestBuilder.buildEventList(review, itemsView, itemCnt, ad);
			Logger.log(0, logTag, "COMMAND_EVENT_LIST requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML, "EVENT_LIST");

			Logger.log(0, logTag, "COMMAND_EVENT_LIST responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3, "EVENT_LIST",
						context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseEventList(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3, "EVENT_LIST",
					e.getMessage());
		}
		return result;
	}

	/**
	 * Posts the join check for orgGrpCd; the reply is parsed but not cached.
	 */
	public Typed requestEventJoinCheck(String orgGrpCd) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCreatEventJoinChk : " + orgGrpCd);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"EVENT_JOIN_CHK",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildEventJoinCheck(orgGrpCd);
			Logger.log(0, logTag, "COMMAND_EVENT_JOIN_CHK requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"EVENT_JOIN_CHK");

			Logger.log(0, logTag, "COMMAND_EVENT_JOIN_CHK responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"EVENT_JOIN_CHK", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseEventJoinCheck(responseXML);
			}

		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"EVENT_JOIN_CHK", e.getMessage());
		}
		return result;
	}

	/**
	 * Last of the request methods; MUSIC_INFO replies are not cached.
	 */
	public Typed requestMusicInfo(String filter, String v, String prodId) {
		Typed result = null;

		Logger.logNewFeature(logTag, "requestCmidMusicInfo : " + filter + ", "
				+ v + ", " + prodId);
		if (checkNetworkState() == 0) {
			result = new PairElement((byte) 1,
					"MUSIC_INFO",
					"[네트워크 오류] 데이터 네트워크 연결상태를 확인해주세요");
			return result;
		}
		try {

			String requestXML = requestBuilder.buildMusicInfo(filter, v, prodId);
			Logger.log(0, logTag, "COMMAND_MUSIC_INFO requestXML : "
					+ requestXML);

			String responseXML = requestCached(requestXML,
					"MUSIC_INFO");

			Logger.log(0, logTag, "COMMAND_MUSIC_INFO responseXML : "
					+ responseXML);

			if (responseXML == null) {
				result = new PairElement((byte) 3,
						"MUSIC_INFO", context.getResources().getString(
								R.string.network_error_comment));
			} else {
				result = responseParser.parseMusicInfo(responseXML);
			}
		} catch (NetworkException e) {
			result = new PairElement((byte) 3,
					"STREAMNG", e.getMessage());
		} catch (Exception e) {
			result = new PairElement((byte) 3,
					"MUSIC_INFO", e.getMessage());
		}
		return result;
	}

	/**
	 * Same as requestCachedOptional with the cache lookup enabled; storing still applies only to
	 * the three cached services.
	 */
	public String requestCached(String requestXml, String commandType)
			throws MessageException {

		return requestCachedOptional(requestXml, commandType, true);
	}

	/**
	 * Returns a cached reply when the lookup is allowed and finds one. Otherwise it checks
	 * connectivity, returning null when offline, and posts. The loop condition i < 1 limits this
	 * to one attempt, because i reaches 1 after the first post even when the reply is null. A
	 * MessageException from postXml, which only "SVC_JOIN" produces, is rethrown with a message
	 * saying sign-up processing is delayed and to try again later.
	 */
	public String requestCachedOptional(String requestXml, String commandType,
			boolean cache) throws MessageException {

		int i = 0;
		String response = null;

		if (cache) {
			response = getCachedResult(commandType, requestXml);

		}

		if (response == null) {
			// Only reached on a cache miss, so cached replies are still served while offline.
			if (checkNetworkState() == 0) {
				return response;
			}

			while ((i < 1) && (response == null)) {
				try {
					response = postXml(requestXml, commandType);
					cacheResult(commandType, requestXml, response);
					i++;

				} catch (MessageException localMessageException) {
					throw new MessageException(
							"가입처리가 지연되고 있습니다 잠시 후 이용해주시기 바랍니다");
				}
			}
		}

		return response;
	}

	/**
	 * Runs the task on the handler obtained during construction.
	 */
	public void post(Runnable run) {
		handler.post(run);
	}

	/**
	 * Returns 2 when CommonUtil.isNetworkConnected accepts the ConnectivityManager and 0
	 * otherwise, and stores the value in netWorkState so header building and streaming parsing see
	 * it. Every request method calls this first, and requestCachedOptional calls it again before
	 * posting.
	 */
	public byte checkNetworkState() {

		byte byteState = 0;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (CommonUtil.isNetworkConnected(connMgr)) {
			Logger.log(0, logTag, "_netWorkState = NETWORK_WIFI_CONNECTED");
			byteState = 2;
			netWorkState = byteState;
		} else {
			Logger.log(0, logTag, "_netWorkState = NETWORK_NOT_AVAILABLE");
			byteState = 0;
			netWorkState = byteState;
		}

		return byteState;
	}

	/**
	 * Also publishes the raw version string in AppVersion.version. Each dot-separated piece of one
	 * character is padded to two, so "2.1.15" becomes "02" + "01" + "15" = "020115". Longer pieces
	 * are copied unchanged.
	 */
	String buildClientVersion() {

		String clientVer = MusicBellRingApp.versionName;
		AppVersion.version = clientVer;
		StringBuffer buffer = new StringBuffer();
		String[] split = clientVer.split("[.]");
		String piece = "";

		for (int i = 0; i < split.length; ++i) {
			piece = split[i];
			if (piece.length() == 1)
				buffer.append("0" + piece);
			else
				buffer.append(piece);
		}

		return buffer.toString();
	}

	/**
	 * Takes the first and third characters of the release string, so "4.4.2" gives "44" and
	 * "AN44". A one-character release such as "9" becomes "90", and any two-character release
	 * becomes "M0", giving "ANM0".
	 */
	String buildOsVersion() {
		String release = Build.VERSION.RELEASE;
		String retOsVersion = "";
		int length = release.length();
		if (length < 3) {
			if (length == 1) {
				retOsVersion = release + "0";
			} else {
				retOsVersion = "M0";
			}
		} else {
			retOsVersion = release.substring(0, 1) + release.substring(2, 3);
		}

		return "AN" + retOsVersion;
	}

	/**
	 * Left-pads the model with zeros to 15 characters. For example, "SM-G900" (7 chars) gets eight
	 * zeros in front; names of 15 or more characters are kept whole.
	 */
	String buildModelName() {
		String modelName = Build.MODEL;
		int length = modelName.length();
		String temp = "000000000000000";

		if (15 > length)
			modelName = temp.substring(0, 15 - length) + modelName;

		return modelName;
	}

	/**
	 * Reads only the stored netWorkState and does no check of its own: "WF" for 2, "NA" for
	 * anything else.
	 */
	public String getNetworkType() {
		String rtnNetWorkType = "NA";

		if (netWorkState == 2) {
			rtnNetWorkType = "WF";
		}

		return rtnNetWorkType;
	}

	/**
	 * Returns "Y" only when the network reports roaming and the SIM and network country codes
	 * differ; roaming inside the SIM's own country counts as "N".
	 */
	public String isRoaming() {
		String result = "N";

		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (telManager.isNetworkRoaming()) {
			if (telManager.getSimCountryIso().equals(
					telManager.getNetworkCountryIso()))
				result = "N";
			else
				result = "Y";
		}

		return result;
	}

	/**
	 * Adds at most one leading zero to each dimension, so 720 by 1280 gives "0720" + "1280" =
	 * "07201280". A dimension under 100 gets only one zero, leaving it three characters long.
	 */
	public String buildScreenSize() {
		String width = Integer.toString(MusicBellRingApp.screenWidth);
		String height = Integer.toString(MusicBellRingApp.screenHeight);

		if (4 > width.length())
			width = "0" + width;
		if (4 > height.length())
			height = "0" + height;

		return width + height;
	}

	/**
	 * The raw value read in buildPhoneNumber, or eleven zeros when the property gave nothing
	 * usable.
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * The 11-digit unencrypted form. It stays null when the phone property was null, empty or
	 * "NO".
	 */
	public String getNormalizedPhoneNumber() {
		return normalizedPhoneNumber;
	}

}
