/*
 * Holds one training record: title, date, content, a number, address, method, creation time, a
 * publish status, a sign-up status with its display name, and three course-related ids. Each field
 * is set and read through a plain accessor with no checks or conversion. Unlike several beans in
 * this package, it is not Serializable.
 */
package com.obravan.shenhangengineer.javabeen;

public class ShenXingXueYuanJB {

    /**
     * The fields without a modifier have package access, so other classes in this package can read
     * or write them directly and bypass the setters.
     */
    Integer id;
    String  trainingtitle;
    String  trainingdate;
    String  trainingcontent;
    /**
     * Integer rather than int, so an unset value is null and unboxing it throws
     * NullPointerException.
     */
    Integer trainingnumber;
    String  trainingaddress;
    String  trainingmethod;//现场参与线上直播
    String  createTime;
    /**
     * Boxed Integer, so a record can carry null here as well as the two listed values.
     */
    Integer status;     //1是发布状态  0是关闭状态
    Integer bmStatus;  //报名状态  0 报名成功  1已报名
    /**
     * The name is stored apart from bmStatus, and neither setter updates the other, so callers
     * must set both.
     */
    String bmStatusName;
    /**
     * The three kx fields are private, unlike the fields above, and their ids are kept as String
     * rather than Integer.
     */
    private String kxType;//课程分类
    private String kxRelationId;//讲师Id
    private String kxSubjectId;//课程分类Id



    public Integer getId() {
        return id;
    }

    public String getKxType() {
        return kxType;
    }

    public void setKxType(String kxType) {
        this.kxType = kxType;
    }

    public String getKxRelationId() {
        return kxRelationId;
    }

    public void setKxRelationId(String kxRelationId) {
        this.kxRelationId = kxRelationId;
    }

    public String getKxSubjectId() {
        return kxSubjectId;
    }

    public void setKxSubjectId(String kxSubjectId) {
        this.kxSubjectId = kxSubjectId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTrainingtitle() {
        return trainingtitle;
    }

    public void setTrainingtitle(String trainingtitle) {
        this.trainingtitle = trainingtitle;
    }

    public String getTrainingdate() {
        return trainingdate;
    }

    public void setTrainingdate(String trainingdate) {
        this.trainingdate = trainingdate;
    }

    public String getTrainingcontent() {
        return trainingcontent;
    }

    public void setTrainingcontent(String trainingcontent) {
        this.trainingcontent = trainingcontent;
    }

    public Integer getTrainingnumber() {
        return trainingnumber;
    }

    public void setTrainingnumber(Integer trainingnumber) {
        this.trainingnumber = trainingnumber;
    }

    public String getTrainingaddress() {
        return trainingaddress;
    }

    public void setTrainingaddress(String trainingaddress) {
        this.trainingaddress = trainingaddress;
    }

    public String getTrainingmethod() {
        return trainingmethod;
    }

    public void setTrainingmethod(String trainingmethod) {
        this.trainingmethod = trainingmethod;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getBmStatus() {
        return bmStatus;
    }

    public void setBmStatus(Integer bmStatus) {
        this.bmStatus = bmStatus;
    }

    public String getBmStatusName() {
        return bmStatusName;
    }

    public void setBmStatusName(String bmStatusName) {
        this.bmStatusName = bmStatusName;
    }
}
