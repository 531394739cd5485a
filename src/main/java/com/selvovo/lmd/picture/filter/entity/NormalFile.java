/*
 * Holds the name, path, size in bytes and last-modified time of a picked file, plus a selection
 * flag that has no getter here. Equality and hashing use only the path, so two objects for the
 * same file match in sets and maps whatever their other fields hold.
 */
package com.selvovo.lmd.picture.filter.entity;

/**
 * A file offered by the file picker; two are equal when their paths are.
 */
public class NormalFile {

    private String name;
    private String path;
    private long size;
    private long date;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // A null path is never equal to anything, not even to itself.
        return o instanceof NormalFile && path != null && path.equals(((NormalFile) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
