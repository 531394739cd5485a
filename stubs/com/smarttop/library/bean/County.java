package com.smarttop.library.bean;

/** Stand-in for the address selector library's county (district) entry. */
public class County {

    public int id;
    public String name;

    public County(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
