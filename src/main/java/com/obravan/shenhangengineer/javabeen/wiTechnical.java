/*
 * One technical article shown in list rows, shaped like wiNotice with two public references to the
 * slide rows that show it. Its text and picture fields are named context and imgUrl, unlike
 * content and imageUrl in wiNotice, so code that fills either class by field name must use each
 * class's own names.
 */
package com.obravan.shenhangengineer.javabeen;

import com.obravan.shenhangengineer.widgt.SliderView;
import com.obravan.shenhangengineer.widgt.SlidingDeleteSlideView;

/**
 * 技术文章
 */
public class wiTechnical {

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
     * Long number, not text; display formatting is left to the caller.
     */
    private long createTime;
    private String context;
    private String imgUrl;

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
}
