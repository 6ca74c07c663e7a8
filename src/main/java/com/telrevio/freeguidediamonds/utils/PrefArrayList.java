/*
 * Stores a growing list of strings in the default SharedPreferences as a count under "Status_size"
 * plus one entry per index under "Status_0", "Status_1" and so on. saveArray appends one item and
 * loadArray reads the items back in insertion order.
 */
package com.telrevio.freeguidediamonds.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class PrefArrayList {

    public static boolean saveArray(Context context, String item) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        // The current count is the next free index: with 2 items stored, the new item goes to
        // "Status_2" and the count becomes 3.
        int idx = prefs.getInt("Status_size", 0);

        editor.putInt("Status_size", idx + 1);
        editor.remove("Status_" + idx);
        editor.putString("Status_" + idx, item);

        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public static List<String> loadArray(Context context) {
        List<String> list = new ArrayList<>();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        list.clear();

        int size = prefs.getInt("Status_size", 0);


        for (int i = 0; i < size; i++) {
            // A missing key yields null, which is still added, so the list always has exactly the
            // stored count of elements.
            String val = prefs.getString("Status_" + i, null);
            list.add(val);
        }
        return list;
    }

}
