// Stand-in for the Umeng share SDK: a WeChat mini program to share, with a web page to fall back on.
package com.umeng.socialize.media;

public class UMMin {
    private final String mWebpageUrl;
    private String mTitle;
    private String mDescription;
    private String mPath;
    private String mUserName;
    private UMImage mThumb;

    public UMMin(String webpageUrl) {
        mWebpageUrl = webpageUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /** The page inside the mini program. */
    public void setPath(String path) {
        mPath = path;
    }

    /** The mini program's original id. */
    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
