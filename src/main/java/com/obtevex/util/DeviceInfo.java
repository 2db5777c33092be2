/*
 * Gathers device identity for server registration. The service key is the phone's line number,
 * falling back to a MAC address and then a fixed number. The UUID is derived from the telephony
 * device id and the Android ID. buildUpdateRequest puts the service key and two tokens into a JSON
 * request; it calls getServiceKey, which calls getPhoneNumber to normalize the number to eleven
 * characters.
 */
package com.obtevex.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obtevex.common.network.helper.CasCrypto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public static final String casMessage22 = CasCrypto.getMessage(22);
    public static final String casMessage23 = CasCrypto.getMessage(23);

    public static String getServiceKey(Context context) {
        String phoneNumber = getPhoneNumber(context);
        if (phoneNumber == null || phoneNumber.length() <= 0) {
            phoneNumber = CommonUtil.getMacAddressOrDash(context);
            if (phoneNumber == null || phoneNumber.length() <= 0 || phoneNumber.equals("-")) {
                phoneNumber = "01080800000";
            }
        }
        return phoneNumber;
    }

    /**
     * Wraps the fields under "request"; the flag picks one of two service id and app id pairs. For
     * example, a service key of "01012345678" adds "5678" after the eight-digit date. A
     * JSONException is only printed, so a partly filled object can be returned.
     */
    public static String buildUpdateRequest(Context context, String gcmToken, String devToken, boolean isMusicBell) {
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String serviceKey = getServiceKey(context);
        // push id is today's date followed by the last four digits of the service key
        String pushId = dataFormat.format(new Date(System.currentTimeMillis())) + serviceKey.substring(serviceKey.length() - 4);
        JSONObject sendObject = new JSONObject();
        JSONObject requestObject = new JSONObject();
        try {
            sendObject.put("msg_id", "UPDATE_DEVICE_INFO_INFRA");
            sendObject.put("push_id", pushId);
            sendObject.put("service_id", isMusicBell ? "20031" : "30041");
            sendObject.put("app_id", isMusicBell ? "musicbell_GCM1" : "priralio_ubelling_app_gcm");
            sendObject.put("app_push_type", "GCM");
            sendObject.put("device_token", gcmToken);
            sendObject.put("service_key", serviceKey);
            sendObject.put("device_id", devToken);
            requestObject.put("request", sendObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObject.toString();
    }

    /**
     * The high bits come from the Android ID hash and the low bits from the device id hash shifted
     * into their upper half. The same two ids therefore always give the same UUID, and the ""
     * prefix turns a null id into the text "null".
     */
    public static String getDeviceUuid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        String tmDevice = "" + tm.getDeviceId();
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(), "android_id");
        Logger.logNewFeature("PushManager", "androidID  : " + androidId);
        Logger.logNewFeature("PushManager", "Device ID  : " + tmDevice);
        return String.valueOf(new UUID((long) androidId.hashCode(), ((long) tmDevice.hashCode()) << 32));
    }

    /**
     * More than 11 characters: the first three are replaced by "0", so 13 become 11. Fewer: a "0"
     * is inserted after the third, so "0101234567" becomes "01001234567". Null or empty input is
     * returned unchanged.
     */
    private static String getPhoneNumber(Context context) {
        String phoneNumber = ((TelephonyManager) context.getSystemService("phone")).getLine1Number();
        if (phoneNumber != null && !phoneNumber.equals("")) {
            // normalize to an 11-digit local number
            if (phoneNumber.length() > 11) {
                phoneNumber = "0" + phoneNumber.substring(3, phoneNumber.length());
            }
            if (phoneNumber.length() < 11) {
                phoneNumber = phoneNumber.substring(0, 3) + "0" + phoneNumber.substring(3, phoneNumber.length());
            }
        }
        return phoneNumber;
    }
}
