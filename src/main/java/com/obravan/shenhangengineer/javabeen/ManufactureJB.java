package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 厂商
 */
public class ManufactureJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
