package com.obravan.shenhangengineer.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 *
 *解析
 */
public class FastJsonUtils {

	/**
	 * 将java对象转换为json字符串
	 * @param object
	 * @return
	 */
	public static String objectToJson(Object object) {
		return JSON.toJSONString(object);
	}
	
	/**
	 * 将json字符串转换为java对象
	 * @param json
	 * @return
	 */
	public static Object jsonToObject(String json) {
		return JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
	}
	
	/**
	 * 将json转换成List<Map<String,Object>>对象
	 * @param json
	 * @return
	 */
	public static List<Map<String, Object>> jsonToListMap(String json) {
		return JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>(){});
	}
	
	/**
	 * 将json转换成List<T>对象
	 * @param json
	 * @return
	 */
	public static <T> List<T> jsonToList(String json, Class<T> t) {
		return JSON.parseArray(json, t);
	}
	
	
	/**
	 * 将json转换且只能转换成T对象
	 * @param json
	 * @return
	 */
	public static <T> T jsonToClass(String json, Class<T> t) {
		return JSON.parseObject(json, t);
	}
	
	/**
	 * 将json转换成Map对象
	 * @param json
	 * @return
	 */
	public static Map<String, Object> jsonToMap(String json) {
		return JSON.parseObject(json, new TypeReference<Map<String, Object>>(){});
	}
	
}
