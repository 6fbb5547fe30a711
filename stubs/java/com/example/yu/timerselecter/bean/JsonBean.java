// Stand-in for the timerselecter picker module: a province of province.json with its cities and their districts.
package com.example.yu.timerselecter.bean;

import java.util.List;

public class JsonBean {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    /** The text the option picker shows for this province. */
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
