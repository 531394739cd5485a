package com.selvovo.lmd.me.activity;

import com.selvovo.lmd.common.GlobalConstants;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Robolectric gives every test new external storage, but GlobalConstants fixed the app's paths under the storage of
 * the sandbox's first test: points the storage back there, so the app's path checks and FileProvider roots agree.
 */
public final class AppStorage {
    public static void keep() {
        ShadowEnvironment.setExternalStorageDirectory(new File(GlobalConstants.appDir).getParentFile().toPath());
    }
}
