/*
 * Holds message, activity and order counts, each as a nullable Integer with a plain getter and
 * setter. The sample comment shows a count arriving as null, and a field that is never set also
 * reads back as null. A caller that unboxes a getter's result into an int therefore gets a
 * NullPointerException unless it checks for null first. No count is derived from another; totals
 * and not-yet counts are stored independently.
 */
package com.elrevex.smb.newengineer.Bean;

public class PlatformNewsBean {

    /**
     * informMessageSum : 0
     * activitySum : 4
     * messageSum : 0
     * notInformMessage : null
     * notActivity : 0
     */

    private Integer informMessageSum;
    private Integer activitySum;
    private Integer messageSum;
    private Integer notInformMessage;
    private Integer notActivity;

    public Integer getNotOrderSum() {
        return notOrderSum;
    }

    public void setNotOrderSum(Integer notOrderSum) {
        this.notOrderSum = notOrderSum;
    }

    public Integer getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(Integer orderSum) {
        this.orderSum = orderSum;
    }

    /**
     * Declared after its accessors, but it behaves like the other counts and stays null until set.
     */
    private Integer orderSum;
    private Integer notOrderSum;

    public Integer getInformMessageSum() {
        return informMessageSum;
    }

    public void setInformMessageSum(Integer informMessageSum) {
        this.informMessageSum = informMessageSum;
    }

    public Integer getActivitySum() {
        return activitySum;
    }

    public void setActivitySum(Integer activitySum) {
        this.activitySum = activitySum;
    }

    public Integer getMessageSum() {
        return messageSum;
    }

    public void setMessageSum(Integer messageSum) {
        this.messageSum = messageSum;
    }

    public Integer getNotInformMessage() {
        return notInformMessage;
    }

    public void setNotInformMessage(Integer notInformMessage) {
        this.notInformMessage = notInformMessage;
    }

    public Integer getNotActivity() {
        return notActivity;
    }

    public void setNotActivity(Integer notActivity) {
        this.notActivity = notActivity;
    }
}
