package com.obravan.shenhangengineer.javabeen;

/**
 * 服务中的工单: 我的工单 plus the name of its service step
 */
public class MyGongDanServiceJB extends MyGongDanJB {

    private String status;//服务状态

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
