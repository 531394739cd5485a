package com.selvovo.lmd.picture.filter.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked files of one folder.
 */
public class Directory<T> {

    private List<T> files = new ArrayList<>();

    public List<T> getFiles() {
        return files;
    }
}
