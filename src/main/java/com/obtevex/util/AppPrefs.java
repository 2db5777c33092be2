/*
 * Wraps one SharedPreferences file, opened in private mode, with static getters and setters for
 * app settings. These cover notification levels and quiet hours, server overrides, push
 * registration data, first-run and dialog flags, and a search history. Each setter opens an
 * editor, writes its keys and commits synchronously, so the value is on disk when the call
 * returns. Getters supply their own defaults when a key is absent, so no setup call has to come
 * first. The search history is one delimited string that the save, remove, get and clear methods
 * each split or rewrite.
 */
package com.obtevex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.obtevex.page.SearchPage;
import com.lgu070.R;

public class AppPrefs {
    /**
     * Key for the start logo index; saveStartLogoIndex and getStartLogoIndex must share it or the
     * stored value is never found.
     */
    private static String startLogoKey = "START_LOGO";

    /**
     * Read back by getPushGwKey, which returns 0 when nothing was saved.
     */
    public static void savePushGwKey(Context ctx, int key) {
        Editor editor = getPreferences(ctx).edit();
        editor.putInt("pushGW_key", key);
        editor.commit();
    }

    // search history is stored as one string joined by "&bit&", newest first, at most 50 entries
    public static void saveSearchHistory(Context ctx, String keyword) {
        // Opens the same file that getPreferences returns, by name.
        SharedPreferences setting = ctx.getSharedPreferences("UBellRingPreferences", 0);
        String history = setting.getString("SearchHistoryKey", null);
        Editor editor = setting.edit();
        String[] tempHistory;
        int i;
        // First save ever: the keyword alone becomes the whole history.
        if (history == null) {
            editor.putString("SearchHistoryKey", keyword);
            editor.commit();
            return;
        }
        tempHistory = history.split("&bit&");
        // If the keyword is already the newest entry nothing is written. Otherwise the list is
        // rebuilt starting from the old head, with the keyword ending up first.
        if (!tempHistory[0].equals(keyword)) {
            history = tempHistory[0];
            int length = tempHistory.length;
            boolean isAdded = true;
            // A full list of 50: entries 1 to 48 are copied. Entry 49 is dropped to make room for
            // a new keyword, or kept when the keyword was found and moved, so the count stays at
            // 50.
            if (tempHistory.length == 50) {
                length = 49;
                int i2 = 1;
                while (i2 < length) {
                    // Only the first later match is moved, and prepending it puts it ahead of
                    // everything built so far. For example, [b, a, c] with keyword a becomes a, b,
                    // c.
                    if (isAdded && tempHistory[i2].equals(keyword)) {
                        isAdded = false;
                        history = keyword + "&bit&" + history;
                    } else {
                        history = history + "&bit&" + tempHistory[i2];
                    }
                    i2++;
                }
                if (isAdded) {
                    history = keyword + "&bit&" + history;
                } else {
                    history = history + "&bit&" + tempHistory[49];
                }
            } else {
                // Shorter list: the same move-to-front pass without a cap, so a new keyword grows
                // the list by one.
                i = 1;
                while (i < tempHistory.length) {
                    if (isAdded && tempHistory[i].equals(keyword)) {
                        isAdded = false;
                        history = keyword + "&bit&" + history;
                    } else {
                        history = history + "&bit&" + tempHistory[i];
                    }
                    i++;
                }
                if (isAdded) {
                    history = keyword + "&bit&" + history;
                }
            }
            editor.putString("SearchHistoryKey", history);
            editor.commit();
        }
    }

    /**
     * INFO stores to one key, while EVENT, NOTI, OUTER and INTENT share another. An unparsable or
     * negative level, or any other type, writes nothing, though commit still runs.
     */
    public static void saveNotiLevel(Context ctx, String type, String level) {
        Editor editor = getPreferences(ctx).edit();
        int _level = -1;
        try {
            _level = Integer.parseInt(level);
        } catch (Exception e) {
        }
        if (_level > -1) {
            if ("INFO".equals(type)) {
                editor.putInt("textNoti", _level);
            } else if ("EVENT".equals(type) || "NOTI".equals(type) || "OUTER".equals(type) || "INTENT".equals(type)) {
                editor.putInt("event", _level);
            }
        }
        editor.commit();
    }

    /**
     * getUserInputServer returns these three in the same order.
     */
    public static void saveUserInputServer(Context ctx, String url, String ip, String port) {
        Editor editor = getPreferences(ctx).edit();
        editor.putString("userInputServerURL", url);
        editor.putString("userInputServerIP", ip);
        editor.putString("userInputServerPort", port);
        editor.commit();
    }

