/*
 * Opens a local file in an app the user picks from a chooser. The MIME type comes from the file's
 * extension, and read access is granted through a file-provider URI.
 */
package com.selvovo.lmd.me.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.selvovo.lmd.utils.PackageUtils;

import java.io.File;

/**
 * Offers the apps that can open a downloaded file.
 */
public class OpenFileTipDialog {

    public static void openFiles(String path, Context context) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(PackageUtils.getFileProviderUri(context, new File(path)), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "打开文件"));
    }
}
