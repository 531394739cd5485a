package com.smarttop.library.bean;

/** Stand-in for the address selector library's city entry. */
public class City {

    public int id;
    public String name;

    public City(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
