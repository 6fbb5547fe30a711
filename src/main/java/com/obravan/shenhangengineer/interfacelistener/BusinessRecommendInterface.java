/*
 * Callback with one method per outcome: a first BusinessRecommendJB list, a further list, or a
 * failure without data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;
import com.obravan.shenhangengineer.javabeen.BusinessRecommendJB;

public interface BusinessRecommendInterface {
    void setOneBusinessRecommend(List<BusinessRecommendJB> list);
    void setMoreBusinessRecommend(List<BusinessRecommendJB> list);
    void setFailBusinessRecommend();
}
