/*
 * Pairs an int id with a name string, each with a plain getter and setter. An unset id reads back
 * 0.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 厂商
 */
public class ManufactureJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
