/*
 * Delivers four kinds of list, ServiceTypeJB, ProvinceJB, CityJB and TechnologeDirectionJB, each
 * through its own callback so a listener can receive them separately, plus one failure callback
 * with no data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.obravan.shenhangengineer.javabeen.ServiceTypeJB;
import com.obravan.shenhangengineer.javabeen.TechnologeDirectionJB;

import java.util.List;

public interface ServiceTypeInterface {
    void setServiceTypeList(List<ServiceTypeJB> list);
    void setProvinceList(List<ProvinceJB> list);
    void setCityList(List<CityJB> list);
    void setTechnologeDirection(List<TechnologeDirectionJB> list);
    void setFail();
}
