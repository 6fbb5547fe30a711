/*
 * Holds one value, templateDetailDtoList, as a single String with a plain getter and setter.
 */
package com.obravan.shenhangengineer.javabeen;

public class DeliverBean {

    //先写成字符串
    private String templateDetailDtoList;

    public String getTemplateDetailDtoList() {
        return templateDetailDtoList;
    }

    public void setTemplateDetailDtoList(String templateDetailDtoList) {
        this.templateDetailDtoList = templateDetailDtoList;
    }
}
