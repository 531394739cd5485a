package com.selvovo.lmd.shadows;

import android.system.ErrnoException;
import android.system.OsConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

import java.io.File;
import java.io.FileDescriptor;

/**
 * Robolectric shadow (the host makes an empty file where a read open names a missing one, e.g. in
 * BitmapFactory.decodeFile): an open without O_CREAT of a missing file fails with ENOENT, as on the platform.
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
public class ShadowMissingFileOpen extends ShadowLinux {
    @Override
    @Implementation
    protected FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
        if ((flags & OsConstants.O_CREAT) == 0 && !new File(path).exists()) {
            throw new ErrnoException("open", OsConstants.ENOENT);
        }
        return super.open(path, flags, mode);
    }
}
