/*
 * One class covers two shapes. The first is an outer answer whose three list fields hold text. The
 * second is an item inside those lists, with a url, title, creation time, context, two image URL
 * fields and content. Every field is independent with a plain getter and setter, so which ones are
 * filled depends on the shape being read.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 加盟、技术文章、公告信息; wiRecruitments/wiTechnical/wiNotice 是列表的JSON文本
 */
public class JoinInforJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String wiRecruitments;
    private String wiTechnical;
    private String wiNotice;
    private String url;
    private String title;
    /**
     * The creation time is a boxed Long rather than text, so it is null when absent and must be
     * null-checked before unboxing to long.
     */
    private Long createTime;
    /**
     * context and content are separate strings with no link between them.
     */
    private String context;
    /**
     * imgUrl and imageUrl are separate fields, and nothing here copies one into the other.
     */
    private String imgUrl;
    private String imageUrl;
    private String content;

    public String getWiRecruitments() {
        return wiRecruitments;
    }

    public void setWiRecruitments(String wiRecruitments) {
        this.wiRecruitments = wiRecruitments;
    }

    public String getWiTechnical() {
        return wiTechnical;
    }

    public void setWiTechnical(String wiTechnical) {
        this.wiTechnical = wiTechnical;
    }

    public String getWiNotice() {
        return wiNotice;
    }

    public void setWiNotice(String wiNotice) {
        this.wiNotice = wiNotice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
