/*
 * Builds and sends the chart-list request to the content server. A lazily created singleton keeps
 * the first Context. Its constructor fills a BellRingCode with client, OS, network, roaming and
 * screen data, plus the normalized phone number, CAS-encrypted. fetchChartList picks the test,
 * verify or real base URL from ClientHelper.sslMode. It sends everything as headers on a POST with
 * no body, adds AES-encrypted device and channel values, and returns the response body as text, or
 * null on any failure. The URLs, the AES key and the CAS key parts all come from
 * CasCrypto.getMessage when the class initializes.
 */
package com.obtevex.common.network.helper;

import android.content.Context;
import android.lgt.handset.HandsetProperty;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.obtevex.app.MusicBellRingApp;
import com.obtevex.common.model.BellRingCode;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Actual network connection, getting contents
 * 클라이언트 데이터 서버와의 실제 통신(네트워크를 통한 http 요청)을 담당하는 클래스
 */

public class ClientJsonHelper {

    /**
     * The endpoint path "charts" is appended directly to these base URLs, with no separator added.
     */
    public static String realServerUrl = CasCrypto
            .getMessage(26);
    public static String testServerUrl = CasCrypto
            .getMessage(27);
    public static String verifyServerUrl = CasCrypto
            .getMessage(28);

    /**
     * encryptAes uses the UTF-8 bytes of this text as the key, so its byte length must be 16, 24
     * or 32, or cipher init throws InvalidKeyException.
     */
    private static final String aesKey = CasCrypto
            .getMessage(15);

    private String tag;

    /**
     * getInstance creates this without synchronization; the Context of the first call stays for as
     * long as the class is loaded.
     */
    private static ClientJsonHelper instance = null;

    private Context context;
    private BellRingCode requestInfo;
    /**
     * Chunk size, in chars, for the response read loop in fetchChartList.
     */
    private final int bufferSize = 1024 * 4;
    private String phoneNumber = null;
    private String formattedPhoneNumber = null;

    /**
     * Arguments for CasCrypto.encrypt: the first three together form the 48-character key value,
     * and the fourth is the key flag.
     */
    public static String casParam1 = CasCrypto
            .getMessage(29);
    public static String casParam2 = CasCrypto
            .getMessage(30);
    public static String casParam3 = CasCrypto
            .getMessage(31);
    public static String casParam4 = CasCrypto
            .getMessage(32);

    /**
     * Running initRequestInfo here means the phone lookup and its encryption happen once, when the
     * singleton is first built.
     */
    private ClientJsonHelper(Context Context) {
        tag = "ClientJSONHelper";
        this.context = Context;
        initRequestInfo();
    }

    /**
     * Later calls return the existing instance and ignore their Context argument.
     */
    public static ClientJsonHelper getInstance(Context Context) {
        if (instance == null) {
            instance = new ClientJsonHelper(Context);
        }
        return instance;
    }

    /**
     * Reads the number from the handset property and keeps it raw in phoneNumber. It pads the
     * number to 11 digits, then returns it CAS-encrypted and URL-encoded when encFlag is true, or
     * plain otherwise.
     */
    private String getPhoneNumber(TelephonyManager tm, boolean encFlag) {
        String lgPhoneNum = HandsetProperty.LGUP_getSystemProperty("PHONE_NUMBER");
        String phoneNum = null;

        // A missing, empty or "NO" property falls back to eleven zeros; formattedPhoneNumber is
        // not set on this path.
        if (lgPhoneNum == null || lgPhoneNum.equals("") || lgPhoneNum.equals("NO")) {
            phoneNumber = "00000000000";
            if (encFlag == true) {
                phoneNum = URLEncoder.encode(CasCrypto.encrypt(casParam1, casParam2, casParam3, casParam4, "00000000000"));
            } else {
                phoneNum = "00000000000";
            }
            return phoneNum;
        }

        phoneNumber = lgPhoneNum;
        // Short numbers get zeros after the area prefix to reach 11 digits. "021234567" becomes
        // "02" + "00" + "1234567" = "02001234567". "0212345678" becomes "02012345678".
        // "0101234567" becomes "010" + "0" + "1234567" = "01001234567". A "02" number of any other
        // length is kept as is.
        if (lgPhoneNum.length() < 11) {
            if (lgPhoneNum.startsWith("02")) {
                if (lgPhoneNum.length() == 9) {
                    lgPhoneNum = lgPhoneNum.substring(0, 2) + "00" + lgPhoneNum.substring(2);
                } else {
                    if (lgPhoneNum.length() == 10) {
                        lgPhoneNum = lgPhoneNum.substring(0, 2) + "0" + lgPhoneNum.substring(2);
                    }
                }
            } else {
                lgPhoneNum = lgPhoneNum.substring(0, 3) + "0" + lgPhoneNum.substring(3);
            }
        } else {
            // Longer values lose their first three characters and gain a leading 0:
            // "+821012345678" becomes "0" + "1012345678" = "01012345678".
            if (lgPhoneNum.length() > 11) {
                lgPhoneNum = "0" + lgPhoneNum.substring(3,lgPhoneNum.length());
            }
        }

        formattedPhoneNumber = lgPhoneNum;

        if (encFlag == true) {
            // URL encoding escapes the Base64 '+', '/', '=' and the trailing newline so the value
            // fits in a header; if encryption failed, the result is an empty string.
            phoneNum = URLEncoder.encode(CasCrypto.encrypt(casParam1, casParam2, casParam3, casParam4, lgPhoneNum));
        } else {
            phoneNum = lgPhoneNum;
        }

        return phoneNum;
    }

