/*
 * Holds the app's shared constants and its process-wide mutable state in one class with no
 * methods. Most members are string keys and values, Chinese display text for prompts and order
 * stages, and small integer codes. A smaller set of non-final static fields (images, flags,
 * positions, a map and a list) carries values between components: one component writes them and
 * later code reads them. Those fields have no ordering guard, so what a reader sees depends on
 * which writes have already run. pdfRoute is the only initializer that calls the platform, and it
 * runs once when the class is first initialized.
 */
package com.obravan.shenhangengineer.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.elrevex.smb.newengineer.Bean.lingzhu.LordCertificateBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so each part of the app reads and writes the same single copy through
 * the class name, and values last as long as the loaded class.
 */
public class Global {
    /**
     * Starts null, like LORDURI and LORDTYPE below; readers must check for null until some code
     * assigns them. A Bitmap held here stays reachable, along with its pixel memory, until the
     * field is reassigned or set to null.
     */
    public static Bitmap LORDBITMAP;
    public static Uri LORDURI;
    public static String LORDTYPE;
    public static final String CONTACTS = "contacts";
    //最后识别成功的身份证原图像ID
    public static String CERTORIGINID="";
    public static final int IMAGE_HALFWIDTH = 30;
    //保存字节数组的地方
    public static Map<Integer, byte[]> photoBytes;
    //代表从哪调用的图片选择显示适配器
    public static int picAdapterFlag = 0;
    //ActivityFlag  为了便于OnActivitiResult对不同Activity处理而设定的标识符
    public static int ACTIVITY_FLAG = -1;
    public static final String YXID = "123498";
    /**
     * The codes 1, 2 and 3 are distinct, so a switch on a chat type can tell single, group and
     * chat-room cases apart.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
    // 扩展消息属性
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    /**
     * Stored as a value under the at-list attribute rather than as a name; compare it with equals.
     */
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String IS_FIRST_ENTER = "first_enter";//第一次进入app
    /**
     * Not final, like many keys here; an assignment anywhere changes the key that every later
     * reader uses.
     */
    public static String PHONENUMBER = "phonenumber";
    public static String LOGIN_NAME = "loginName";

    /**
     * key-value
     */
    public static String ACCESS_TOKEN = "Authorization";
    public static String ACCESS_TOKEN_ONLY = "access_token_only";
    public static String USER_ID = "userId";
    public static String TICKET_ID = "ticketId";
    /**
     * HTTP header names compare without regard to case, so Content-type matches Content-Type;
     * APPLICATION_JSON on the next line is the matching value.
     */
    public static String CONTENT_TYPE = "Content-type";
    public static String APPLICATION_JSON = "application/json";
    public static String SUCCESS = "success";
    public static String ERROR = "error";
    public static String MESSAGE = "message";
    public static String PAGE_INDEX = "pageIndex";
    public static String PAGE_SIZE = "pageSize";
    public static String TAB_NAME = "tabName";
    public static String DEVICETOKEN = "deviceToken";
    /**
     * Differs from DEVICETOKEN in case and underscore ("device_token" against "deviceToken"), so
     * the two names address separate entries.
     */
    public static final String DEVICE_TOKEN = "device_token";
    public static String ACCESSID = "accessId";
    public static String FULLNAME = "fullName";
    public static String SEX = "sex";
    public static String DOMAINNAMELIST = "domainNameList";
    public static String GRADUATEDSCHOOL = "graduatedSchool";
    public static String DISCIPLINE = "discipline";
    public static String EDUCATION = "education";
    public static String GRADUATETIME = "graduateTime";
    public static String WORKLIFE = "workLife";
    public static String INTRODUCTION = "introduction";
    /**
     * The value is "eMail"; PRIZE_EMAIL holds "email", and string keys are case-sensitive, so the
     * two never match each other.
     */
    public static String EMAIL = "eMail";
    public static String ID_CARD_PICTURE = "idCardPicture";
    public static String HEADPORTRAIT = "headPortrait";
    public static String NICKNAME = "nickName";
    public static String ID_NUMBER = "idNumber";
    public static String IDENTIFY_CARD_NUMBER = "identifyCardNumber";
    public static String ACCESS_PHONE_NUMBER = "accessPhonenumber";
    public static String USE_INTERFACE = "useInterface";
    public static String CODE = "code";
    public static String CHANGE_PHONE_NUMBER = "changePhonenumber";
    public static String RESULT = "result";
    public static String PASSWORD = "password";
    public static String RESET_PASSWORD = "resetPassword";
    public static String BODY = "body";

