package com.smarttop.library.bean;

/** Stand-in for the address selector library's street (town) entry. */
public class Street {

    public int id;
    public String name;

    public Street(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