    public static void saveBannerEnabled(Context ctx, boolean enabled) {
        Editor editor = getPreferences(ctx).edit();
        editor.putBoolean("bannerkey", enabled);
        editor.commit();
    }

    /**
     * Uses the search page as its Context; once the key is removed, getSearchHistory returns null.
     */
    public static void clearSearchHistory(SearchPage ctx) {
        Editor editor = ctx.getSharedPreferences("UBellRingPreferences", 0).edit();
        editor.remove("SearchHistoryKey");
        editor.commit();
    }

    public static boolean isBannerEnabled(Context ctx) {
        return getPreferences(ctx).getBoolean("bannerkey", true);
    }

    /**
     * Returns the entries as they were before the removal, or null when no history exists. The
     * page is told to hide its delete button when the last entry goes.
     */
    public static String[] removeSearchHistoryEntry(SearchPage ctx, String keyword) {
        SharedPreferences setting = ctx.getSharedPreferences("UBellRingPreferences", 0);
        String history = setting.getString("SearchHistoryKey", null);
        Editor editor = setting.edit();
        String[] tempHistory = null;
        if (history != null) {
            tempHistory = history.split("&bit&");
            int length = tempHistory.length;
            // When the head matches, the rebuild starts from the second entry and skips later
            // entries equal to keyword.
            if (tempHistory[0].equals(keyword)) {
                if (length < 2) {
                    // the only entry was removed; storing null drops the key
                    ctx.hideDeleteButton();
                    history = null;
                } else {
                    history = tempHistory[1];
                    int i2 = 2;
                    while (i2 < length) {
                        if (!tempHistory[i2].equals(keyword)) {
                            history = history + "&bit&" + tempHistory[i2];
                        }
                        i2++;
                    }
                }
            } else {
                // Otherwise the head is kept and every later match is dropped.
                history = tempHistory[0];
                int i = 1;
                while (i < length) {
                    if (!tempHistory[i].equals(keyword)) {
                        history = history + "&bit&" + tempHistory[i];
                    }
                    i++;
                }
            }
            editor.putString("SearchHistoryKey", history);
            editor.commit();
        }
        return tempHistory;
    }

    /**
     * From here on isFirstRun, which defaults to true, returns false.
     */
    public static void markFirstRunDone(Context ctx) {
        Editor editor = getPreferences(ctx).edit();
        editor.putBoolean("firstkey", false);
        editor.commit();
    }

    /**
     * Read by isServiceEnabled with the same key string, defaulting to true.
     */
    public static void saveServiceEnabled(Context ctx, boolean enabled) {
        Editor editor = getPreferences(ctx).edit();
        editor.putBoolean("ServeiceState", enabled);
        editor.commit();
    }

    /**
     * Unlike the other setters, returns commit's result, which is false when the write failed.
     */
    public static boolean saveStartLogoIndex(Context ctx, int index) {
        Editor editor = getPreferences(ctx).edit();
        editor.putInt(startLogoKey, index);
        return editor.commit();
    }

    /**
     * A type counts as off when its group has no level stored or a negative one. Types outside
     * both groups always count as off.
     */
    public static boolean isNotiOff(Context ctx, String type) {
        int level = -1;
        if ("INFO".equals(type)) {
            level = getPreferences(ctx).getInt("textNoti", -1);
        } else if ("EVENT".equals(type) || "NOTI".equals(type) || "OUTER".equals(type) || "INTENT".equals(type)) {
            level = getPreferences(ctx).getInt("event", -1);
        }
        return level < 0;
    }

    /**
     * True when the stored level for the type's group is at least the incoming one: stored 2 gives
     * true for "1" and false for "3". An unparsable level becomes -1, which any stored value, or
     * the -1 default, meets.
     */
    public static boolean isNotiLimitReached(Context ctx, String type, String level) {
        int _level = -1;
        int currentLevel = -1;
        try {
            _level = Integer.parseInt(level);
        } catch (Exception e) {
        }
        if ("INFO".equals(type)) {
            currentLevel = getPreferences(ctx).getInt("textNoti", -1);
        } else if ("EVENT".equals(type) || "NOTI".equals(type) || "OUTER".equals(type) || "INTENT".equals(type)) {
            currentLevel = getPreferences(ctx).getInt("event", -1);
        }
        return currentLevel >= _level;
    }

    public static void saveHiddenServer(Context ctx, String server) {
        Editor editor = getPreferences(ctx).edit();
        editor.putString("HiddenServer", server);
        editor.commit();
    }

    public static void saveIgnoreNotiState(Context ctx, boolean enabled) {
        Editor editor = getPreferences(ctx).edit();
        editor.putBoolean("IgnoreNotiState", enabled);
        editor.commit();
    }

    public static boolean isFirstRun(Context ctx) {
        return getPreferences(ctx).getBoolean("firstkey", true);
    }