    /**
     * 审核状态的key
     */
    public static String BUSINESSLICENCEAUDITSTATUS = "businessLicenceAuditStatus";
    public static String TAXREGISTRATIONAUDITSTATUS = "taxRegistrationAuditStatus";
    public static String TAXPAYERAUDITSTATUS = "taxpayerAuditStatus";
    public static String DEPARTMENTID = "departmentId";


    public static final String ACCESSEMAIL = "accessEmail";
    public static String CARDID = "cardId";
    public static String BANKNAME = "bankName";
    public static String CARDUSERNAME = "cardUserName";
    public static String KEY = "key";
    public static String TECHNOLOGY = "technology";
    public static String WORKAREA = "workArea";
    public static String ADVICE_TITLE = "adviceTitle";
    public static String CANCONTANT = "canContant";
    public static String CONTANT_MAIL = "contantMail";
    public static String DESCRIBEINFO = "describeInfo";
    public static String DESCRIBEPHOTO = "describePhoto";
    public static String ADVICE_ID = "adviceId";
    public static final String ADVICE_IMAGE_URI = "adviceImageUri";

    /**
     * HASH, APPID, VERSION and TYPE are final, unlike many neighbouring keys, so their text cannot
     * change at runtime.
     */
    public static final String HASH = "hash";
    public static final String APPID = "appId";
    public static final String VERSION = "version";
    public static final String TYPE = "type";
    public static final String CHECKWANDIAN = "checkWandian";

    public static String EMPLOYEEID = "employeeId";

    public static String ENTERPRISEMARK = "enterpriseMark";
    public static String ENTERPRISENAME = "enterpriseName";
    public static String ESTABLISHMENTDATE = "establishmentDate";

    public static String ENTERPRISEEMAIL = "enterpriseEmail";
    public static String AUDIT_STATE = "auditstate";

    public static String BUSINESSLICENCE = "businessLicence";
    public static String TAXREGISTRATIONCERTIFICATE = "taxRegistrationCertificate";
    public static String TAXPAYERQUALIFICATION = "taxpayerQualification";

    public static String TICKETNO = "ticketNo";
    public static String UNIONID = "unionid";
    public static String CHANGEPW = "changePw";
    public static String HEADPORTRAITURL = "headPortraiturl";
    /**
     * Holds the same text as LOGIN_NAME, "loginName". Both fields are non-final, so they stay
     * equal only while neither is reassigned.
     */
    public static String LOGINNAME = "loginName";
    public static final String IS_VISIBLE_INVOICE_CORP_DIALOG = "is_visible_invoice_corp_dialog";
    public static final String AD_IS_VISIBLE = "ad_is_visible";
    public static final String TOTALPRICE = "totalPrice";
    public static final String LUCK_DRAWID_ARRAY = "luckDrawIdArray";
    public static final String USERIDARRAY = "userIdArray";

    public static final String ENTRANCETIME = "entranceTime";
    public static String MONEY_LIMIT_TEXT = "moneyLimitText";
    public static String PARENTNODE_ID = "parentNodeId";
    public static String SKILLTREE_NODE_ID = "skillTreeNodeId";

    /**
     * 0.发票
     * 1.合格证
     * 2.合同
     * 3.其他
     */
    public static String PHOTOCATEGORY = "photoCategory";


    public static final String SP_XG_TICKET_ID = "sp_xg_ticket_id";
    public static final String SP_XG_TICKET_STATUS = "sp_xg_ticket_status";
    public static final String SELF_INTEGRAL = "selfIntegral";
    public static final String FRIEND_INTEGRAL = "friendIntegral";
    public static final String INVITATION = "invitation";

    /**
     * Kept as a boxed Integer next to a string twin. They are separate fields, so incrementing
     * this one (which unboxes and reboxes) leaves VERSION_CHECK_COUNT_STR at its old text.
     */
    public static Integer VERSION_CHECK_COUNT = 0;
    public static String VERSION_CHECK_COUNT_STR = "0";
    public static String RECEIVER_MESSGAE_TICKET_ID = "rev_message_ticket_id";
    public static String RECEIVER_MESSGAE_TICKET_STATUS = "rev_message_ticket_status";

