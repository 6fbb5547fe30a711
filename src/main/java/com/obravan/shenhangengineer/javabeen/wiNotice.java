/*
 * One company notice shown in list rows: id, address, title, creation time, content and image
 * address, plus two public fields that point at the slide rows currently showing it. The view
 * references make it unsuitable for Serializable, and it does not implement it.
 */
package com.obravan.shenhangengineer.javabeen;

import com.obravan.shenhangengineer.widgt.SliderView;
import com.obravan.shenhangengineer.widgt.SlidingDeleteSlideView;

/**
 * 公司公告
 */
public class wiNotice {

    /** 显示本条的侧滑行 */
    public SlidingDeleteSlideView slideView;
    /** 显示本条的侧滑行(展开列表) */
    public SliderView sliderView1;

    /**
     * Primitive int; 0 when never set.
     */
    private int id;
    private String url;
    private String title;
    /**
     * Held as a long number rather than text, unlike most beans here, so formatting it for display
     * is left to the caller.
     */
    private long createTime;
    private String content;
    /**
     * Named imageUrl here, while wiTechnical uses imgUrl for its picture.
     */
    private String imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
