/*
 * Plain data holder with five fields, each read and written through a getter and setter pair. No
 * field is checked or defaulted, so each stays null until its setter runs.
 */
package com.obravan.shenhangengineer.biz;

/**
 * 快讯任务的本地数据
 */
public class JsonKuaiXunBiz {

    private String flag;
    private String description;
    private String taskSubject;
    private String taskState;
    /**
     * Boxed Integer, so an unset id reads as null rather than 0, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer kuaixunTaskId;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTaskSubject() {
        return taskSubject;
    }

    public void setTaskSubject(String taskSubject) {
        this.taskSubject = taskSubject;
    }

    public String getTaskState() {
        return taskState;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public Integer getKuaixunTaskId() {
        return kuaixunTaskId;
    }

    public void setKuaixunTaskId(Integer kuaixunTaskId) {
        this.kuaixunTaskId = kuaixunTaskId;
    }
}