    public static final String FROM = "from";
    public static String ORDERTEGION = "orderRegion";


    /**
     * CERTIFY1 to CERTIFY3 are three distinct method values. CERTIFY holds the key under which one
     * of them is stored, spelled exactly as shown, and a lookup must use that spelling.
     */
    public static final String CERTIFY1 = "alipay";
    public static final String CERTIFY2 = "wechat";
    public static final String CERTIFY3 = "idcard";
    public static final String CERTIFY = "cerfity";

    public static String SUPPLY_USERTYPE = "supply_userType";

    /**
     * The field is named KEYVALUE but its value is "time"; go by the value.
     */
    public static final String KEYVALUE = "time";

    /**
     * The trailing numbers 1 to 6 on these labels pair each service name with a position. Matching
     * compares the Chinese text exactly, so any change here must also be made wherever a server
     * value is compared against it.
     */
    public static final String REMOTE_SERVICE = "远程专家服务";   //1

    public static final String EQUIP_CHECK = "设备巡检服务"; //2

    public static final String TRAINING_SERVICE = "培训服务"; //3

    public static final String INSTALL_SERVICE = "安装调试服务"; // 4
    public static final String REPAIR_SERVICE = "故障维修服务"; //5

    public static final String PLANSERVICE = "售前方案服务";   //6

    /**
     * OTHER_SERVICE and OTHER_SERVICE2 differ in one character (其它 against 其他). Code that checks
     * for "other" against both constants accepts either spelling.
     */
    public static final String OTHER_SERVICE = "其它服务";
    public static final String OTHER_SERVICE2 = "其他服务";

    public static final String CERTIFICATENAME = "certificateName";
    public static final String DEGREE = "degree";
    public static final String APPELLATION = "appellation";
    public static final String CONTACTINFORMATION = "contactInformation";
    public static final String STAFFNAME = "staffname";
    public static final String INSURANCE = "insurance";
    public static final String EDU_BACKGROUND = "eduBackground";
    public static final String SUPPLEMENTJSON = "supplementJson";
    public static final String TECHNOLOGY_DIRECTION = "technologyDirection";
    public static final String SERVICE_LOCATION = "serviceLocation";
    public static final String SUPPLEMENT = "supplement";
    public static final String PUBLISHBILL = "publishBill";
    public static final String SERVICE_TYPE = "serviceType";
    public static final String SCHOOL_NAME = "schoolName";
    public static final String MAJORNAME = "majorName";
    public static final String BILLHELP = "billHelp";
    public static final String NOTICE = "notice";
    public static final String SERVICECONTENT = "serviceContent";
    public static final String SERVICEDATE = "serviceDate";
    public static final String PICTURE_LIST = "pictureList";
    public static final String HELP = "help";
    public static final String ABOUT_US = "about_us";

    public static final String DEMAND_WEEK_TIME = "demand_week_time";
    public static final String INVOICEUPLPOADTIPS = "invoiceuplpoadtips";
    public static final String TICKETUPLPOADTIPS = "ticketuplpoadtips";
    public static final String INVOICEID = "invoiceId";
    public static final String PRIZEID = "prizeId";
    public static final String ADDRESS = "address";
    public static final String FULLADDRESS = "fullAddress";
    public static final String STREET = "street";
    public static String TAG = "detailTag";
    public static String HOST = "DCG";
    public static final String USERTYPE = "userType";
    public static final String DEFAULTWEB = "defaultweb";
    public static final String INTEGRAL = "integral";
    public static final String INVITATION_NO = "invitationNo";
    public static final String NAME = "name";

    /**
     * WEBVIEW_TAG and EDITIONHISTORY are final keys; the ORDERTHREEISREFRESH family further down
     * is not.
     */
    public static final String WEBVIEW_TAG = "webview_Tag";
    public static final String EDITIONHISTORY = "editionhistory";

