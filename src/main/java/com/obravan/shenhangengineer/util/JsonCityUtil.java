/*
 * Maps lists of province, city, service type and technology direction beans to flat lists of their
 * display names, and city beans also to their ids, for use as picker data. Each method keeps the
 * input order, so index i in a result matches index i in the source list. That lets a picked name
 * be traced back to its bean.
 */
package com.obravan.shenhangengineer.util;

import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.obravan.shenhangengineer.javabeen.ServiceTypeJB;
import com.obravan.shenhangengineer.javabeen.TechnologeDirectionJB;

import java.util.ArrayList;
import java.util.List;

/**
 * 把省、市、服务类型、技术方向集合转成显示用的名字集合
 */
public class JsonCityUtil {

    /**
     * A null list throws NullPointerException in the for-each; an empty list gives an empty list.
     */
    public static List<String> jsonFromProvinceJBToString(List<ProvinceJB> provinceList) {
        List<String> list = new ArrayList<String>();
        for (ProvinceJB provinceJB : provinceList) {
            list.add(provinceJB.getName());
        }
        return list;
    }

    public static List<String> jsonFromCityJBToString(List<CityJB> cityList) {
        List<String> list = new ArrayList<String>();
        for (CityJB cityJB : cityList) {
            list.add(cityJB.getName());
        }
        return list;
    }

    /**
     * Pairs with jsonFromCityJBToString: given the same list, the names and ids line up by index.
     */
    public static List<Integer> josnFromCittyJBToIdList(List<CityJB> cityList) {
        List<Integer> list = new ArrayList<Integer>();
        for (CityJB cityJB : cityList) {
            list.add(cityJB.getId());
        }
        return list;
    }

    public static List<String> jsonFromServiceTypeToString(List<ServiceTypeJB> serviceTypeList) {
        List<String> list = new ArrayList<String>();
        for (ServiceTypeJB serviceTypeJB : serviceTypeList) {
            list.add(serviceTypeJB.getServicetype());
        }
        return list;
    }

    public static List<String> jsonFromTechnologeDirectionToString(List<TechnologeDirectionJB> directionList) {
        List<String> list = new ArrayList<String>();
        for (TechnologeDirectionJB directionJB : directionList) {
            list.add(directionJB.getTypeDirection());
        }
        return list;
    }
}
