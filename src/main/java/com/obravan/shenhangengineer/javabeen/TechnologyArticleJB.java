/*
 * Wraps the list of wiTechnical entries; the list stays null until it is set.
 */
package com.obravan.shenhangengineer.javabeen;

import java.util.List;

/**
 * 技术文章列表的外层
 */
public class TechnologyArticleJB {

    /**
     * The field and its element type share the name wiTechnical; inside the generic argument the
     * name still means the class.
     */
    private List<wiTechnical> wiTechnical;

    public List<wiTechnical> getWiTechnical() {
        return wiTechnical;
    }

    public void setWiTechnical(List<wiTechnical> wiTechnical) {
        this.wiTechnical = wiTechnical;
    }
}
