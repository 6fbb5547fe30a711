/*
 * Pairs an int id with a worktime string. The class is not Serializable, and an unset id reads
 * back 0.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * 服务年限
 */
public class PersonIFNianXianJB {

    private int id;
    private String worktime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }
}
