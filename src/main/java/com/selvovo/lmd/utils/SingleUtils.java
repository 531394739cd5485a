package com.selvovo.lmd.utils;

import com.solidfire.gson.Gson;

/** One Gson shared by the app. */
public class SingleUtils {
    private static final Gson gson = new Gson();

    public static Gson getGsonInstance() {
        return gson;
    }
}