    public static final String STATUS = "status";
    public static final String SHORT_LOGIN_PHONE_NUMBER = "short_Login_phone_Number";
    public static final String SHORT_LOGIN_PASSWORD = "short_login_password";
    public static final String SHORT_REGISTER_PHONE_NUMBER = "short_register_phone_number";
    public static final String SHORT_REGISTER_CHECK_NUMBER = "short_register_check_number";
    public static final String SHORT_REGISTER_PASSWORD = "short_register_password";
    public static final String SHORT_FORGET_PHONE = "short_forget_phone";
    public static final String SHORT_FORGET_CHECK_NUMBER = "short_forget_check_number";
    public static final String SHORT_INFOR_SEX = "short_infor_sex";
    public static final String SHORT_INFOR_WORKLIFE = "short_infor_worklife";
    public static final String SHORT_INFOR_INTRODUCE = "short_infor_introduce";
    public static final String SHORT_CHANGEPASSWORD_OLDPASSWORD = "short_changepassword_oldpassword";
    public static final String SHORT_CHANGEPASSWORD_NEWPASSWORD = "short_changepassword_newpassword";
    public static final String SHORT_CHANGEPASSWORD_NEWPASSWORDAGAIN = "short_changepassword_newpasswordagain";
    public static final String SHORT_CHANGEPHONENUMBER_PHONENUMBER = "short_changephonenumber_phonenumber";
    public static final String SHORT_CHANGEPHONENUMBER_CHECKCODE = "short_changephonenumber_checkcode";
    public static final String AMOUNT_DEDUCTED = "amount_deducted";
    public static final String IS_EXCHANGE = "isExchange";
    public static final String CTIME = "Ctime";
    public static final String IS_BIND_WECHAT_ACCOUNT = "isBindWechatAccount";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信APP_ID
    public static final String LANHAI_EXPLAIN = "lanhai_explain";
    public static final String ALL_DEMEND_RIGHT = "all_Demend_Right";
    public static final String PERSON_TAX = "person_tax";
    public static final String SHENBIANYUNJIANJIE = "shenbianyunjianjie";
    public static final String CLOUD_AUTHENTICATION = "cloud_authentication";
    public static final String CLOUD_EXPLAIN = "cloud_explain";
    public static final String IMAGEID = "imageId";
    /**
     * The four refresh keys use mixed case ("orderThreeIsRefreshtwo" against
     * "ORDERTHREEISREFRESHthree"), so each is a distinct key and a typo in case would miss.
     */
    public static String ORDERTHREEISREFRESH = "orderThreeIsRefresh";
    public static String ORDERTHREEISREFRESHTwo = "orderThreeIsRefreshtwo";
    public static String ORDERTHREEISREFRESHthree = "ORDERTHREEISREFRESHthree";
    public static String ORDERTHREEISREFRESHfour = "ORDERTHREEISREFRESHfour";

    public static final String PRIZE_EMAIL = "email";

    /**
     * The value starts with a capital I ("Is_update_version"), unlike the other version keys.
     */
    public static final String IS_UPDATE_VERSION = "Is_update_version";
    public static final String REGISTER_PROTOCAL = "register_protocal";
    /**
     * The name says SERVICE but the value is "register_team"; stored entries use the value.
     */
    public static final String REGISTER_PROTOCAL_SERVICE = "register_team";
    public static String COORDINATE = "coordinate";

    public static String DESCRIBE = "describe";
    public static String OPERATETIME = "operateTime";

    public static String PHOTOPATH = "photoPath";
    public static String START = "start";
    public static String END = "end";

    public static final String ORDER_DETAIL_BEAN = "order_detail_bean";
    public static String BEAN1 = "bean1";
    public static String TIME1 = "time1";
    public static String TIME2 = "time2";
    public static String TIME3 = "time3";
    public static String TIME4 = "time4";
    public static String BITMAP = "bitmap";
    /**
     * Starts at -1 and is not final, so its meaning at any moment is whatever the last writer set.
     */
    public static int LOADTYPE = -1;
    /**
     * Five distinct tags, one through five, let one web-view screen tell which order page opened
     * it.
     */
    public static final String WEBVIEW_ORDER_ONE = "webview_order_one";
    public static final String WEBVIEW_ORDER_TWO = "webview_order_two";
    public static final String WEBVIEW_ORDER_THREE = "webview_order_three";
    public static final String WEBVIEW_ORDER_FOUR = "webview_order_four";
    public static final String WEBVIEW_ORDER_FIVE = "webview_order_five";

