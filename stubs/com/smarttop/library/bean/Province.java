package com.smarttop.library.bean;

/** Stand-in for the address selector library's province entry. */
public class Province {

    public int id;
    public String name;

    public Province(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
