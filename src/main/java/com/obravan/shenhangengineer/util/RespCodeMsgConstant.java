/*
 * Constants that pair server result codes, "100" through "113", with the message text shown for
 * each. There are also client-side messages for network and response-parsing failures, which carry
 * no code of their own. Codes are String values, so a response code must be compared with equals
 * rather than ==.
 */
package com.obravan.shenhangengineer.util;

/**
 *
 * @ClassName: RespCodeMsgConstant
 *
 * @Description: 系统响应结果代码与消息常量
 *
 */
public class RespCodeMsgConstant {

    /**
     * 网络连接问题
     */
    public static final String RESP_NO_NETWORK_MSG = "网络无连接,请检查网络设置!";
    public static final String RESP_CONNECTION_TIMEOUT_MSG = "";
    /**
     * The messages from here to RESP_CONTENT_EMPTY_MSG cover a response that timed out, lacked
     * msg, code or paramErrorList, was not valid JSON, or was empty; each asks the user to retry.
     */
    public static final String RESP_RESPONSE_TIMEOUT_MSG = "请求响应失败,请重试!";
    public static final String RESP_NO_MSG_MSG = "响应msg丢失,请重试!";
    public static final String RESP_NOT_JSON_MSG = "响应内容不是合法JSON格式,请重试!";
    public static final String RESP_NO_CODE_MSG = "响应code丢失,请重试!";
    public static final String RESP_NO_PARAM_ERROR_LIST_MSG = "响应paramErrorList丢失,请重试!";
    public static final String RESP_CONTENT_EMPTY_MSG = "响应内容为空字符串,请重试!";

    /**
     * 成功结果代码
     */
    public static final String CODE_SUCCESS = "100";
    public static final String CODE_SUCCESS_MSG = "";

    /**
     * 7、服务器处理异常
     */
    public static final String CODE_SERVER_EXCEPTION = "101";
    /**
     * From 101 on, each code constant is followed by a matching _MSG constant with its display
     * text; for example, 101 pairs with a server-processing error.
     */
    public static final String CODE_SERVER_EXCEPTION_MSG = "服务器处理异常";

    /**
     * 8、请求参数错误
     */
    public static final String CODE_PARAM_ERROR = "102";
    public static final String CODE_PARAM_ERROR_MSG = "请求参数错误";

    /**
     * 9、注册用户重复
     */
    public static final String CODE_USER_REPEAT = "103";
    public static final String CODE_USER_REPEAT_MSG = "注册用户重复";

    /**
     * 10、登录用户不存在
     */
    public static final String CODE_USER_NOT_EXIST = "104";
    /**
     * "104", a login user that does not exist, and "111", a wrong password, are separate codes, so
     * the two login failures can be told apart.
     */
    public static final String CODE_USER_NOT_EXIST_MSG = "登录用户不存在";

    /**
     * 11、已售产品中未找到报台产品
     */
    public static final String CODE_NOT_IN_SOLD_PRODUCTS = "105";
    public static final String CODE_NOT_IN_SOLD_PRODUCTS_MSG = "已售产品中未找到报台产品";

    /**
     * 12、已被报台
     */
    public static final String CODE_PRODUCT_IN_REPORT = "106";
    public static final String CODE_PRODUCT_IN_REPORT_MSG = "产品已被报台";

    /**
     * 13、超过了修改的时限
     */
    public static final String CODE_PRODUCT_OUT_UPDATE_TIME = "107";
    public static final String CODE_PRODUCT_OUT_UPDATE_TIME_MSG = "超过了修改的时限";

    /**
     * 14、产品不唯一
     */
    public static final String CODE_PRODUCT_NOT_ONLY = "108";
    public static final String CODE_PRODUCT_NOT_ONLY_MSG = "产品不唯一";

    /**
     * 15、无此产品
     */
    public static final String CODE_NO_PRODUCT = "109";
    public static final String CODE_NO_PRODUCT_MSG = "无此产品";

    /**
     * 16、json格式不合法
     */
    public static final String CODE_JSON_FORMAT_ILLEGAL = "110";
    public static final String CODE_JSON_FORMAT_ILLEGAL_MSG = "json格式不合法";

    /**
     * 17、用户密码不正确
     */
    public static final String CODE_USER_PASSWORD_ERROR = "111";
    public static final String CODE_USER_PASSWORD_ERROR_MSG = "用户密码不正确";

    /**
     * 18、json内容不正确
     */
    public static final String CODE_JSON_DETAIL_ERROR = "112";
    public static final String CODE_JSON_DETAIL_ERROR_MSG = "json内容不正确";

    /**
     * 19、用户登录失效
     */
    public static final String CODE_USER_LOGIN_FAIL = "113";
    /**
     * "113" marks a login session that is no longer valid.
     */
    public static final String CODE_USER_LOGIN_FAIL_MSG = "用户登录失效";
    
    /**
     * 20、找不到需要上传的图片
     */
    public static final String RESP_NO_IMAGE_MSG = "找不到需要上传的图片";
}