    public static String TAG_PREVIEW_LOGOUT = "tag_preview_logout";

    public static final String VERSION_CHECK = "version_check";

    public static final String VERSION_FIRST_SERVICE = "version_first_service";
    public static final String VERSION_SECOND_SERVICE = "version_second_service";
    public static final String VERSION_THIRD_SERVICE = "version_third_service";
    /**
     * Starts empty and is reassigned at runtime; it is not a key like TOUPVERSION.
     */
    public static String LASTVERSION = "";
    public static String TOUPVERSION = "toupversion";

    /**
     * Starts false and is not final; like the booleans below, it resets only when the process
     * restarts or code sets it back.
     */
    public static boolean VERSION_GOINTO = false;

    public static String IS_REAL_NAME = "isRealName";
    public static String TAG_IS_REAL_NAME = "real_name";
    public static String TAG_FIRST_ENTER_PRIZE = "first_ENter_prize";


    /**
     * 各种标签
     */
    public static final String TAG_ONE = "marketOrderDetail";
    public static final String TAG_TWO = "myOrderDetail";
    public static final String TAG_THREE = "carryOutService";
    public static final String TAG_PEIXUN_FUWU = "peixun_fuwu";
    public static final String TAG_YUANCHENG_ZHUANJIA = "yuancheng_zhuanjia";
    public static final String TAG_ANZHUANG_TIAOSHI = "anzhuang_tiaoshi";
    public static final String TAG_GUZHANG_WEIXIU = "guzhang_weixiu";
    public static final String TAG_SHOUQIAN_FANGAN = "shouqian_fangan";
    public static final String TAG_SHEBEI_XUNJIAN = "shebei_xunjian";   // 设备巡检服务
    public static final String TAG_QITA_FUWU = "qita_fuwu";
    public static final String TAG_BAOMINGZHONG = "baomingzhong";
    public static final String TAG_BEIXUANZHONG = "beixuanzhong";
    public static final String TAG_YIXUANZE = "yixuanze";
    public static final String TAG_DINGDANYISHENGCHENG = "dingdanyishengcheng";
    public static final String TAG_DENGDAI_KEHU_FUKUAN = "dengdaikehufukuan";
    public static final String TAG_KEHU_QUEREN_DINGDAN_ZHONG = "kehuquerendingdanzhong";
    public static final String TAG_GONGCHENGSHI_QUEREN_DINGDAN_ZHONG = "gongchengshiquerendingdanzhong";
    public static final String TAG_KEHU_SHENGCHENG_DINGDAN_ZHONG = "kehushengchengdingdanzhong";
    public static final String TAG_GONGCHENGSHI_SHENGCHENG_DINGDAN_ZHONG = "gongchengshishengchengdingdanzhong";
    public static final String TAG_WANCHENG = "wancheng";
    public static final String TAG_ZONGBIAOQIAN = "zongbiaoqian";
    public static final String TAG_SHIFOU_RESET = "shifou_reset";
    public static final String TAG_SHIFOU_RESET_FROMZHONGBIAO = "shifou_reset_fromzhongbiao";
    public static final String TAG_QUXIAO = "quxiao";

    /**
     * 订单状态文案
     */
    public static final String DOING = "实施中";  // 实施中
    public static final String WAITING_CHECK = "等待验收"; //等待验收
    public static final String SIGN_UP = "已签到";// 已签到
    /**
     * The page size is the string "10", not an int, so it can go straight into string parameter
     * maps; parse it before doing arithmetic with it.
     */
    public static final String PAGESIZE = "10";
    /**
     * All three flags start false and are shared by every screen. Whoever sets one true must also
     * clear it, or later readers keep seeing true.
     */
    public static boolean flagMessageThread = false;
    public static boolean isRedOrder = false;
    public static boolean flagFaceSuccess = false;
    /**
     * The final key starts with a capital I ("IsOrNotCreateOrderAgain"). The non-final field below
     * starts with a lowercase i, so the two are different keys.
     */
    public static final String ISORNOTCREATEORDERAGAIN = "IsOrNotCreateOrderAgain";

