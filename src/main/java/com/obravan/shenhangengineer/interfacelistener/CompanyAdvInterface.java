package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.JoinInforJB;
import com.obravan.shenhangengineer.javabeen.wiNotice;
import com.obravan.shenhangengineer.javabeen.wiTechnical;

import java.util.List;

/**
 * Answer of CompanyAdvBiz once the notice, recruitment and technical article requests have all ended.
 */
public interface CompanyAdvInterface {
    void setListCompanyAdv(List<wiNotice> notices, List<JoinInforJB> joinInfors, List<wiTechnical> technicals);
}
