/*
 * Hands wiTechnical lists to a listener, keeping a refreshed list apart from appended pages, plus
 * a failure signal.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.wiTechnical;

import java.util.List;

public interface MoreCompanyTechlogogyInterface {
    void setMoreTechlogogyList(List<wiTechnical> weiBandingJBList);//刷新请求
    void setLoadMoreTechlogogyList(List<wiTechnical> weiBandingJBList);//加载更多请求
    void setFail();//请求失败
}