    public static String isOrNotCreateOrderAgain = "isOrNotCreateOrderAgain";
    /**
     * Both start at -1, which no Java list accepts as an index, so a comparison with a real
     * position fails until code assigns one.
     */
    public static int currentPos = -1;
    public static int previousPos = -1;
    public static int ORDER_KIND = -1;

    public static final int OPTIONS = 40;

    /**
     * 1.等待发票
     * 2.发票已寄出
     */
    public static final String STATUS_TYPE= "statusType";

    public static String TAG_GRIDVIEW = "tag_gridview";
    /**
     * 401 equals the HTTP Unauthorized status, so comparing a response code against this constant
     * picks out that status.
     */
    public static final int RESTARTLOGIN = 401;


    public static int refreshTime = 1000;
    public static int delaytime = 300;
    /**
     * The texts mean "you refused to make a call" and "you refused to take a photo", for
     * permission-denied prompts; they are non-final and could be replaced at runtime.
     */
    public static String youDenidCall = "您拒绝了拨打电话";
    public static String youDenidCamera = "您拒绝了拍照";
    /**
     * A request code handed back in a result callback must equal this value for the camera branch
     * to match.
     */
    public static final int CAMERA_CODE = 345;
    /**
     * 实名认证 key-value
     */
    public static String ROLE = "role";
    public static String STAFFNUM = "staffNum";
    public static String ISREALNAME = "isRealname";
    /**
     * ISFIRSTENTER and ISFIRSTENTER1 are different keys, so each first-entry check keeps its own
     * stored state.
     */
    public static final String ISFIRSTENTER = "isFirstEnter";
    public static final String ISFIRSTENTER1 = "isFirstEnter1";
    public static final String ISFIRSTSHOWTHREEIMAGE = "isFirstShowThreeImage";
    public static final String ISMANAGER = "ismanager";


    public static String ENGINEERTYPE = "engineerType";
    public static String ACOUNT = "acount";
    public static String HXPASSWORD = "hxPassword";
    public static String TOTALINCOME = "totalIncome";
    public static String VALIDPERIOD = "validperiod";
    public static String ADVICEPHOTO = "advicePhoto";
    public static String ADVICEINFO = "adviceInfo";
    public static final String GRADUATIONTIME = "graduationTime";
    public static String REVENUE = "revenue";
    public static String PLAN = "plan";
    /**
     * 工程师 认证key
     */
    public static String CFNAME = "cfName";
    public static String CFPHOTO = "cfPhoto";
    public static String EVALUATETYPE = "evaluateType";
    public static String ACHIEVEMENT_TAG = "achievement_tag";
    public static String EXPECTTYPE = "expectType";


    /**
     * Three parallel keys for first, second and third values. Note the underscore pattern:
     * SELF_THIRD_VALUE has one more underscore in its name than the other two, but all three
     * values are camelCase.
     */
    public static String SELF_FIRSTVALUE = "selfFirstValue";

    public static String SELF_SECONDVALUE = "selfSecondValue";

    public static String SELF_THIRD_VALUE = "selfThirdValue";

    /**
     * Shared pop-up visibility flag, false at start; it must be cleared when the window closes or
     * later checks read a stale true.
     */
    public static boolean popWinShow = false;

    public static final String WITHDRAWAL = "withdrawal";

    //审核结果
    public static final String FLAG = "flag";   // 有flag标识的 普通预警  0:正常，  1：风险标记

    /**
     * 修改头像
     */
    public static final String HEAD_IMAGE_URL = "headImageUrl";

    public static final String WITHDRDETAILSBEAN = "WithdrDetailsBean";

    public static String XGTOKEN = "XGTOKEN";

    /**
     * Starts false; set and read at runtime rather than used as a key.
     */
    public static boolean xglogin = false;

    public static String SKILL = "skill";
    public static String IS_SKILL_SET = "isSetingSkill";
    public static String GUARANTEE_PORIED = "guaranteePoried";
    public static String OFFER_PRICE = "offerPrice";
    public static String OFFER_PLAN = "offerPlan";

