/*
 * Delivers ZhongJiangJB lists named winNotices through separate One and More callbacks, or reports
 * failure.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.ZhongJiangJB;

import java.util.List;

public interface ZhongJiangInterface {
    void setOneZhongJiangSuccess(List<ZhongJiangJB> winNotices);
    void setFail();
    void setMoreZhongJiangSuccess(List<ZhongJiangJB> winNotices);
}
