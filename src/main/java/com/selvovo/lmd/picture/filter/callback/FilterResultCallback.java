package com.selvovo.lmd.picture.filter.callback;

import com.selvovo.lmd.picture.filter.entity.Directory;

import java.util.List;

/**
 * Receives the files found by FileFilter, grouped by folder.
 */
public interface FilterResultCallback<T> {
    void onResult(List<Directory<T>> directories);
}
