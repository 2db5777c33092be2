/*
 * Routes log messages by level to logcat under four tags, gated by public static flags that
 * callers can change at runtime. Network messages can also be appended to a daily file on external
 * storage. logError writes every level at error priority, regardless of the flags. logNewFeature
 * and logAnalytics are shortcuts into log.
 */
package com.obtevex.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
    /**
     * Gates levels 1 to 3 in log and the stack traces in logException; off by default.
     */
    public static boolean debugEnabled = false;
    /**
     * Turns on the file copy of level 0 messages, independently of networkDebug.
     */
    public static boolean fileLogEnabled = false;
    /**
     * The day format names the log file, so each file holds one day's messages; the second format
     * stamps each line.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    private static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static boolean networkDebug = false;

    // level: 0 = network, 1 = system, 2 = new feature, 3 = analytics
    public static void log(int level, String tag, String msg) {
        switch (level) {
            case 0:
                if (networkDebug) {
                    Log.d("NETWORK", "[" + tag + "] - " + msg);
                }
                // network messages are also appended to a daily file on external storage
                if (fileLogEnabled) {
                    try {
                        // Any I/O failure is swallowed, so logging never throws to the caller. The
                        // writer opens in append mode and is closed after each message.
                        File dir = new File(storageDir + "/" + "BELLRINGLOG");
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        Date date = new Date();
                        String str_date = dateFormat.format(date);
                        String str_dateTime = dateTimeFormat.format(date);
                        File file = new File(storageDir + "/" + "BELLRINGLOG" + "/BELLR_" + str_date + ".log");
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        String log = "[" + str_dateTime + "] [" + tag + "]  " + msg;
                        FileWriter fw = new FileWriter(file, true);
                        fw.write(log);
                        fw.write("\n");
                        fw.close();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 1:
                if (debugEnabled) {
                    Log.d("SYSTEM", "[" + tag + "] - " + msg);
                    return;
                }
                return;
            case 2:
                if (debugEnabled) {
                    Log.d("NEW_FEATURE", "[" + tag + "] - " + msg);
                    return;
                }
                return;
            case 3:
                if (debugEnabled) {
                    Log.d("ANALYTICS", "[" + tag + "] - " + msg);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static void logException(Exception e) {
        if (debugEnabled) {
            e.printStackTrace();
        }
    }

    public static void logNewFeature(String tag, String msg) {
        log(2, tag, msg);
    }

    /**
     * Always writes, ignoring debugEnabled and networkDebug; an unknown level writes nothing.
     */
    public static void logError(int level, String tag, String msg) {
        switch (level) {
            case 0:
                Log.e("NETWORK", "[" + tag + "] - " + msg);
                return;
            case 1:
                Log.e("SYSTEM", "[" + tag + "] - " + msg);
                return;
            case 2:
                Log.e("NEW_FEATURE", "[" + tag + "] - " + msg);
                return;
            case 3:
                Log.e("ANALYTICS", "[" + tag + "] - " + msg);
                return;
            default:
                return;
        }
    }

    public static void logAnalytics(String tag, String msg) {
        log(3, tag, msg);
    }
}