    /**
     * The three identity prompts cover incomplete profile, review pending and review failed. Each
     * uses \n to split the message into two lines and ends with how to reach support.
     */
    public static final String dialogIdentify = "请完善个人信息再进行抢单～\n请到“个人中心”的“个人信息”界面完善个人信息。";
    public static final String dialogIdentify2 = "您的实名认证正在审核中，请耐心等待审核通过再进行抢单～\n如需加急请联系我们在线客服或拨打客服电话400-000-0000。";
    public static final String dialogIdentify3 = "您的实名认证审核失败，请重新进行实名认证，认证成功才能抢单哦~\n如有疑问请联系我们在线客服或拨打客服电话400-000-0000。";

    public static String dialogIdentifyGT = "亲,请到“管理中心”的“服务商信息管理”界面,上传您的纳税人资格证,并等待审核通过!\n为保护您的权益,只有完整信息并通过平台审核您才能接单,敬请谅解和支持!";
    public static String dialogsimplePhone = "亲,您不能报名自己发的订单哦";

    public static final String SERVICE_PROTOCAL = "service_protocal";
    public static final String BLUEAGREEMENT = "BlueAgreement";
    public static final String DEFAULT_TITLE_URL = "default_title_url";


    /**
     * Opposite question to tongyikehushengcheng below: one asks to reject the protocol the
     * customer generated, the other asks to confirm it.
     */
    public static final String butongyikehushengcheng = "不同意客户生成的服务协议，拒绝此服务协议？";

    public static final String kehubutongyi = "客户不同意您生成的协议，请沟通后重新生成协议！";

    public static final String ALLAREA = "ALLAREA";

    public static final String SHENBIANYUN_XIEYI = "shenbianyun_xieyi";

    public static final String DEMAND_TYPE = "demandType";

    /**
     * The stage texts from here on start with a bullet character and use \n to put each bullet on
     * its own line, so a TextView shows them as separate points.
     */
    public static final String createOrderIng = "•客户正在生成服务协议，请耐心等待并和客户保持沟通!";

    public static final String youIsReadySelect = "•您已被客户选中为项目的服务工程师，下一步是生成服务协议。\n•客户正在选择生成服务协议的方法，请保持与客户的联系和沟通。";

    public static final String engineerCreateOrder = "•客户选择由你来生成服务协议，请尽快按双方约定好的服务细节和价格，生成服务协议。";

    public static final String tongyikehushengcheng = "同意客户生成的服务协议，确认此服务协议？";

    public static final String kehuyishengcheng = "•客户已生成服务协议，请务必确认服务细节和服务费是否与双方协商的一致，检查无误后，请尽快确认服务协议。";

    public static final String kehuquerenxieyi = "•客户正在确认服务协议，请耐心等待并和客户保持沟通。";

    public static final String yijingquerenxieyi = "已经确认协议，请等待客户托管服务费";

    public static final String zhengzaituoguan = "•客户正在托管服务费，请耐心等待并和客户保持沟通。";

    public static final String signUpSuccessContent = "•您已经报名这个服务项目。\n•客户正在选择工程师中...\n•您可以联系客户，沟通越畅，您获得项目的机会就越大。";

    /**
     * Differs from dialogReadySignUp only in its last mark: a full-width question mark here, an
     * ASCII one there. The two are not equal strings.
     */
    public static final String signUpLater = "亲，此订单您已报名，可以在“我的订单”中的“我的报名”里找到此订单，是否前往查看？";

    /**
     * This prompt and the three below share one sentence but name a different tab: 我的报名, 中标订单, 实施中
     * or 已完成.
     */
    public static final String dialogReadySignUp = "亲，此订单您已报名，可以在“我的订单”中的“我的报名”里找到此订单，是否前往查看?";

    public static final String dialogReadyZhongBiao = "亲，此订单您已报名，可以在“我的订单”中的“中标订单”里找到此订单，是否前往查看?";
    public static final String dialogReadyShiShi = "亲，此订单您已报名，可以在“我的订单”中的“实施中”里找到此订单，是否前往查看?";
    public static final String dialogReadyComplete = "亲，此订单您已报名，可以在“我的订单”中的“已完成”里找到此订单，是否前往查看?";
    public static final String wenxintishi = "温馨提示";

    public static final String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.melvezo";

    public static int XG_BY_MAIN = 9;

    /**
     * Starts empty and is overwritten at runtime to record where a flow began; a reader sees
     * whatever was last assigned.
     */
    public static String startFrom = "";

