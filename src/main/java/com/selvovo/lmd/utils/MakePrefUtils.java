package com.selvovo.lmd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solidfire.gson.Gson;
import com.solidfire.gson.reflect.TypeToken;

import java.util.List;

/** Ticked question ids while a paper is made, one JSON list per key, in their own preferences file. */
public class MakePrefUtils {
    private static final String NAME = "lmd_make";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putList(Context context, String key, List<Long> list) {
        sp(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /** The ids stored under key, read back as Long (whatever the caller's element type), or null if none. */
    public static <T> List<T> getList(Context context, String key) {
        String json = sp(context).getString(key, null);
        return json == null ? null : new Gson().<List<T>>fromJson(json, new TypeToken<List<Long>>() {}.getType());
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
