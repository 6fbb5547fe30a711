/*
 * Serves both as an outer answer and as one selectable item. As an answer it carries a flag and
 * three JSON-text lists; as an item it carries an id, a name and a check mark.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 擅长领域; brand/type/skill 是列表的JSON文本
 */
public class GoodFieldAllJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flag;
    private String brand;
    private String type;
    private String skill;
    /**
     * A nullable Integer id, so an item built without it reads back null.
     */
    private Integer id;
    private String name;
    /**
     * Starts false and only setCheck changes it. Selection state therefore lives in this object,
     * and a new instance built from fresh data starts unchecked again.
     */
    private boolean check;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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
