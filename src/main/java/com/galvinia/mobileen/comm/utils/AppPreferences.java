/*
 * Keeps app settings in one private SharedPreferences file named appInfo, reached through a
 * singleton that is created lazily on first use. Generic reads and writes pick the typed
 * SharedPreferences call from the value's class, and reads fall back to fixed defaults when a key
 * is absent. Three search keyword lists have their own keys: bid and home lists are stored as
 * string sets, and the recruitment list is stored as a JSON array string. The remaining methods
 * cover a first-open flag and a saved server time. All writes use apply, so they return before the
 * data reaches disk.
 */
package com.galvinia.mobileen.comm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * @function SharedPreferences工具
 */
public class AppPreferences {

    private SharedPreferences preferences;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppPreferences instance;

    /**
     * Only the first caller's context is used to open the file; contexts passed on later calls are
     * ignored until release clears the singleton.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(context);
                }
            }
        }
        return instance;
    }

    /**
     * Being public, this constructor can make extra instances beside the singleton; they all read
     * and write the same appInfo file.
     */
    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
    }

    /**
     * Clears only the static reference, so the next getInstance builds a new object; this object
     * and its preferences stay usable.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
    }

    public void remove(String tag) {
        preferences.edit().remove(tag).apply();
    }

    /**
     * Absent keys give an empty string, -1, false, or -1L. Every type that is not String, int or
     * boolean is read as a long. A key stored with a different type makes SharedPreferences throw
     * ClassCastException.
     */
    public <T> T getValue(String tag, Class<T> type) {
        T value;
        if (type == String.class) {
            value = (T) preferences.getString(tag, "");
        } else if (type == int.class || type == Integer.class) {
            value = (T) new Integer(preferences.getInt(tag, -1));
        } else if (type == boolean.class || type == Boolean.class) {
            value = (T) new Boolean(preferences.getBoolean(tag, false));
        } else {
            value = (T) new Long(preferences.getLong(tag, -1));
        }

        return value;
    }

    /**
     * The editor call follows the value's runtime class. Anything that is not a String, Integer or
     * Boolean is cast to Long, so a Float throws ClassCastException, and a null value fails when
     * it is unboxed for putLong.
     */
    public void put(String tag, Object t) {
        SharedPreferences.Editor editor = preferences.edit();
        if (t instanceof String) {
            editor.putString(tag, (String) t);
        } else if (t instanceof Integer) {
            editor.putInt(tag, (Integer) t);
        } else if (t instanceof Boolean) {
            editor.putBoolean(tag, (Boolean) t);
        } else {
            editor.putLong(tag, (Long) t);
        }

        editor.apply();
    }

    /**
     * An empty or null list removes the stored set. Duplicate keywords collapse to one entry.
     */
    public void saveBidSearchHotkeys(List<String> hotkeywords) {
        if (!ListUtils.isNotEmpty(hotkeywords)) {
            preferences.edit().remove("BID_SEARCH_HOTKEYWORDS").apply();
            return;
        }

        // LinkedHashSet drops repeated keywords and keeps the first occurrence of each, in list
        // order.
        LinkedHashSet<String> list = new LinkedHashSet<>();
        for (String key : hotkeywords) {
            list.add(key);
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet("BID_SEARCH_HOTKEYWORDS", list);
        editor.apply();
    }

    /**
     * Same storage rules as saveBidSearchHotkeys, under its own key.
     */
    public void saveHomeSearchHotkeys(List<String> hotkeywords) {
        if (!ListUtils.isNotEmpty(hotkeywords)) {
            preferences.edit().remove("HOME_SEARCH_HOTKEYWORDS").apply();
            return;
        }

        LinkedHashSet<String> list = new LinkedHashSet<>();
        for (String key : hotkeywords) {
            list.add(key);
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet("HOME_SEARCH_HOTKEYWORDS", list);
        editor.apply();
    }

    /**
     * Returns true until setNotFirstOpen has stored false.
     */
    public boolean isFirstOpen() {
        return preferences.getBoolean("isFirstOpen", true);
    }

    public void setNotFirstOpen() {
        put("isFirstOpen", false);
    }

    /**
     * Rejected input removes the key. The keywords are kept as one
     * serialized string, which preserves their list order.
     */
    public void saveRecruitmentSearchHotkeys(List<String> hotkeywords) {
        if (!ListUtils.isNotEmpty(hotkeywords)) {
            preferences.edit().remove("RECRUITMENT_SEARCH_HOTKEYWORDS").apply();
            return;
        }

        JsonArray array = new JsonArray();
        for (String key : hotkeywords) {
            array.add(key);
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("RECRUITMENT_SEARCH_HOTKEYWORDS", array.toString());
        editor.apply();
    }

    /**
     * Copies the stored set into a new list in the set's iteration order; a missing key gives an
     * empty list.
     */
    public List<String> getBidSearchHotkeys() {
        List<String> result = new ArrayList<>();
        Set<String> list = preferences.getStringSet("BID_SEARCH_HOTKEYWORDS", new LinkedHashSet<String>());
        if (list.isEmpty()) {
            return result;
        }

        for (String key : list) {
            result.add(key);
        }

        return result;
    }

    public List<String> getHomeSearchHotkeys() {
        List<String> result = new ArrayList<>();
        Set<String> list = preferences.getStringSet("HOME_SEARCH_HOTKEYWORDS", new LinkedHashSet<String>());
        if (list.isEmpty()) {
            return result;
        }

        for (String key : list) {
            result.add(key);
        }

        return result;
    }

    public List<String> getRecruitmentSearchHotkeys() {
        List<String> result = new ArrayList<>();
        // A missing key gives null here, and ListUtils decides whether parsing is skipped.
        String hotkeywords = preferences.getString("RECRUITMENT_SEARCH_HOTKEYWORDS", null);
        if (!ListUtils.isNotEmpty(hotkeywords)) {
            return result;
        }

        // The cast assumes the value was written by saveRecruitmentSearchHotkeys as a JSON array;
        // list order follows the array index.
        JsonArray array = (JsonArray) new JsonParser().parse(hotkeywords);
        for (int i = 0; array != null && i < array.size(); i++) {
            result.add(array.get(i).getAsString());
        }

        return result;
    }

    public void saveServerTime(long time) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("KEY_SERVER_CURRENT_TIME", time);
        editor.apply();
    }

    /**
     * Returns -1 when saveServerTime has never run.
     */
    public long getServerCurrentTime() {
        return preferences.getLong("KEY_SERVER_CURRENT_TIME", -1);
    }
}