    /**
     * Notifies only when the group is on and its stored level reaches the message's level.
     */
    public static boolean shouldNotify(Context ctx, String type, String level) {
        if (!isNotiOff(ctx, type)) {
            return isNotiLimitReached(ctx, type, level);
        }
        return false;
    }

    public static void saveHiddenLog(Context ctx, String log) {
        Editor editor = getPreferences(ctx).edit();
        editor.putString("HiddenLog", log);
        editor.commit();
    }

    public static void saveIgnoreTimeRange(Context ctx, String start, String end) {
        Editor editor = getPreferences(ctx).edit();
        editor.putString("ignoreStartTime", start);
        editor.putString("ignoreEndTime", end);
        editor.commit();
    }

    public static void saveShowedDialog(Context ctx, boolean showed) {
        Editor editor = getPreferences(ctx).edit();
        editor.putBoolean("showedDlg", showed);
        editor.commit();
    }

    /**
     * Entries come back newest first, or null if nothing was saved or the history was cleared.
     */
    public static String[] getSearchHistory(Context ctx) {
        String history = getPreferences(ctx).getString("SearchHistoryKey", null);
        if (history != null) {
            return history.split("&bit&");
        }
        return null;
    }

    public static void saveMacAddress(Context ctx, String addr) {
        Editor editor = getPreferences(ctx).edit();
        editor.putString("macAddress", addr);
        editor.commit();
    }

    public static void savePushGwRegistered(Context ctx, boolean registered) {
        Editor editor = getPreferences(ctx).edit();
        editor.putBoolean("pushgw_registered", registered);
        editor.commit();
    }

    public static boolean isServiceEnabled(Context ctx) {
        return getPreferences(ctx).getBoolean("ServeiceState", true);
    }

    public static void saveGcmDeviceToken(Context ctx, String token) {
        Editor editor = getPreferences(ctx).edit();
        editor.putString("gcm_device_token", token);
        editor.commit();
    }

    /**
     * Defaults to true when never saved.
     */
    public static boolean isIgnoreNotiState(Context ctx) {
        return getPreferences(ctx).getBoolean("IgnoreNotiState", true);
    }

    public static void savePushGwUuid(Context ctx, String uuid) {
        Editor editor = getPreferences(ctx).edit();
        editor.putString("pushgw_uuid", uuid);
        editor.commit();
    }

    /**
     * Defaults to false, so a dialog counts as not yet shown until saveShowedDialog stores true.
     */
    public static boolean hasShownDialog(Context ctx) {
        return getPreferences(ctx).getBoolean("showedDlg", false);
    }

    public static String getHiddenServer(Context ctx) {
        return getPreferences(ctx).getString("HiddenServer", "");
    }

    public static String getHiddenLog(Context ctx) {
        return getPreferences(ctx).getString("HiddenLog", "");
    }

    /**
     * Missing parts come back as empty strings, in the order URL, IP, port.
     */
    public static String[] getUserInputServer(Context ctx) {
        String[] result = new String[3];
        result[0] = getPreferences(ctx).getString("userInputServerURL", "");
        result[1] = getPreferences(ctx).getString("userInputServerIP", "");
        result[2] = getPreferences(ctx).getString("userInputServerPort", "");
        return result;
    }

    public static int getPushGwKey(Context ctx) {
        return getPreferences(ctx).getInt("pushGW_key", 0);
    }

    public static String getMacAddress(Context ctx) {
        return getPreferences(ctx).getString("macAddress", "");
    }

    public static int getStartLogoIndex(Context ctx) {
        return getPreferences(ctx).getInt(startLogoKey, 0);
    }

    /**
     * Falls back to string resources for any bound not yet saved through saveIgnoreTimeRange.
     */
    public static String[] getIgnoreTimeRange(Context ctx) {
        String[] result = new String[2];
        SharedPreferences setting = getPreferences(ctx);
        result[0] = setting.getString("ignoreStartTime", ctx.getResources().getString(R.string.noti_igore_start_time));
        result[1] = setting.getString("ignoreEndTime", ctx.getResources().getString(R.string.noti_igore_end_time));
        return result;
    }

    public static String getGcmDeviceToken(Context ctx) {
        return getPreferences(ctx).getString("gcm_device_token", "");
    }

    public static boolean isPushGwRegistered(Context ctx) {
        return getPreferences(ctx).getBoolean("pushgw_registered", false);
    }

    /**
     * Mode 0 is MODE_PRIVATE; every accessor here that calls this helper uses this one file.
     */
    private static SharedPreferences getPreferences(Context cxt) {
        return cxt.getSharedPreferences("UBellRingPreferences", 0);
    }
}
