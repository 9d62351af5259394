/*
 * Static helpers that read and write int, long and boolean values in one private preferences file
 * named NAMESPACE, fetched from the Activity on every call. Each store writes synchronously with
 * commit(), and each load returns 0 or false when the key has never been written.
 */
package com.telvano.soccerlogoquiz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** Interface class to extract and send data to SharedPreferences */
public class SharedPreferencesManager
{
    /**
     * Changing this points every key at a different file, so values stored earlier would no longer
     * be found.
     */
    public static final String NAMESPACE = "com.telvano.funwithflags";
    /**
     * Long holding the best local score, read and raised by LeaderboardManager.
     */
    public static final String KEY_HIGHSCORE_LOCAL = "com.telvano.funwithflags.highscore_local";
    public static final String KEY_TOTAL_SCORE = "com.telvano.funwithflags.total_score";
    public static final String KEY_ROUNDS = "com.telvano.funwithflags.rounds";
    /**
     * Boolean that LeaderboardManager.checkDailyLead sets once the player has held daily rank 1.
     */
    public static final String KEY_RANK_ONE = "com.telvano.funwithflags.rank_all";
    public static final String KEY_COMBO = "com.telvano.funwithflags.combo";
    public static final String KEY_QUICK = "com.telvano.funwithflags.quick";
    public static final String KEY_QUICK_DONE = "com.telvano.funwithflags.quick_done";
    public static final String KEY_QUICK_FAIL = "com.telvano.funwithflags.quick_fail";

    public static void storeSharedPref(Activity _activity, String _key, int _value)
    {
        SharedPreferences sp = getSharedPreferences(_activity);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt(_key, _value);
        // commit() blocks until the value is written; its success result is ignored.
        editor.commit();
    }

    public static void storeSharedPref(Activity _activity, String _key, boolean _value)
    {
        SharedPreferences sp = getSharedPreferences(_activity);
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean(_key, _value);
        editor.commit();
    }

    public static void storeSharedPref(Activity _activity, String _key, long _value)
    {
        SharedPreferences sp = getSharedPreferences(_activity);
        SharedPreferences.Editor editor = sp.edit();

        editor.putLong(_key, _value);
        editor.commit();
    }

    /**
     * A key must be read with the type it was stored as, since SharedPreferences throws
     * ClassCastException on a mismatch.
     */
    public static int loadSharedPrefInt(Activity _activity, String _key)
    {
        return getSharedPreferences(_activity).getInt(_key, 0);
    }

    public static long loadSharedPrefLong(Activity _activity, String _key)
    {
        return getSharedPreferences(_activity).getLong(_key, 0);
    }

    public static Boolean loadSharedPrefBoolean(Activity _activity, String _key)
    {
        return getSharedPreferences(_activity).getBoolean(_key, false);
    }

    /**
     * Read-then-write: a stored 4 with _inc 1 becomes 5, and a key never written starts from 0.
     */
    public static void incrementSharedPref(Activity _activity, String _key, int _inc)
    {
        SharedPreferences sp = getSharedPreferences(_activity);
        if(sp != null)
            storeSharedPref(_activity, _key, (loadSharedPrefInt(_activity, _key) + _inc));
    }

    public static SharedPreferences getSharedPreferences(Activity _activity)
    {
        return _activity.getSharedPreferences(NAMESPACE, Context.MODE_PRIVATE);
    }
}
