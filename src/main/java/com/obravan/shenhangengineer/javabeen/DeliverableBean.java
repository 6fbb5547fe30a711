/*
 * Carries one deliverable link with its label, plus Integer flags that steer display, jumping and
 * view-or-edit mode; the accessors store and return values unchanged.
 */
package com.obravan.shenhangengineer.javabeen;

public class DeliverableBean {
    //可交付件的链接，如果为空则不会显示
    private String deliverableLink;
    //描述 (产品手册)
    private String deliverableLinkName;

    //是否显示跳转链接，0，则不显示，
    private Integer jumpFlag;
    //是否跳转定制页面
    private Integer jumpPageFlag;
    //查看或编辑可交付件用到：1可查看，2可编辑,3确认修改，4审核成功，5审核驳回）
    private Integer viewOrEdit;

    /**
     * viewOrEdit and the two jump flags are Integer wrappers, so they are null when unset; check
     * for null before comparing with equals or intValue, because unboxing null throws
     * NullPointerException.
     */
    public Integer getViewOrEdit() {
        return viewOrEdit;
    }

    public void setViewOrEdit(Integer viewOrEdit) {
        this.viewOrEdit = viewOrEdit;
    }

    public String getDeliverableLink() {
        return deliverableLink;
    }

    public void setDeliverableLink(String deliverableLink) {
        this.deliverableLink = deliverableLink;
    }

    public String getDeliverableLinkName() {
        return deliverableLinkName;
    }

    public void setDeliverableLinkName(String deliverableLinkName) {
        this.deliverableLinkName = deliverableLinkName;
    }

    public Integer getJumpFlag() {
        return jumpFlag;
    }

    public Integer getJumpPageFlag() {
        return jumpPageFlag;
    }

    public void setJumpPageFlag(Integer jumpPageFlag) {
        this.jumpPageFlag = jumpPageFlag;
    }

    public void setJumpFlag(Integer jumpFlag) {
        this.jumpFlag = jumpFlag;
    }
}
