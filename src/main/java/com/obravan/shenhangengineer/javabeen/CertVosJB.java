/*
 * Holds an id and a name. Unlike most beans in this package it is not Serializable, and an unset
 * id reads back 0.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * 证书: a row of the ZHENGSHU table
 */
public class CertVosJB {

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