    /**
     * OFB mode makes AES act as a stream cipher, so NoPadding accepts any message length and the
     * output is as long as the input.
     */
    private String encryptAes(String aesKey, String msg)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        final String ENCODING = "UTF-8";
        final String AES_INSTANCE = "AES/OFB/NoPadding";
        final String AES_SPEC = "AES128";

        // The IV is always 16 zero bytes, so equal inputs give equal output; this is why the
        // values logged in fetchChartList match the ones sent.
        byte[] ivbyte = new byte[16];
        byte[] encryptionText = msg.getBytes(ENCODING);

        IvParameterSpec ivSpec = new IvParameterSpec(ivbyte);
        SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes(ENCODING), AES_SPEC);
        Cipher cipher = Cipher.getInstance(AES_INSTANCE);

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // Flag 0 is Base64.DEFAULT, which inserts line breaks; they are stripped so the value
        // stays a single-line header.
        return Base64.encodeToString(cipher.doFinal(encryptionText), 0)
                .replace("\n", "").replace("\r", "");
    }

    /**
     * Encrypts the fixed channel text for the AP header; if encryptAes throws, the stack trace is
     * printed and the text is returned unencrypted.
     */
    private String encryptChannelKey() {

        String apKey = "YOUR_CHANNEL_KEY";

        try {
            apKey = encryptAes(aesKey, apKey);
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
        return apKey;
    }

    private String encryptDeviceInfo() {

        // MUS_CFK header value: "<SIM present Y/N>|<IC or ME>|<SIM serial + F or device id>;", AES encrypted

        String USIMflag;
        String USIMintro;
        String IDflag;
        String deviceInfo;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        USIMflag = "";
        USIMintro = "";

        try
        {
            // These calls need phone-state permission; without it the SecurityException leaves
            // both flags empty and the string becomes "||;".
            IDflag = tm.getSimSerialNumber();

            if(IDflag == null)
            {
                USIMflag = "N";
                USIMintro = "ME";
                IDflag = tm.getDeviceId();
            }
            else
            {
                USIMflag = "Y";
                USIMintro = "IC";
                IDflag = IDflag + "F";
            }
        }
        catch(SecurityException e){
            IDflag = "";
        }

        // Example: a SIM serial "ABC" gives "Y|IC|ABCF;"; with no SIM, a null device id is
        // concatenated as the text "null".
        deviceInfo = USIMflag + "|" + USIMintro + "|" + IDflag + ";";
        // Each exception only prints its stack trace, so on failure the plain string built above
        // is returned.
        try {
            deviceInfo = encryptAes(aesKey, deviceInfo);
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

        return deviceInfo;
    }

    /**
     * Fills requestInfo through the setters as named: client version via setCarrier, OS version
     * via setRegion, network type via setImei, roaming via setTimestamp, screen size via
     * setVersion, and the encrypted number via setChecksum. fetchChartList reads getChecksum for
     * CTN and getTimestamp for roaming. Calling this again replaces requestInfo with freshly read
     * values.
     */
    public void initRequestInfo() {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        requestInfo = new BellRingCode();
        requestInfo.setCarrier(ClientHelper.getInstance(context).buildClientVersion());
        requestInfo.setRegion(ClientHelper.getInstance(context).buildOsVersion());
        requestInfo.setModel(android.os.Build.MODEL);
        ClientHelper.getInstance(context).checkNetworkState();
        requestInfo.setImei(ClientHelper.getInstance(context).getNetworkType());
        requestInfo.setTimestamp(ClientHelper.getInstance(context).isRoaming());
        requestInfo.setVersion(ClientHelper.getInstance(context).buildScreenSize());
        requestInfo.setChecksum(getPhoneNumber(tm, true));
    }

    /**
     * Returns the raw JSON text of the chart list, or null when anything throws, including an
     * error status, since getInputStream throws for 4xx and 5xx responses.
     */
    public String fetchChartList() {

        Uri parser = null;
        String api = null;
        HttpURLConnection conn = null;

        try {

            // sslMode 0 selects the test server, 1 the verify server, and any other value the real
            // server.
            if (ClientHelper.sslMode == 0) {
                Logger.log(0, tag, "=============> CONNECT_MODE_TEST : " + testServerUrl + "charts");
                api = testServerUrl + "charts";
            } else if (ClientHelper.sslMode == 1) {
                Logger.log(0, tag, "=============> CONNECT_MODE_VERIFY : " + verifyServerUrl + "charts");
                api = verifyServerUrl + "charts";
            } else {
                Logger.log(0, tag, "=============> CONNECT_MODE_REAL : " + realServerUrl + "charts");
                api = realServerUrl + "charts";
            }

            parser = Uri.parse(api);
            String hostRequest = parser.getHost() + ":" + parser.getPort();

            Logger.log(0, tag, "request : " + api);
            Logger.log(0, tag, "hostRequest : "+hostRequest);

            conn = (HttpURLConnection) new URL(api).openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            // No body is written: every input travels in the request headers of this POST.
            conn.setDoOutput(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.setRequestProperty("HOST", hostRequest);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("SERVICE_ID", "YOUR_SERVICE_ID");
            conn.setRequestProperty("ACCESS_KEY", "YOUR_ACCESS_KEY");
            conn.setRequestProperty("CHANNEL", "BELLRING");
            conn.setRequestProperty("API_ID", "ChartList");
            // CTN carries the URL-encoded ciphertext computed once in initRequestInfo; trim
            // removes leading and trailing whitespace.
            conn.setRequestProperty("CTN", requestInfo.getChecksum().trim());
            conn.setRequestProperty("DEV", android.os.Build.MODEL);
            conn.setRequestProperty("DWN_VER", CommonUtil
                    .getDownloaderVersion(context));
            conn.setRequestProperty("NET", ClientHelper
                    .getInstance(context).getNetworkType());
            conn.setRequestProperty("MacAddr",
                    CommonUtil.getWifiMacAddress(context));
            conn.setRequestProperty("roaming", requestInfo.getTimestamp());
            // The version code gets a "0" prefix, so code 45 is sent as "045".
            conn.setRequestProperty("APP_VER", "0" + MusicBellRingApp.versionCode);
            // MUS_CFK and AP are recomputed for every request, reading the SIM and device
            // identifiers again.
            conn.setRequestProperty("MUS_CFK", encryptDeviceInfo());
            conn.setRequestProperty("AP", encryptChannelKey());

            Logger.log(0, tag, "Accept : application/json");
            Logger.log(0, tag, "CTN : " + requestInfo.getChecksum().trim());
            Logger.log(0, tag, "CHANNEL : BELLRING");
            Logger.log(0, tag, "SERVICE_ID : YOUR_SERVICE_ID");
            Logger.log(0, tag, "API_ID : ChartList");
            Logger.log(0, tag, "ACCESS_KEY : ****");
            Logger.log(0, tag, "DEV : " + android.os.Build.MODEL);
            Logger.log(0, tag, "DWN_VER : " + CommonUtil
                    .getDownloaderVersion(context));
            Logger.log(0, tag, "NET : " + ClientHelper
                    .getInstance(context).getNetworkType());
            Logger.log(0, tag, "MacAddr : " + CommonUtil.getWifiMacAddress(context));
            Logger.log(0, tag, "roaming : " + requestInfo.getTimestamp());
            Logger.log(0, tag, "APP_VER : 0" + MusicBellRingApp.versionCode);
            // These log lines encrypt again instead of reusing the header values, and the fixed IV
            // makes them produce the same strings.
            Logger.log(0, tag, "MUS_CFK : " + encryptDeviceInfo());
            Logger.log(0, tag, "AP : " + encryptChannelKey());

            // getResponseCode is the first call that needs the server, so it connects and sends
            // the request; setting headers after this point throws IllegalStateException.
            Logger.log(0, tag, "connection.getResponseCode() : " + conn.getResponseCode());
            Logger.log(0, tag, "connection.getResponseMessage() : " + conn.getResponseMessage());
            Logger.log(0, tag, "=======================NETWORK_CONNECTED======================");

            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuffer sb = new StringBuffer();
            char[] cbuf = new char[bufferSize];
            int nLen;
            // read returns -1 at end of stream, which ends the loop; chunks are appended as they
            // arrive, so bodies longer than bufferSize are kept whole.
            while ((nLen = in.read(cbuf)) > 0) {
                sb.append(cbuf, 0, nLen);
            }
            in.close();
            Logger.log(0, tag, "buffer.toString() = " + sb.toString());
            return sb.toString();

        } catch (Exception e) {
        } finally {
            // Runs after success and after a swallowed exception alike, releasing the connection
            // in both cases.
            if(conn != null){
                conn.disconnect();
            }
        }
        return null;
    }
}
