/*
 * Static helpers used across the app: formatters for numbers, phone numbers, durations, file sizes
 * and dates; toasts shown only while the app is in front; device queries for Wi-Fi state, MAC
 * address, SIM type and an installed downloader's version; a banner list with a bitmap cache
 * indexed by position; and analytics event sending. The toast helpers share one static Toast and
 * the last message text, so every toast call goes through the same instance. setEventBanners must
 * run with a non-null list before getBitmap or setBitmap, since that call is what creates the
 * bitmap list.
 */
package com.obtevex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.analytics.l;
import com.obtevex.app.MusicBellRingApp;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CommonUtil {
    /**
     * Single toast shared by showToast and showToastWithDuration. It is created for the first
     * shown message and reused afterwards, so a newer message replaces the text of the one on
     * screen instead of stacking.
     */
    public static Toast toast;
    /**
     * Text last put into toast. The next message is compared against it so that setText runs only
     * when the text changes.
     */
    public static String str_lastToastMessage = "";
    public static boolean flag = false;

    /**
     * The pressed state maps to white and every other state to black. The first entry matches any
     * state that is not pressed.
     */
    public static ColorStateList blackWhiteTint = new ColorStateList(
            new int[][]{
                    new int[]{-android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_pressed},
            },
            new int[]{
                    Color.BLACK,
                    Color.WHITE,
            }
    );

    /**
     * Uses the same pressed-to-white pattern as blackWhiteTint, with a different colour for the
     * normal state. The three lists below follow the same pattern.
     */
    public static ColorStateList darkTextTint = new ColorStateList(
            new int[][]{
                    new int[]{-android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_pressed},
            },
            new int[]{
                    Color.parseColor("#1e1e1e"),
                    Color.WHITE,
            }
    );

    public static ColorStateList greyTint = new ColorStateList(
            new int[][]{
                    new int[]{-android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_pressed},
            },
            new int[]{
                    Color.parseColor("#acaebc"),
                    Color.WHITE,
            }
    );

    public static ColorStateList redTint = new ColorStateList(
            new int[][]{
                    new int[]{-android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_pressed},
            },
            new int[]{
                    Color.parseColor("#ab3355"),
                    Color.WHITE,
            }
    );

    public static ColorStateList navyTint = new ColorStateList(
            new int[][]{
                    new int[]{-android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_pressed},
            },
            new int[]{
                    Color.parseColor("#001842"),
                    Color.WHITE,
            }
    );

    public static String str_cachedValue = "";
    public static String str_cachedValue2 = "";

    /* EVENT BANNER */
    public static ArrayList eventBanners;
    /**
     * Bitmap cache kept by position alongside eventBanners. setEventBanners replaces it, and
     * setBitmap fills it.
     */
    public static ArrayList<Bitmap> bitmaps;

    /**
     * Shares the class lock with setEventBanners, so it cannot run while that method is swapping
     * the two fields.
     */
    public static synchronized ArrayList getEventBanners() {
        Logger.logNewFeature("Util", "getEventBanner" + eventBanners);
        return eventBanners;
    }

    /**
     * Each call drops any cached bitmaps. A non-null list gets a fresh empty cache, and a null
     * list sets the cache to null, after which getBitmap and setBitmap throw until a non-null list
     * is set.
     */
    public static synchronized void setEventBanners(ArrayList banners) {
        if (banners != null)
            bitmaps = new ArrayList<Bitmap>();
        else
            bitmaps = null;

        eventBanners = banners;
    }

    /**
     * Returns null for any index at or past the end of the cache, e.g. index 2 on a cache of size
     * 2.
     */
    public static Bitmap getBitmap(int index) {
        if (bitmaps.size() <= index) {
            return null;
        }
        return bitmaps.get(index);
    }


    /**
     * An index equal to the size appends (size 2, index 2 adds a third entry), and a smaller index
     * overwrites. ArrayList.add rejects an index larger than the size, so bitmaps must be stored
     * in order from 0.
     */
    public static void setBitmap(int index, Bitmap bitmap) {
        if (bitmaps.size() <= index) {
            bitmaps.add(index, bitmap);
        } else {
            bitmaps.set(index, bitmap);
        }
    }
    /** END **/

    public static void setAnimationScales(float[] values) {
        // Reaches the hidden window manager service by reflection.
        // ServiceManager.getService("window") returns its binder, IWindowManager.Stub.asInterface
        // wraps it, and setAnimationScales is then called on that proxy with the given array. Any
        // failure along the way, such as a missing class or method or a refused call, is printed
        // and ignored.
        try {
            Class<?> serviceManagerClazz = Class.forName("android.os.ServiceManager");
            Class<?> windowManagerStubClazz = Class.forName("android.view.IWindowManager$Stub");
            Method getService = serviceManagerClazz.getMethod("getService", String.class);
            Method asInterface = windowManagerStubClazz.getMethod("asInterface", IBinder.class);

            Object windowManager = getService.invoke(null, "window");
            Object wm = asInterface.invoke(null, windowManager);

            Method setAnimationScales = wm.getClass().getMethod("setAnimationScales", float[].class);

            setAnimationScales.invoke(wm, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String formatNumber(int num) {
        // The pattern groups digits by three and always prints at least one digit, e.g. 1234567
        // gives "1,234,567" and 0 gives "0". The separator character follows the default locale.
        DecimalFormat df = new DecimalFormat("###,##0");
        return df.format(num);
    }

    public static String formatPhoneNumber(String str) {
        String ret = "";

        // Only 12-character input is formatted; anything else, null included, returns the empty
        // string. The last part is always the final four characters, from index 8.
        if (str != null && str.length() == 12) {
            String str2 = "";

            // The middle part is characters 4 to 7, with a leading zero dropped. "010012345678"
            // gives "1234", while "021101234567" gives "0123", which is trimmed to "123".
            str2 = str.substring(4, 8);
            if (str2.startsWith("0", 0) == true) {
                str2 = str.substring(5, 8);
            }

            // Input starting with "0200" keeps a two-character prefix and all other input keeps
            // three, so the examples above become "010-1234-5678" and "021-123-4567".
            if (str.startsWith("0200")) {
                ret = str.substring(0, 2) + "-" + str2 + "-" + str.substring(8);
            } else {
                ret = str.substring(0, 3) + "-" + str2 + "-" + str.substring(8);
            }
        }
        return ret;
    }

    public static String formatDuration(int msec) {
        // Negative input is shown as the placeholder "-:--".
        if (msec < 0) {
            return "-:--";
        }

        // Whole seconds, then minutes, are each taken modulo 60, so hours are dropped. 65000 ms
        // gives 1 min 5 s, shown as "1:05", and 3725000 ms gives 62 min, reduced to 2 and shown as
        // "2:05".
        int seconds = msec / 1000;

        int remainderseconds = seconds % 60;
        seconds /= 60;
        int remainderminutes = seconds % 60;

        String time = "";
        if (remainderminutes < 0 || remainderseconds < 0) {
            time = "0:00";
        } else {
            if (remainderminutes < 10) {
                time += remainderminutes;
            } else {
                time += remainderminutes;
            }
            time += ":";

            // Seconds are always padded to two digits; minutes never are.
            if (remainderseconds < 10) {
                time += "0" + remainderseconds;
            } else {
                time += remainderseconds;
            }
        }

        return time;
    }

    public static void sendEmail(Context context, String eid, String subject, String msg) {
        // The message/rfc822 type limits the chooser to apps that handle email. The recipient goes
        // in as a one-element array because EXTRA_EMAIL expects a String array.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{eid});
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, msg);
        i.setType("message/rfc822");

        try {
            // If no app can take the intent, the exception is printed and the method returns
            // without telling the caller.
            context.startActivity(Intent.createChooser(i, "Choose Email Client"));
        } catch (ActivityNotFoundException e) {
            context.getClass().toString();
            e.printStackTrace();
        }
    }

    /**
     * Logs on the calling thread, then posts a task that runs showToast on the activity's UI
     * thread, so callers may use it from a worker thread.
     */
    public static void showToastOnUiThread(Activity context, String message, String tag) {
        Logger.log(0, "Toast", message + " " + tag);
        context.runOnUiThread(new ToastOnUiThreadTask(context, message, tag));
    }

    public static void showToast(Context context, String message, String tag) {
        Logger.log(0, "Toast", message + " " + tag);

        // Null or empty messages are logged but never shown.
        if (message != null && message.length() > 0) {
            String top = getTopPackageName(context);

            // Top Activity가 자신일 경우에만 메시지가 출력되도록 한다.
            if (top != null && top.equals(context.getPackageName())) {
                // The first message creates the shared toast and later ones reuse it. setText runs
                // only when the text differs from the last one, but show is called either way, so
                // a repeated message is shown again.
                if (toast == null) {
                    str_lastToastMessage = message;
                    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                } else if (str_lastToastMessage.equals(message) == false) {
                    str_lastToastMessage = message;
                    toast.setText(message);
                }

                toast.show();
            }
        }
    }


    /**
     * Same as showToastOnUiThread, except that the posted task also passes the duration through to
     * showToastWithDuration.
     */
    public static void showToastWithDurationOnUiThread(Activity context, String message, String tag, int duration) {
        Logger.log(0, "Toast", message + " " + tag);
        context.runOnUiThread(new ToastWithDurationTask(context, message, tag, duration));
    }

    public static void showToastWithDuration(Context context, String message, String tag, int duration) {
        Logger.log(0, "Toast", message + " " + tag);

        if (message != null && message.length() > 0) {
            String top = getTopPackageName(context);

            // Top Activity가 자신일 경우에만 메시지가 출력되도록 한다.
            if (top != null && top.equals(context.getPackageName())) {
                // The duration only applies when this call creates the shared toast. Once the
                // toast exists, whether made here or by showToast, later calls keep its original
                // duration and change only the text.
                if (toast == null) {
                    str_lastToastMessage = message;
                    toast = Toast.makeText(context, message, duration);
                } else if (str_lastToastMessage.equals(message) == false) {
                    str_lastToastMessage = message;
                    toast.setText(message);
                }

                toast.show();
            }
        }
    }

    public static boolean isNetworkConnected(ConnectivityManager connectivityManager) {
        // Reports only the Wi-Fi network's connected state. A null manager, or any exception
        // during the query such as from a null network info, gives false.
        boolean isConnected = false;
        try {
            if (connectivityManager != null) {
                return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isConnected;
    }

    public static String removeDashes(String str) {
        // Copies every character except '-' into a new string, e.g. "010-1234-5678" gives
        // "01012345678".
        char[] ch_lastToastMessage = str.toCharArray();
        String str_temp = "";

        for (int i = 0; i < str.length(); i++) {
            if (ch_lastToastMessage[i] != '-')
                str_temp += ch_lastToastMessage[i];
        }

        return str_temp;
    }

    public static Bitmap toRoundedBitmap(Bitmap bitmap, int cornerDips) {
        // The output is a new transparent ARGB_8888 bitmap of the same size; the source bitmap is
        // only read.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // cornerDips is passed unchanged as both the x and y radius, in pixels.
        canvas.drawRoundRect(rectF, cornerDips, cornerDips, paint);

        // SRC_IN keeps source pixels only where the rounded rectangle was drawn. The grey paint
        // colour therefore never shows, and the corners outside the rectangle stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static String formatFileSize(double value) {
        String result = null;
        // Values above 1024*1024 are shown in MB and values above 1024 in KB, with at most one
        // decimal, so 1536 gives "1.5KB". Values of 1024 or less stay in bytes and are printed
        // with Double.toString, so 500 gives "500.0B".
        DecimalFormat decimalFormat = new DecimalFormat("###.#");

        if (value > (1024 * 1024)) {
            double resultDouble = (double) (value / (1024 * 1024));
            result = decimalFormat.format(resultDouble) + "MB";
        } else if (value > 1024) {
            double resultDouble = (double) (value / 1024);
            result = decimalFormat.format(resultDouble) + "KB";
        } else {
            result = Double.toString(value) + "B";
        }

        return result;
    }

    public static String getTopPackageName(Context context) {
        // Takes the first entry from getRunningTasks(1), the task currently in front, and returns
        // its top activity's package; showToast compares this with the app's own package. An empty
        // task list throws rather than returning null.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName componentInfo = activityManager.getRunningTasks(1).get(0).topActivity;
        componentInfo.getClassName();

        return componentInfo.getPackageName();
    }

    public static String formatDateDigits(int year, int month, int day) {
        String yearStr = year + "";
        String monthStr = "";
        String dayStr = "";
        // Month and day are zero-padded to two digits and joined after the year with no
        // separators, e.g. year 12, month 3, day 9 gives "120309". The year is not padded.
        if (month >= 10) {
            monthStr = month + "";
        } else {
            monthStr = "0" + month;
        }

        if (day >= 10) {
            dayStr = day + "";
        } else {
            dayStr = "0" + day;
        }

        return yearStr + monthStr + dayStr;
    }

    public static void saveWifiMacAddress(Context context) {
        String macAddress = "";
        // Saves the MAC string as returned, colons included, and saves nothing when it is null.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        macAddress = wifiManager.getConnectionInfo().getMacAddress();
        if (macAddress != null) {
            AppPrefs.saveMacAddress(context, macAddress);
        }
    }

    public static String getWifiMacAddress(Context context) {
        String macAddress = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // Returns null when the Wi-Fi service or its connection info is missing. Otherwise colons
        // are removed and letters are lowercased.
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            macAddress = wifiManager.getConnectionInfo().getMacAddress();
            macAddress = macAddress.replaceAll(":", "");
            macAddress = macAddress.toLowerCase();
        }

        return macAddress;
    }

    public static String getMacAddressOrDash(Context context) {
        // Reads the value stored by saveWifiMacAddress, drops its colons, and returns "-" when
        // nothing is left.
        String tmpMac = AppPrefs.getMacAddress(context);
        tmpMac = tmpMac.replaceAll(":", "");
        return ("".equals(tmpMac) || tmpMac == null) ? "-" : tmpMac;
    }

    public static SimType getSimType(Context context) {
        // Defaults to eLTE, which is also the result when a SecurityException stops the lookup
        // partway.
        SimType type = SimType.eLTE;//default
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String sim = mTelephonyManager.getSimSerialNumber();
            String phoneNumber = mTelephonyManager.getLine1Number();
            // With a ready SIM, the number alone decides between e070 and the eLTE default.
            // Without one, e070 or e3G is chosen only when a number is known and the SIM serial is
            // empty; otherwise eLTE stays.
            if (isSimReady(mTelephonyManager)) {
                // 070 번호면 070, 아니면 LTE
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (phoneNumber.substring(0, 3).equals("070")) {
                        type = SimType.e070;
                    }
                }
            } else {
                // sim이 없는경우, 070 번호가 있으면 070, 아니면 3G
                if (!TextUtils.isEmpty(phoneNumber) && TextUtils.isEmpty(sim)) {
                    if (phoneNumber.substring(0, 3).equals("070")) {
                        type = SimType.e070;
                    } else {
                        type = SimType.e3G;
                    }
                }
            }
        } catch (SecurityException se) {
            se.printStackTrace();
        }

        return type;
    }

    public static String getDownloaderVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        String version = null;//default
        int versionCode = 0;//default

        try {
            // Tries the first downloader package and asks for the second only if the first is not
            // installed. If the second is also missing, version stays null.
            PackageInfo packInfo = pm.getPackageInfo("com.priralio.downloader", PackageManager.GET_META_DATA);
            if (packInfo != null) {
                version = packInfo.versionName;
                versionCode = packInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundFirst) {
            try {
                // fall back to the older downloader package
                PackageInfo packInfo = pm.getPackageInfo("android.lgt.downloader", PackageManager.GET_META_DATA);
                if (packInfo != null) {
                    version = packInfo.versionName;
                    versionCode = packInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException notFoundName) {
                notFoundName.printStackTrace();
            }
        }
        StringBuffer ret = new StringBuffer();
        // If neither package exists, version stays null and the result is "-". Otherwise each one-digit
        // segment is zero-padded, e.g. "1.2.10" gives "010210".
        String[] values = version == null ? new String[0] : version.split("[.]");
        String value;
        for (int i = 0; i < values.length; i++) {
            if (values[i].length() == 1) {
                value = "0" + values[i];
                ret.append(value);
            } else {
                ret.append(values[i]);
            }
        }

        if ("".equals(ret.toString())) {
            ret.append("-");
        }
        return ret.toString();
    }

    public static boolean isSimReady(TelephonyManager telephonyManager) {
        boolean isExist = false;
        try {
            // Only SIM_STATE_READY counts as ready. Absent, locked, PIN- or PUK-required, unknown
            // and any other state give false, and so does any exception.
            int simState = telephonyManager.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    isExist = true;
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                default:
                    break;
            }
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (Exception e) {
        }

        return isExist;
    }

    public static void sendEvent(String pCategoryId, String pActionId, String pLabelId) {
        // The category, action and label ids are passed, in that order, through the chained calls,
        // and the result is handed to the app's analytics tracker. The same three ids are then
        // written to the analytics log.
        MusicBellRingApp.getAnalyticsTracker().a(new l()
                .a(pCategoryId)
                .b(pActionId)
                .c(pLabelId)
                .a());
        Logger.logAnalytics("sendEventTraking",
                "[categoryId] == " + pCategoryId + " " +
                        "[actionId] == " + pActionId + " " +
                        "[labelId] == " + pLabelId);
    }

    // 특수문자 치환
    public static String unescapeXml(String text){
        // "&amp;" is replaced first, so "&amp;lt;" becomes "<" rather than "&lt;".
        text = text.replace("&amp;", "&");
        text = text.replace("&lt;", "<");
        text = text.replace("&gt;", ">");
        text = text.replace("&apos;", "'");
        text = text.replace("&quot;", "\"");
        return text;
    }
}
