/*
 * Supplies a fixed table of provinces and their cities as one JSON text for the address filter.
 * The text is a single object whose provinces array holds, for each region, a provinceName and a
 * citys array of objects with a citysName. getJson hands back that same constant each time, so any
 * caller that wants objects has to parse it itself, for example into Address.
 */
package com.elrevex.smb.newengineer.activity.macketneed.fragment;

/**
 * 地点筛选弹窗的省市数据(json), 解析为 Address
 */
public class AddressSelect {

    /**
     * The key names provinces, provinceName and citys must match the fields of Address and
     * Provinces for a name-based JSON mapping to fill them. The array holds 34 regions in a fixed
     * order, and a list built from it shows them in that order. Each region entry except the last
     * ends with a comma inside its string piece, so adding or moving an entry means fixing the
     * comma on its neighbour, or the text stops being valid JSON. The four municipalities list
     * themselves as their only city.
     */
    private static final String JSON = ""
            + "{\"provinces\":["
            + "{\"provinceName\":\"北京市\",\"citys\":[{\"citysName\":\"北京市\"}]},"
            + "{\"provinceName\":\"天津市\",\"citys\":[{\"citysName\":\"天津市\"}]},"
            + "{\"provinceName\":\"上海市\",\"citys\":[{\"citysName\":\"上海市\"}]},"
            + "{\"provinceName\":\"重庆市\",\"citys\":[{\"citysName\":\"重庆市\"}]},"
            + "{\"provinceName\":\"河北省\",\"citys\":[{\"citysName\":\"石家庄市\"},{\"citysName\":\"唐山市\"},{\"citysName\":\"保定市\"},{\"citysName\":\"邯郸市\"},{\"citysName\":\"廊坊市\"}]},"
            + "{\"provinceName\":\"山西省\",\"citys\":[{\"citysName\":\"太原市\"},{\"citysName\":\"大同市\"},{\"citysName\":\"运城市\"}]},"
            + "{\"provinceName\":\"内蒙古自治区\",\"citys\":[{\"citysName\":\"呼和浩特市\"},{\"citysName\":\"包头市\"},{\"citysName\":\"鄂尔多斯市\"}]},"
            + "{\"provinceName\":\"辽宁省\",\"citys\":[{\"citysName\":\"沈阳市\"},{\"citysName\":\"大连市\"},{\"citysName\":\"鞍山市\"}]},"
            + "{\"provinceName\":\"吉林省\",\"citys\":[{\"citysName\":\"长春市\"},{\"citysName\":\"吉林市\"}]},"
            + "{\"provinceName\":\"黑龙江省\",\"citys\":[{\"citysName\":\"哈尔滨市\"},{\"citysName\":\"大庆市\"},{\"citysName\":\"齐齐哈尔市\"}]},"
            + "{\"provinceName\":\"江苏省\",\"citys\":[{\"citysName\":\"南京市\"},{\"citysName\":\"苏州市\"},{\"citysName\":\"无锡市\"},{\"citysName\":\"常州市\"},{\"citysName\":\"南通市\"},{\"citysName\":\"徐州市\"}]},"
            + "{\"provinceName\":\"浙江省\",\"citys\":[{\"citysName\":\"杭州市\"},{\"citysName\":\"宁波市\"},{\"citysName\":\"温州市\"},{\"citysName\":\"绍兴市\"},{\"citysName\":\"嘉兴市\"}]},"
            + "{\"provinceName\":\"安徽省\",\"citys\":[{\"citysName\":\"合肥市\"},{\"citysName\":\"芜湖市\"},{\"citysName\":\"蚌埠市\"}]},"
            + "{\"provinceName\":\"福建省\",\"citys\":[{\"citysName\":\"福州市\"},{\"citysName\":\"厦门市\"},{\"citysName\":\"泉州市\"}]},"
            + "{\"provinceName\":\"江西省\",\"citys\":[{\"citysName\":\"南昌市\"},{\"citysName\":\"赣州市\"},{\"citysName\":\"九江市\"}]},"
            + "{\"provinceName\":\"山东省\",\"citys\":[{\"citysName\":\"济南市\"},{\"citysName\":\"青岛市\"},{\"citysName\":\"烟台市\"},{\"citysName\":\"潍坊市\"},{\"citysName\":\"临沂市\"}]},"
            + "{\"provinceName\":\"河南省\",\"citys\":[{\"citysName\":\"郑州市\"},{\"citysName\":\"洛阳市\"},{\"citysName\":\"开封市\"},{\"citysName\":\"新乡市\"}]},"
            + "{\"provinceName\":\"湖北省\",\"citys\":[{\"citysName\":\"武汉市\"},{\"citysName\":\"宜昌市\"},{\"citysName\":\"襄阳市\"}]},"
            + "{\"provinceName\":\"湖南省\",\"citys\":[{\"citysName\":\"长沙市\"},{\"citysName\":\"株洲市\"},{\"citysName\":\"湘潭市\"},{\"citysName\":\"衡阳市\"}]},"
            + "{\"provinceName\":\"广东省\",\"citys\":[{\"citysName\":\"广州市\"},{\"citysName\":\"深圳市\"},{\"citysName\":\"东莞市\"},{\"citysName\":\"佛山市\"},{\"citysName\":\"珠海市\"},{\"citysName\":\"惠州市\"}]},"
            + "{\"provinceName\":\"广西壮族自治区\",\"citys\":[{\"citysName\":\"南宁市\"},{\"citysName\":\"柳州市\"},{\"citysName\":\"桂林市\"}]},"
            + "{\"provinceName\":\"海南省\",\"citys\":[{\"citysName\":\"海口市\"},{\"citysName\":\"三亚市\"}]},"
            + "{\"provinceName\":\"四川省\",\"citys\":[{\"citysName\":\"成都市\"},{\"citysName\":\"绵阳市\"},{\"citysName\":\"宜宾市\"}]},"
            + "{\"provinceName\":\"贵州省\",\"citys\":[{\"citysName\":\"贵阳市\"},{\"citysName\":\"遵义市\"}]},"
            + "{\"provinceName\":\"云南省\",\"citys\":[{\"citysName\":\"昆明市\"},{\"citysName\":\"曲靖市\"},{\"citysName\":\"大理白族自治州\"}]},"
            + "{\"provinceName\":\"西藏自治区\",\"citys\":[{\"citysName\":\"拉萨市\"}]},"
            + "{\"provinceName\":\"陕西省\",\"citys\":[{\"citysName\":\"西安市\"},{\"citysName\":\"宝鸡市\"},{\"citysName\":\"咸阳市\"}]},"
            + "{\"provinceName\":\"甘肃省\",\"citys\":[{\"citysName\":\"兰州市\"},{\"citysName\":\"天水市\"}]},"
            + "{\"provinceName\":\"青海省\",\"citys\":[{\"citysName\":\"西宁市\"}]},"
            + "{\"provinceName\":\"宁夏回族自治区\",\"citys\":[{\"citysName\":\"银川市\"}]},"
            + "{\"provinceName\":\"新疆维吾尔自治区\",\"citys\":[{\"citysName\":\"乌鲁木齐市\"},{\"citysName\":\"克拉玛依市\"}]},"
            + "{\"provinceName\":\"台湾省\",\"citys\":[{\"citysName\":\"台北市\"},{\"citysName\":\"高雄市\"}]},"
            + "{\"provinceName\":\"香港特别行政区\",\"citys\":[{\"citysName\":\"香港\"}]},"
            + "{\"provinceName\":\"澳门特别行政区\",\"citys\":[{\"citysName\":\"澳门\"}]}"
            + "]}"
            ;

    /**
     * Returns the same string instance on every call and keeps no parsed form, so each caller does
     * its own parse and gets its own objects to change.
     */
    public static String getJson() {
        return JSON;
    }
}
