/*
 * One province entry for a selectable list: id and name as received, plus a check flag that starts
 * false and that the list can toggle; Serializable, so it can be put into Intent extras.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 省
 */
public class ProvinceJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private boolean check;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
