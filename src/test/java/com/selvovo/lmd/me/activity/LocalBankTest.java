package com.selvovo.lmd.me.activity;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.common.GlobalConstants;

import org.junit.Before;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Base of the local bank tests. The app's folders (GlobalConstants) are fixed for the JVM as on a device, while the
 * host gives each test a new external storage: it is pointed back at them, so FileProvider finds the app's files.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class LocalBankTest extends AppTest {
    @Before
    public void keepTheAppsStorage() {
        ShadowEnvironment.setExternalStorageDirectory(new File(GlobalConstants.appDir).getParentFile().toPath());
    }
}
