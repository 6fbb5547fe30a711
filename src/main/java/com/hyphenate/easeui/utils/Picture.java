/*
 * Immutable image model keyed by its URL. equals and hashCode both use the full URL string, so
 * instances with the same URL act as the same map key. getImageId drops the query part; for
 * example, a/b.jpg?w=100 gives a/b.jpg.
 */
package com.hyphenate.easeui.utils;

public class Picture {
    private final String imageUrl;

    public Picture(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getImageId() {
        if (imageUrl.contains("?")){
            // Cuts at the last '?', so any earlier question marks stay in the id.
            return imageUrl.substring(0,imageUrl.lastIndexOf("?"));
        }else {
            return imageUrl;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Picture)) {
            return false;
        }
        return imageUrl.equals(((Picture)o).getImageUrl());
    }

    @Override
    public int hashCode() {
        return imageUrl.hashCode();
    }
}
