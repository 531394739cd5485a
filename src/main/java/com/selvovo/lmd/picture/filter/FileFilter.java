/*
 * Scans external storage on a new thread for every file whose lowercased name ends in a dot plus
 * one of the given suffixes, and groups the matches by the path of the folder holding them.
 * getFiles starts the thread and walk fills a map keyed by folder path. The result is posted to
 * the activity's UI thread only after the whole walk has ended, so the map is never read while it
 * is being written. The folder path serves only as the map key; each Directory holds just its
 * files. The callback gets a fresh list of the groups, in the order each folder's first match was
 * found.
 */
package com.selvovo.lmd.picture.filter;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.selvovo.lmd.picture.filter.callback.FilterResultCallback;
import com.selvovo.lmd.picture.filter.entity.Directory;
import com.selvovo.lmd.picture.filter.entity.NormalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the files on external storage whose names end in one of the given suffixes ("pdf", "doc"),
 * on a worker thread, and hands them to the callback on the UI thread grouped by folder.
 */
public class FileFilter {

    public static void getFiles(final FragmentActivity activity, final FilterResultCallback<NormalFile> callback,
                                final String[] suffix) {
        new Thread() {
            @Override
            public void run() {
                final Map<String, Directory<NormalFile>> dirs = new LinkedHashMap<>();
                walk(Environment.getExternalStorageDirectory(), suffix, dirs);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(new ArrayList<>(dirs.values()));
                    }
                });
            }
        }.start();
    }

    private static void walk(File dir, String[] suffix, Map<String, Directory<NormalFile>> dirs) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that can't be read, and such a folder then contributes
        // nothing.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                walk(f, suffix, dirs);
                continue;
            }
            String name = f.getName().toLowerCase();
            for (String s : suffix) {
                // Matching ignores case and needs the dot, so "Report.PDF" matches "pdf" but
                // "mypdf" does not; the break stops a file being added twice when several suffixes
                // match it.
                if (name.endsWith("." + s.toLowerCase())) {
                    Directory<NormalFile> d = dirs.get(dir.getPath());
                    if (d == null) {
                        d = new Directory<>();
                        dirs.put(dir.getPath(), d);
                    }
                    NormalFile file = new NormalFile();
                    file.setName(f.getName());
                    file.setPath(f.getPath());
                    file.setSize(f.length());
                    file.setDate(f.lastModified());
                    d.getFiles().add(file);
                    break;
                }
            }
        }
    }
}