    // PDF 临时保存目录和文件名
    public static String pdfRoute = Environment.getExternalStorageDirectory() + "/temp";
    public static String pdfName = "szgcs.pdf";

    /**
     * FileProvider.getUriForFile resolves only when the string passed equals an authority declared
     * for the provider, so this value and that declaration must change together.
     */
    public static String FILEPROVIDER_AUTHORITY = "com.melvezo.fileprovider";

    public static final String ISCONFIRMORDER = "isConfirmOrder";
    public static final String SEND_IMAGE_TAG = "bigImage";

    public static String SUBBRANCHBANK = "subbranchBank";

    public static String CURRENTUSERTYPE = "currentUserType";
    public static String FUNCTIONCHANGE = "functionChange";
    /**
     * Starts false; shared between screens so that one of them can decide whether to show a toast
     * after another changes the background.
     */
    public static boolean CHANGEBGSHOWTOASTFLAG = false;

    // 新版(com.elrevex)页面共用的键名和状态
    public static String SUPPLY_ID = "supplyId";
    public static String SUPPLY_ENTERPRISE_ID = "supplyEnterpriseId";
    public static String SUPPLY_PERSON_TO_ENTERISE_FIRST = "supplyPersonToEnterpriseFirst";
    public static String RBCOMPANYINFOID = "rbCompanyInfoId";
    public static String ADMINISTRATOROFNBID = "administratorOfNbId";
    public static String ENGINEEROFNBID = "engineerOfNbId";
    public static String EICODE = "eiCode";
    public static String CINAME = "ciName";
    public static String UBEMAIL = "ubEmail";
    public static String RECEIVEALLNAME = "receiveAllName";
    public static String CHANGEPERSONRECEIVE = "changePersonReceive";
    public static String ORDERSCHEDULEID = "orderScheduleId";
    public static String LOCATIONFLAG = "locationFlag";
    public static String AIFIRSTFLAG = "aiFirstFlag";
    public static String ISPRIVACYFLAG = "isPrivacyFlag";
    public static String RANGE = "range";
    public static String READONLY = "readOnly";
    // 登录返回的令牌信息
    public static String REFRESH_TOKEN = "refresh_token";
    public static String TOKEN_TYPE = "token_type";
    public static String EXPIRES_IN = "expires_in";
    public static String SCOPE = "scope";
    // 短信验证码参数
    public static String TEMPLATECODE = "templateCode";
    /**
     * The key and value come in pairs: templateCode → "SMS_CODE" and expiredInSeconds → "300". The
     * second value is 300 seconds, five minutes, carried as a string.
     */
    public static String TEMPLATECODEVALUE = "SMS_CODE";
    public static String EXPIREDINSECONDS = "expiredInSeconds";
    public static String EXPIREDINSECONDSVALUE = "300";
    // 人脸识别licence(正式/测试)
    public static String keyFormalLicence = "formal-licence";
    public static String keyTestLicence = "test-licence";
    // 登录方式: "1" 密码, "2" 验证码, "3" 微信
    public static String LOGINSTYLE = "1";
    /**
     * MAININDEX is the string "0" while MAINORDER is the int 0; they are separate fields and do
     * not update each other.
     */
    public static String MAININDEX = "0";
    public static int MAINORDER = 0;
    /**
     * These booleans all start false and act as one-shot signals between screens; a consumer that
     * reacts to true should set the flag back so the signal fires only once.
     */
    public static boolean IDENTITYFLAG = false;
    public static boolean TEAMFLAG = false;
    public static boolean WXTOLOGIN = false;
    public static boolean FIRSTTOCHANGEBOTTOMICON = false;
    public static boolean flagMessageRefresh = false;
    public static boolean flagNoticeRefresh = false;
    /**
     * A string flag starting at "0" rather than a boolean, so checks must compare its text.
     */
    public static String showBeansAlert = "0";
    /**
     * Starts empty and is reassigned at runtime; it is not a key.
     */
    public static String imageShare = "";
    /**
     * Created once when the class loads and never replaced here, so every caller adds to and
     * clears one shared list. ArrayList is not synchronized, so writes from more than one thread
     * need outside locking.
     */
    public static List<LordCertificateBean> mLordCertList = new ArrayList<>();

}
