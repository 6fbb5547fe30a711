/*
 * Gathers the app's shared static values in one class: server endpoint strings, header names,
 * broadcast action names, request codes, and mutable flags and fields that screens read and write
 * as process-wide state. Each endpoint is a path joined onto one base prefix: GLOBAL_URL,
 * WEB_BASE_URL, lineDown2, SUPPLY_URL, Boss_URL, or a host taken from HttpConstant. Whether that
 * prefix ends in a slash decides whether the path must start with one. Static initializers run in
 * textual order on first initialization, so portNumber must come before lineDown2, and lineDown2
 * before every field built from it. Final fields built only from literals are compile-time
 * constants copied into callers, while fields built from non-final bases are computed once at
 * class initialization and do not follow later reassignment of that base.
 */
package com.obravan.shenhangengineer.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.elrevex.smb.newengineer.BuildConfig;

/**
 * 全局常量类
 */

public class GlobalConstant {

    /**
     * Compile-time constant ending in a slash, so every path joined to it starts without one; any
     * class reading this or a constant derived only from it gets the text copied in at compile
     * time.
     */
    public static final String GLOBAL_URL = "https://portal.example/";
    /**
     * Same trailing-slash rule as GLOBAL_URL; the page paths below are relative (for example
     * cloudAccount/index.html) and rely on that slash.
     */
    public static final String WEB_BASE_URL = "https://portal.example/";

    //基础地址
    public static String portNumber = "/";
    /**
     * Not final, so it is evaluated at class initialization from portNumber, which sits above it
     * and is therefore already assigned. With portNumber at its single slash, the result equals
     * GLOBAL_URL's text, but only GLOBAL_URL is a compile-time constant.
     */
    public static String lineDown2 = "https://portal.example" + portNumber;

    /**
     * Captures lineDown2's value once at class initialization; reassigning lineDown2 or portNumber
     * afterwards leaves this field and every endpoint built from it unchanged.
     */
    public final static String GLOBAL_URL_TEST = lineDown2;
    /**
     * Built only from the compile-time constant GLOBAL_URL and a literal, so it is itself a
     * compile-time constant and is inlined at each use.
     */
    public final static String PERSONAL_CENTOR = GLOBAL_URL + "v3/engineer/info/engineerPersonalCenter";//个人中心
    /**
     * Same form as PERSONAL_CENTOR: GLOBAL_URL plus a v3 path, fixed at compile time.
     */
    public final static String MYBOOKED_DETAIL = GLOBAL_URL + "v3/myBookedDetail";//待接单工单
    /**
     * Kept as a plain compile-time string so any class can read it without triggering this class's
     * initialization.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";  //微信appId
    /**
     * Base with no trailing slash, so paths joined to it (see FILEINFOUPLOAD, OAUTH_TOKEN) start
     * with their own slash.
     */
    public static final String Boss_URL = "https://gateway.example/api";
    /**
     * Also lacks a trailing slash; the supplier paths below each begin with a slash to form a
     * single separator.
     */
    public static final String SUPPLY_URL = "https://market.example"; //云市场APP
    /**
     * Copies the build-time BuildConfig.FLAG once when this class initializes; being non-final, it
     * can be changed at runtime, and BuildConfig is untouched when that happens.
     */
    public static boolean FLAG = BuildConfig.FLAG;
    /**
     * Evaluated at class initialization because lineDown2 is not final; the result is lineDown2's
     * text followed by v3/Base/brands.
     */
    public final static String BRANDS = lineDown2 + "v3/Base/brands"; //公共厂商
    /**
     * Same pattern as BRANDS, ending in v3/Base/serviceType.
     */
    public final static String SERVICETYPE = lineDown2 + "v3/Base/serviceType"; //服务类型
    /**
     * Request-kind code; HTTP_POST uses the distinct value 200, so a switch or comparison can tell
     * the two kinds apart.
     */
    public static final int HTTP_GET = 100;
    /**
     * Must stay distinct from HTTP_GET's 100 for any comparison between the two to work.
     */
    public static final int HTTP_POST = 200;
    /**
     * Paired with GONGDSC_FIT; the two values 0 and 1 differ so they can act as a two-way
     * selector.
     */
    public static final int GONGDSC_ALL = 0;
    /**
     * One above GONGDSC_ALL; changing either value so they match would make the two cases
     * indistinguishable.
     */
    public static final int GONGDSC_FIT = 1;
    /**
     * Final int constant with value 0, inlined at compile time into each place that reads it.
     */
    public static final int AddTeamFlag = 0;
    /**
     * SUPPLY_URL has no trailing slash, so this path starts with one; the result is SUPPLY_URL
     * followed by /elrevex-supplier/ebEngineer/bidderList.
     */
    public static final String EBENGINEERLIST = SUPPLY_URL + "/elrevex-supplier/ebEngineer/bidderList";
    /**
     * Same supplier prefix and leading-slash join as EBENGINEERLIST.
     */
    public static final String APPLYINFO = SUPPLY_URL + "/elrevex-supplier/ruUnregisteredCompanyInfo/applyInfo";
    /**
     * Path ends in /submit under the same otherInfo segment that OTHERINFOUPDATE's rbCompanyInfo
     * variant ends in /update.
     */
    public static final String COMPANYINFOOTHERINFO = SUPPLY_URL + "/elrevex-supplier/ruUnregisteredCompanyInfo/otherInfo/submit";
    /**
     * Same SUPPLY_URL join as the lines above it.
     */
    public static final String COMPANYSTATUS = SUPPLY_URL + "/elrevex-supplier/rbCompanyInfo/companyStatus";
    /**
     * Shares the otherInfo segment with COMPANYINFOOTHERINFO but sits under rbCompanyInfo and ends
     * in /update.
     */
    public static final String OTHERINFOUPDATE = SUPPLY_URL + "/elrevex-supplier/rbCompanyInfo/otherInfo/update";
    /**
     * Same SUPPLY_URL join, under the rbEngineerInfo segment.
     */
    public static final String MYCOMPANY = SUPPLY_URL + "/elrevex-supplier/rbEngineerInfo/myCompany";
    /**
     * The four cpTicketInputChange endpoints from here down share one path segment and differ only
     * in their final name.
     */
    public static final String CREATECPTICKETINPUTCHANGE = SUPPLY_URL + "/elrevex-supplier/cpTicketInputChange/createCpTicketInputChange";
    /**
     * Same cpTicketInputChange segment, ending in /detail.
     */
    public static final String CREATECPTICKETINPUTCHANGEDETAIL = SUPPLY_URL + "/elrevex-supplier/cpTicketInputChange/detail";
    /**
     * Same cpTicketInputChange segment, ending in /deleteCpTicketInputChange.
     */
    public static final String DELETECPTICKETINPUTCHANGE = SUPPLY_URL + "/elrevex-supplier/cpTicketInputChange/deleteCpTicketInputChange";
    /**
     * Last of the cpTicketInputChange group, ending in /getStatusByFoCode.
     */
    public static final String GETSTATUSBYFOCODE = SUPPLY_URL + "/elrevex-supplier/cpTicketInputChange/getStatusByFoCode";

    /***************************************************************/

    public static final String DESKEY = "YOUR_KEY";

    /**
     * Boss_URL has no trailing slash, so the path begins with /us-basic.
     */
    public static final String FILEINFOUPLOAD = Boss_URL + "/us-basic/fileInfo/upload";

    /**
     * Begins with a question mark and joins several key=value pairs with ampersands, so it can
     * only be appended to an endpoint that has no query string yet; appending it to one that
     * already has a question mark would produce a second one.
     */
    public static final String FILEUPPATH = "?username=YOUR_USERNAME&password=YOUR_PASSWORD&grant_type=password&client_secret=YOUR_CLIENT_SECRET&client_id=app";

    //TOKEN
    public static final String token_boss = "Authorization";//key
    /**
     * Value in Bearer-scheme form to send under the header named by token_boss; the word Bearer
     * and the following space are part of the value.
     */
    public static final String token_boss_value = "Bearer YOUR_ACCESS_TOKEN";//value
    /**
     * Holds the same header name as token_boss, so either constant can be used as the key.
     */
    public static final String access_token = "Authorization";
    /**
     * Lower-case parameter name, distinct from the Authorization header name in access_token.
     */
    public static final String ACCESS_TOKEN_PARAMS = "access_token";
    /**
     * Plain string key, inlined at compile time into each caller.
     */
    public static final String KEY_DATA = "key_data";

    /**
     * Same slash-prefixed join onto Boss_URL as FILEINFOUPLOAD, under the us-uaa segment.
     */
    public static final String OAUTH_TOKEN = Boss_URL + "/us-uaa/oauth/token";
    /**
     * Shares the goBankInfo segment with GOBANKINFO and differs only in the final name.
     */
    public static final String LISTFORBANK = Boss_URL + "/us-upms/goBankInfo/listForBank";
    /**
     * Same goBankInfo segment as LISTFORBANK, ending in findAll.
     */
    public static final String GOBANKINFO = Boss_URL + "/us-upms/goBankInfo/findAll";


    /**
     * Relative to WEB_BASE_URL's trailing slash, so the path starts without one.
     */
    public static final String CLOUDACCOUNTLANHAIHTML = WEB_BASE_URL + "cloudAccount/introPdf.html"; // 蓝海 介绍

    /**
     * Page under the same cloudAccount folder as CLOUDACCOUNTLANHAIHTML.
     */
    public static final String CLOUDAGREEMENTHTML = WEB_BASE_URL + "cloudAccount/protocol.html"; // 云账户 服务协议

    /**
     * Same cloudAccount folder; these page constants are compile-time because WEB_BASE_URL is.
     */
    public static final String CLOUDACCOUNTHTML = WEB_BASE_URL + "cloudAccount/index.html"; // 云账户 介绍

    /**
     * Under a separate invoiceUploadTips folder, still joined without a leading slash.
     */
    public static final String INVOICEUPLOADTIPS = WEB_BASE_URL + "invoiceUploadTips/index.html"; // 发票上传注意事项

    /**
     * Same page as DEDUCTIONMONEYHTML but ending in a question mark, ready for the caller to
     * append key=value query pairs directly.
     */
    public static final String CLOUDACCOUNT = WEB_BASE_URL + "cloudAccount/subtractAmount.html?"; //缴纳服务奖励

    /**
     * Same cloudAccount folder as the pages above it.
     */
    public static final String SHENBIANAGREEMENT = WEB_BASE_URL + "cloudAccount/shenbianAgreement.html"; //申微云借款协议

    /**
     * No trailing question mark, so a caller adding parameters must add the question mark itself;
     * CLOUDACCOUNT is the same page with it already present.
     */
    public static final String DEDUCTIONMONEYHTML = WEB_BASE_URL + "cloudAccount/subtractAmount.html"; // 申微云 发起扣款

    /**
     * Same cloudAccount folder as the pages above it.
     */
    public static final String LANHAISERVICEAGREEMENTHTML = WEB_BASE_URL + "cloudAccount/agreementLH.html";

    /**
     * Separate page from DEDUCTIONMONEYHTML (lanHaiSubAmount rather than subtractAmount) in the
     * same folder.
     */
    public static final String DEDUCTIONMONEYLANHAIHTML = WEB_BASE_URL + "cloudAccount/lanHaiSubAmount.html"; // 蓝海上主动扣款


    /**
     * Another page in the cloudAccount folder, distinct from both deduction pages.
     */
    public static final String shenbianyunSubAmount = WEB_BASE_URL + "cloudAccount/shenbianyunSubAmount.html"; // 工程师主动预借


    /**
     * Under a Help/detail folder, joined to WEB_BASE_URL without a leading slash.
     */
    public static final String HELP_ACCOUNT = WEB_BASE_URL + "Help/detail/gcs_account.html";     //帮助详情-账户类

    /**
     * Unlike GLOBAL_URL it has no trailing slash, so a path appended to it must start with one.
     */
    public static final String SHARECIRCLRURL = "https://portal.example";  //面对面分享分享地址

    /**
     * Same cloudAccount folder as the pages above it.
     */
    public static final String INTROSHENBIANCLOUDPDF = WEB_BASE_URL + "cloudAccount/introShenbianCloudPdf.html"; // 申微云介绍

    /**
     * Under the register folder, joined without a leading slash.
     */
    public static final String LEADER_AGREEMENT = WEB_BASE_URL + "register/leader_agreement.html"; // 组长协议

    /**
     * Under the tax folder; WATCH_HTML2 is the second tax page.
     */
    public static final String WATCH_HTML = WEB_BASE_URL +"tax/taxIntroduce.html"; //挂靠 税务

    /**
     * Ends in a question mark, so callers append query pairs directly.
     */
    public static final String WATCH_HTML2 = WEB_BASE_URL+"tax/taxTicket.html?";//代开 税务
    /**
     * Non-final value paired with CONTENT_TYPE as a header name and value; reassigning it changes
     * what every later reader sends.
     */
    public static String APPLICATION_JSON = "application/json";
    /**
     * Header name for the APPLICATION_JSON value; being a static String, it is shared by all
     * readers in the process.
     */
    public static String CONTENT_TYPE = "Content-type";
    // 下载相关广播
    public static final String DOWNLOADCHANGSHAN = "com.down.load.chuangshan";
    /**
     * Broadcast action strings must match exactly between sender and receiver; each name in this
     * group has its own final segment so receivers can tell them apart.
     */
    public static final String DOWNLOADCITY = "com.down.load.city";
    /**
     * Same com.down.load prefix as DOWNLOADCITY, differing in the last segment.
     */
    public static final String DOWNLOADPROVINCE = "com.down.load.province";
    /**
     * Same prefix, with its own last segment.
     */
    public static final String DOWNLOADSERVICETYPE = "com.down.load.servicetype";
    /**
     * Same prefix, with its own last segment.
     */
    public static final String DOWNLOADTECHLONOGE = "com.down.load.techlonoge";

    //    应用版本更新下载地址
    public static final String urlversion = lineDown2 + "webspringproj/android/update.xml";
    //app版本信息
    public static final String urlVersion = lineDown2 + "webspringproj/AppVersionController/appversion?type=1";
    //    请求码
    public static int UPLOAD_IDCARDFINISH = 0;
    /**
     * Non-final counter that starts at 0 and, like UPLOAD_IDCARDFINISH above it, holds one value
     * for the whole process.
     */
    public static int UPLOAD_ISPERSON = 0;
    //    登录接口
    public static String urlLoginString = lineDown2 + "webspringproj/Engineer/login";
    //    我的工单 详情
    public static String urlMyGongDanDetailString = lineDown2 + "webspringproj/OrderDetail/personalOrderDetail";
    //   我的工单 进度详情
    public static final String urlMyGongdanDetails = GLOBAL_URL  + "v3/my/schedule/detail";
    //    验证码
    public static String urlCode = lineDown2 + "webspringproj/ShortMessage/getVerifyCode";
    //修改手机号下一步
    public static String urlAuthCode = lineDown2 + "webspringproj/UpdateShortMessage/getAuthCode";
    //    验证码验证接口
    public static String urlCodeCheck = lineDown2 + "webspringproj/ShortMessage/judgeVerifyCode";
    //    修改手机号.验证原手机验证码是否正确
    public static String urlAuthCodeCheck = lineDown2 + "webspringproj/UpdateShortMessage/judgeAuthCode";
    //订单收藏
    public static final String ORDER_SHOUCANG = GLOBAL_URL + "engineer/demandCollect/save";
    //发起洽谈
    public static final String urltalked = lineDown2 + "v3/OrderDetail/v3/myScheduleDetail";
//    注册接口
    public static String urlSign = lineDown2 + "webspringproj/Engineer/registUser";
    //获取  工单 数据集合
    public static String urlGongdanList = lineDown2 + "webspringproj/Order/pageListMarket";
    //    工单详情
    public static String urlGongdanDetails = lineDown2 + "v3/OrderDetail/marketsOrderDetail";
    //    企业广告
    public static String urlCompanyNotice = lineDown2 + "webspringproj/Notice/topList";
    //    企业广告列表
    public static String urlConpanyNoticeAdd = lineDown2 + "webspringproj/Notice/pageList";
    //    技术快讯
    public static String urlSkillNews = lineDown2 + "webspringproj/Technical/list";
    //    技术快讯
    public static String urlSkillNewsAdd = lineDown2 + "webspringproj/Technical/upload";
    //    加盟咨询
    public static String urlJoin = lineDown2 + "webspringproj/wirecruiment/topList";
    //    加盟咨询
    public static String urlJoinAdd = lineDown2 + "webspringproj/wirecruiment/pageList";
    /*我的工单中全部工单
    * */
    public static String urlMyAllGongDan = lineDown2 + "webspringproj/Order/pageListByEngineer";
    /*
    * 意见反馈
    * */

    public static String urlOptionFeedBack = lineDown2 + "webspringproj/wsAdvice/saveAdvice";

    /*修改登录密码
    * */
    public static String urlChangePassword = lineDown2 + "webspringproj/Engineer/updatePassword";
    /*/我的账户下我的银行卡
    * */
    public static String urlMyBankCard = lineDown2 + "webspringproj/Engineer/withdrawMoney";


    /*我的账户下 提现
    * */
    public static String urlTiXian = lineDown2 + "webspringproj/Engineer/withdrawMoney";
    /*我的收支明细详情
    *  */
    public static String urlShouZhiDetails = lineDown2 + "webspringproj/Engineer/budgetInfo";
    /*我的银行卡绑定
    *  */
    public static String urlMyBankCardContent = lineDown2 + "webspringproj/Engineer/handleBindBank";

    //    我的提现详情
    public static String urlTiXianContent = lineDown2 + "webspringproj/Engineer/handleWithdrawMoney";
    //    我的团队
    public static String urlMyTeam = lineDown2 + "webspringproj/Team/myTeam";
    //    我的团队 个人详情
    public static String urlMyTeamPerson = lineDown2 + "webspringproj/Team/engineerInfo";
    //    我的收入
    public static String urlMyImcomeCard = lineDown2 + "webspringproj/Engineer/myIncome";
    //  修改手机号
    public static String urlChangePhone = lineDown2 + "webspringproj/UpdateTel/updateTel";
    /*修改密码
    * */
    public static String urlChangeOldNewPW = lineDown2 + "webspringproj/Engineer/updatePassword1";
    /*我的信息展示
    * */
    public static String urlMyPerson = lineDown2 + "webspringproj/Engineer/engineerInfo";
    /*我的擅长领域
    * */
    public static String urlGoodField = lineDown2 + "webspringproj/DomainController/ebDomainOrigins";
    /*我的擅长领域所有
    * */
    public static String urlGoodFieldAll = lineDown2 + "v3/DomainController/domain";
    /*提交擅长领域
    * */
    public static final String urlGoodFieldSubmit = lineDown2 + "v3/DomainController/saveDomain";
    /*应用技术指导手册
    * */
    public static String urlNoteBook = lineDown2 + "v3/HandBookSController/handbook";
    /*获取所有手册认证状态
    * */
    public static String urlNoteBookstatus = lineDown2 + "v3/HandBookSController/handBookStatus?id=";
    /*更新 工程师手册状态
    * */
    public static String urlNoteStateEngineer = lineDown2 + "v3/HandBookSController/updateEngineerHandbookStatus?id=";
    /*更新十二条状态
    * */
    public static String urlNoteStateTwelve = lineDown2 + "v3/HandBookSController/updateTwelveStatus?id=";
    /*更新保密制度状态
    * */
    public static String urlNoteStateSecret = lineDown2 + "v3/HandBookSController/updateSecretStatus?id=";
    /*适合我的工单
    * */
    public static String urlFitMine = lineDown2 + "webspringproj/Order/pageListSuit";
    /*我的推荐好友
    * */
    public static String urlMyRecommendme = lineDown2 + "v3/refreeController/refree";
    //    我的推荐好友
    public static String urlMyRecommend = lineDown2 + "webspringproj/refreeController/myRefree";
    //    被推荐记录
    public static String urlMyRecommended = lineDown2 + "webspringproj/refreeController/myRefreeRe";
    /**
     * Final but built from non-final lineDown2, so it is fixed at class initialization rather than
     * compile time.
     */
    public static final String urlAbout = lineDown2 + "webspringproj/urlController/url";
    //    上传身份证
    public static String urlUploadidcard = lineDown2 + "webspringproj/Upload/photoUpload";
    //    修改个人信息
    public static String urlUpdateInformation = lineDown2 + "webspringproj/Team/modifyEngineerInfo";
    //个人消息对接-查询全部
    public static String urlInformationCenter = lineDown2 + "v3/WcCustMessageController/v3/pageList";
    //个人消息对接--某条消息状态
    public static String urlUpdateInformationInfo = lineDown2 + "v3/WcCustMessageController/updateIsRead";
    /**
     * Note the webspringproj path here while the two message endpoints above it use v3; the prefix
     * segment must be matched per endpoint.
     */
    public static String urldeleteInformationCenter = lineDown2 +"webspringproj/WcCustMessageController/update";//删除消息
    /**
     * Mutable static; reassigning it redirects every later read in the process.
     */
    public static String urlPersonApply = lineDown2 + "v3/OrderReceive/reciveSingle";
    /**
     * Same OrderReceive segment as urlPersonApply but under webspringproj instead of v3.
     */
    public static String urlTeamApply = lineDown2 + "webspringproj/OrderReceive/reciveTeam";
    //个人中心
    public static String urlPersonnalCenter = lineDown2 + "webspringproj/PersonController/person";
    //选择厂商
    public static String urlChooseManufacture = lineDown2 + "v3/manufacturerController/brand";
    //    认证品牌
    public static String urlChooseCert = lineDown2 + "v3/engineer/cert";
    //  个人信息
    public static String urlPersonnalInformation = lineDown2 + "webspringproj/Team/engineerInfo";
    //   服务类型
    public static String urlServiceType = lineDown2 + "v3/SpinnerController/serviceVo";
    //   技术方向
    public static String urlTechnologeDirection = lineDown2 + "v3/SpinnerController/directionVo";
    //    省
    public static String urlProvince = lineDown2 + "v3/SpinnerController/provinceVo";
    //  银行所在城市
    public static String urlBankCity = lineDown2 + "webspringproj/SpinnerController/cityBank";
    //   市
    public static String urlCity = lineDown2 + "v3/SpinnerController/cityVo";
    // 下载图片
    public static String urldownloadpicture = lineDown2 + "webspringproj/UrlVoController/urlVo";
    //   刷新语言和证书关联关系表信息
    public static String urlrefreshcertificate = lineDown2 + "webspringproj/Team/refreshCert?engineerId=";
    //删除证书照片
    public static String urldeletecertificate = lineDown2 + "webspringproj/Team/deleteCert";
    //个人工单是否接收
    public static String urlIsAcceptSheet = lineDown2 + "webspringproj/ReciveOrderController/updateStatus";
    //公司消息是否接收
    public static String urlIsAcceptInformation = lineDown2 + "recive/updateMessageStatus";
    //企业快讯删除
    public static String urlDeleteNotice = lineDown2 + "webspringproj/Notice/del?";
    //    技术快讯删除
    public static String urlDeleteTechlonoge = lineDown2 + "webspringproj/Technical/del?";
    //银行列表
    public static final String urlGetBanks = lineDown2 + "v3/SpinnerController/bankVo";
    //校验手机号
    public static final String urlCheckMyPhone = lineDown2 + "webspringproj/UpdateTel/checkTel";
    //工单服务状态
    public static final String urlServiceGongDan = lineDown2 + "webspringproj/OrderStatusController/vos";
    /**
     * Fixed at class initialization from lineDown2, like the other final lineDown2 endpoints.
     */
    public static final String urlDomainId = lineDown2 + "v3/DomainController/special";
    /**
     * Shares the UrlVoController segment with urldownloadpicture, ending in images instead of
     * urlVo.
     */
    public static final String urlVoController = lineDown2 + "webspringproj/UrlVoController/images";
    /*版本更新提示信息
    * */
    public static String urlMarketHint = lineDown2 + "webspringproj/ProptionController/appversion";
    /*协作工具
    * */
    public static String urlXiezuoTools = lineDown2 + "v3/ebCollaborationToolsController/eectList";
    /*删除协作工具
    * */
    public static String urlDeleteXiezuoTools = lineDown2 + "webspringproj/ebCollaborationToolsController/updateEectList";
    /*我的积分
    * */
    public static String urlMyJiFen = lineDown2 + "v3/EbScoreDetailController/ebsd";
    /*签到
    * */
    public static String urlQianDao = lineDown2 + "v3/Engineer/sign";
    /*项目记录
    * */
    public static String urlProjectHistory = lineDown2 + "v3/EbRecommendProjectController/selectA?";
    /*新增推荐项目接口
    * */
    public static String urlRecommendNewProject = lineDown2 + "v3/EbRecommendProjectController/saveERP";
    /*项目推荐首页接口
    * */
    public static String urlRecommendProject = lineDown2 + "v3/wpc/tcbl";
    /*新增备件配件销售机会
    * */
    public static String urlNewSalesChance = lineDown2 + "webspringproj/Engineer/saveEes";
    /*销售机会首页接口
    * */
    public static String urlMySalesHistory = lineDown2 + "webspringproj/Engineer/findAllEes";
    /*技术联盟首页接口
    * */
    public static String urlIwantToSales = lineDown2 + "webspringproj/wpc/tcbl2";
    /*设备介绍接口
    * */
    public static String urlEquipmentIntroduce = lineDown2 + "webspringproj/wpc/wmsv";
    /*新兴学院列表接口
    * */
    public static String urlShenxingXueyuan = lineDown2 + "v3/engineerTraningController/ebTraininglist";
    /*新兴学院报名接口
    * */
    public static String urlShenxingxueyuanBaoming = lineDown2 + "v3/engineerTraningController/save";
    /*业务推荐接口
    * */
    public static String urlBusinessRecommend = lineDown2 + "webspringproj/WcCustomerController/page";
    /*我的实习列表
    * */
    public static String urlShixiSelect = lineDown2 + "webspringproj/InternShip/List";
    /*实习的详情
    * */
    public static String urlShiXiDetails = lineDown2 + "v3/InternShip/OrderDetail";
    /*取消报名
    * */
    public static String urlShiXiCancel = lineDown2 + "v3/InternShip/cancelRegist";
    /*报名
    * */
    public static String urlShiXiBaoMing = lineDown2 + "v3/InternShip/getOrderSuit";

    /*上传文档
    * */
    public static String urlUpDocument = lineDown2 + "v3/uploadFileController/uploadScheduleFile";
    /*单据保存
    * */
    public static String saveProcessAtta = lineDown2 + "v3/OrderDetail/v3/saveProcessAtta";

    /*文档列表
    * */
    public static String urlDocumentList = lineDown2 + "v3/OrderDetail/fileList";
    /*文档审核
    * */
    public static String urlDocumentCheck = lineDown2 + "webspringproj/OrderDetail/updateStatus";

    //个人申请加好友，信息列表
    public static String urlChatpersonInfor = lineDown2 + "webspringproj/Engineer/addFriends";
    //上岗证考试节点
    public static String urlThroughTrain = lineDown2 + "webspringproj/wiTrainThroughTrain/list";
    //实名认证状态改变
    public static String urlShimingVerify = lineDown2 + "webspringproj/Engineer/identity";
    //实名认证信息获取
    public static String urlRenzhengInfor = lineDown2 + "webspringproj/Engineer/identityInfo";
    //直播间
    public static String urlZhiBoJian = "https://view.csslcloud.net/api/view/index?roomid=YOUR_ROOM_ID&userid=YOUR_USER_ID";
    /**
     * Environment.getExternalStorageDirectory is called once, at class initialization, and the
     * path is kept; reading any non-compile-time field of this class first is enough to trigger
     * that call.
     */
    public static final String SDCARD = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    /**
     * Process-wide flag starting false; all classes reading it see the last value stored.
     */
    public static boolean ISFOREGROUND = false;
    //上传手持照
    public static int ISUPLOADHANDPHOTO = 0;
    /**
     * Fixed at class initialization; the path has no webspringproj or v3 prefix segment.
     */
    public static final String urlGondDanAD = lineDown2 + "bannerController/v3/url";
    //实名认证状态
    public static int ISUPLOADIDCARD = 0;
    /**
     * Starts at 0 and keeps its count until reassigned or the process ends.
     */
    public static int REDPOINTCOUNT = 0;
    /**
     * Shared boolean starting false.
     */
    public static boolean ISGONGDANSHICHANG = false;
    /**
     * Unlike most flags here it starts true.
     */
    public static boolean isUploadCert = true;
    /**
     * A fixed identifier string; any sender and receiver using it must compare the exact text.
     */
    public static String isMessReceiver = "GONGDANFITMEFRAGMENT_MYMESSRECEIVER";
    //  工时信息表
    public static String urlPersonIF = lineDown2 + "webspringproj/SpinnerController/workTimeVos";
    //上传证书图片服务器
    public static String urlIdCardUpload = lineDown2 + "webspringproj/Upload/photoUpload1";
    // 帖子分类
    public static  String  personCenterForum = lineDown2 +"v3/Discuz/discuz";
    /**
     * Non-final string, readable and replaceable by any class in the process.
     */
    public static String urlTokenLast = "YOUR_TOKEN_SUFFIX";
    //消息提醒 消息数目
    public static String urlInforCount = lineDown2 + "webspringproj/WcCustMessageController/page";
    /**
     * Shared boolean starting false.
     */
    public static boolean deleteTitle = false;
    /**
     * User-facing message text kept as a shared static string.
     */
    public static String toast_nodate = "没有更多工单记录";
    //返回事件
    public static boolean backFlag = true;
    /**
     * Shared boolean starting false.
     */
    public static boolean personCenterTopersonInfor = false;
    /**
     * Starts as an empty string, not null, so string operations on it do not throw before it is
     * assigned.
     */
    public static String inforId = "";
    //个人推荐进个人信息专用
    public static Bitmap mHeadBitmap = null;
    //个人推荐进个人信息专用
    public static Bitmap mBgoverlay = null;
    /**
     * Starts false; being static, one value is seen by every screen.
     */
    public static boolean isTeamLead = false;//是否是组长
    /**
     * Starts at 0; any class can read and reset it.
     */
    public static int SelectIndex = 0;//点击事件两次的区分
    /**
     * Starts at 0, shared process-wide.
     */
    public static int currentFragmentIndex = 0;
    /**
     * Starts at 0, shared process-wide.
     */
    public static int start = 0;//加载load data
    //top下面的 网址
    public static String engineerHandbookURL = "";//手册认证
    /**
     * Like engineerHandbookURL above, these page addresses start as empty strings rather than null
     * and are non-final so they can be assigned at runtime.
     */
    public static String twelveURL = "";//12条认证
    /**
     * Same empty-start, non-final pattern.
     */
    public static String secretURL = "";
    /**
     * Same empty-start, non-final pattern.
     */
    public static String engineerURL = "";
    /**
     * Same empty-start, non-final pattern.
     */
    public static String faqURL = "";//faq url
    /**
     * Same empty-start, non-final pattern.
     */
    public static String novice_tutorialURL = "";//新手引导 url
    /**
     * Same empty-start, non-final pattern.
     */
    public static String moreMoneyURL = "";//换取深豆界面 url
    /**
     * Same empty-start, non-final pattern.
     */
    public static String leaderRuleURL = "";//组长 url
    /**
     * Same empty-start, non-final pattern.
     */
    public static String InternShipBookURL = "";//实习指导 url
    //快讯
    public static String kuaixunURL = "http://training.example/appunifydownload";
    /**
     * Absolute address, not joined to any base prefix in this class.
     */
    public static String urlShenDouExplain = "https://mp.weixin.qq.com/s/3_xdtmyIT2SP4xCsIvW_qQ";
    /**
     * Non-final int, so reassigning it changes the code every later reader uses.
     */
    public static int intent_infor = 10086;
    //    快讯token
    public static String urlKuaiXunToken = lineDown2 + "v3/util/kxToken";
    //工程师签到
    public static String arriveId = "";
    //    请求码
    public static int INSTALL_APK_REQUESTCODE = 10000;
    /**
     * One above INSTALL_APK_REQUESTCODE's 10000, so a result or permission callback that matches
     * on the code can tell the two apart; they must stay distinct.
     */
    public static int INTNET_WRITE_STORAGE = 10001;
    //    保存城市
    public static String urlChooseCitySave = lineDown2 + "v3/Engineer/saveRegion";
    //快讯 通关信息
    public static String urlKuaiXunTongGuan = lineDown2 + "v3/KuaiXun100/Info";
    //定位 存储接口
    public static String urlMyLocation = lineDown2 + "v3/Engineer/savell";
    /**
     * Shared boolean starting false.
     */
    public static boolean xuanFlag = false;
    //    我的奖品接口
    public static String urlZhongJiang = lineDown2 + "v3/WinningrecordController/winningrecord";
    //快讯学习
    public static String urlKuaiXunStudy = "partnerapp://com.projectapp/";
    /**
     * Non-final string shared by every reader in the process.
     */
    public static String TAG = "engineerapp";
    /**
     * Shares the KuaiXun100 segment with urlKuaiXunTongGuan, ending in LiveStreaming.
     */
    public static final String urlYaoJiang = lineDown2 + "v3/KuaiXun100/LiveStreaming";//摇奖
    //个人账户信息
    public static final String urlPersonAccountInfor = lineDown2 + "v3/Engineer/personalDetails";
    //企业账户信息
    public static final String urlCompanyAccountInfor = lineDown2 + "webspringproj/Engineer/companyMessage";
    /**
     * Sits beside urlCompanyAccountInfor under the same Engineer segment, ending in
     * updateCompanyMessage.
     */
    public static final String urlSaveGompanyInfor = lineDown2 + "webspringproj/Engineer/updateCompanyMessage";
    //提现记录
    public static final String urlTiXianHistory = GLOBAL_URL + "v3/engineer/historyDetails";
    /**
     * Same historyDetails name as urlTiXianHistory, with an added now segment before it.
     */
    public static final String urlTiXianMingXi = GLOBAL_URL + "v3/engineer/now/historyDetails";
    /**
     * GLOBAL_URL_TEST holds lineDown2's value from class initialization, so this resolves to the
     * same text as urlTiXianDuiGong just below it.
     */
    public static final String urlTiXianGeren = GLOBAL_URL_TEST + "v3/bankCard/PersonageWithdraw";
    /**
     * Same path as urlTiXianGeren, joined directly to lineDown2.
     */
    public static final String urlTiXianDuiGong = lineDown2 + "v3/bankCard/PersonageWithdraw";
    /**
     * Paired with urlTiXianDuiGong under the v3/Engineer segment.
     */
    public static final String urlSaveTiXianDuiGong = lineDown2 + "v3/Engineer/SavePersonageWithdraw";
    //快递公司
    public static final String urlExpressCompany = GLOBAL_URL + "v3/bankCard/Express";
    /**
     * Fixed at class initialization from lineDown2, under the SpinnerController segment.
     */
    public static final String urlShengBiPrice = lineDown2 + "webspringproj/SpinnerController/GodMoney";
    //充值明细
    public static final String urlChongZhiMingxi = lineDown2 + "webspringproj/Customer/godCoinTransactionFlowing";
    /**
     * Fixed at class initialization from lineDown2, under a v3 path.
     */
    public static final String urlNoticeInfor = lineDown2 + "v3/deityLineAfficheTime/returnTime";
    //语音上传
    public static final String urlVoiceUpLoad = lineDown2 + "webspringproj/uploadFileController/uploadAudioFile";
    /**
     * Shares the OrderDetail segment with urlDocumentList and saveProcessAtta.
     */
    public static final String urlForms = lineDown2 + "v3/OrderDetail/getSacaForms";
    //微信支付订单生成
    public static final String urlWXPay = lineDown2 + "webspringproj/Customer/goWXPay";
    //支付宝订单生成
    public static final String urlZhiFBFirst = lineDown2 + "webspringproj/Customer/goAlipay";

    //   企业账户 公用 提现接口
    public static final String BANK_PUBLIC_ACCOUNTS = GLOBAL_URL + "v3/bankCard/updateCompanyMessage";
    /**
     * The GLOBAL_URL block from here on consists entirely of compile-time constants, unlike the
     * lineDown2 endpoints above.
     */
    public static final String WITHDRAWALWAY =GLOBAL_URL + "v3/withdrawalWay/info";//工程师提现 提现方式
    /**
     * Compile-time constant, GLOBAL_URL plus a v3 info path.
     */
    public static final String WITHDRAWALING = GLOBAL_URL +"v3/withdrawalUnderWay/info";//提现 进行中的提现申请
    /**
     * Compile-time constant under the withdrawApply segment.
     */
    public static final String WITHDRAWDETAILS =  GLOBAL_URL +"v3/withdrawApply/infoView";//提现 申请提现 界面 点击查询按钮
    /**
     * Compile-time constant, same info-path form as WITHDRAWALWAY.
     */
    public static final String UNBINDCLOUDACCOUNT = GLOBAL_URL +"v3/unbindCloudAccount/info";//未绑定云账户时 绑定云账户
    /**
     * Compile-time constant, same info-path form.
     */
    public static final String UNBINDSHENBIANCLOUD_URL = GLOBAL_URL +"v3/unbindShenbianCloud/info";//签订合同
    /**
     * Compile-time constant under v3/engineer.
     */
    public static final String UPDATECLOUDACCOUNT = GLOBAL_URL +"v3/engineer/updateCloudAccount";//解绑申微云账户/绑定申微云账户
    /**
     * Compile-time constant under v3/red.
     */
    public static final String REDINFOR = GLOBAL_URL +"v3/red/order/info";//获取工单金额
    /**
     * Compile-time constant under v3/engineer, near UPDAGEWITHDRAW's path.
     */
    public static final String UPDATEWITHDRAWINFO = GLOBAL_URL +"v3/engineer/updateWithdrawInfo";
    /**
     * Compile-time constant under v3/applet.
     */
    public static final String APPLETPICTURESHARE = GLOBAL_URL +"v3/applet/picture/share";//二维码
    /**
     * Compile-time constant under v3/engineer.
     */
    public static final String SHARERECORDURL = GLOBAL_URL +"v3/engineer/share/record";//我的分享
    /**
     * Compile-time constant, same info-path form as WITHDRAWALWAY.
     */
    public static final String PERSONAGEWITHDRAW_INFO = GLOBAL_URL + "v3/personageWithdraw/info";//申请推广
    /**
     * Compile-time constant, same info-path form.
     */
    public static final String historyDetails_info = GLOBAL_URL + "v3/historyDetails/info";//推广明细
    /**
     * Shares the bankCard segment with BANK_PUBLIC_ACCOUNTS.
     */
    public static final String PUBLIC_ACCOUNTS_LIST = GLOBAL_URL +"v3/bankCard/companyMessage";//对公账户列表
    /**
     * Compile-time constant under v3/api.
     */
    public static final String YUNZHANGHUH5 = GLOBAL_URL + "v3/api/yzh/aic/realname";//签约云账户h5地址
    /**
     * Compile-time constant under v3/lanhai.
     */
    public static final String IDENTITYAFFIRMURL = GLOBAL_URL + "v3/lanhai/identity/affirm";//查看人脸识别结果接口
    /**
     * Compile-time constant under v3/invoice.
     */
    public static final String urlPlatmormInvoice = GLOBAL_URL + "v3/invoice/view/info";//邮寄 自给开
    /**
     * Compile-time constant under v3/Engineer.
     */
    public static final String urlRecipientInfo = GLOBAL_URL + "v3/Engineer/getRecipientInfo";//发票寄出 获取收件地址
    /**
     * Compile-time constant under v3/Engineer.
     */
    public static final String urlUploadInvoiceFile = GLOBAL_URL + "v3/Engineer/uploadInvoiceFile";//上传发票 文件地址
    /**
     * Compile-time constant, same info-path form as UNBINDCLOUDACCOUNT.
     */
    public static final String UNBINDLANHAIACCOUNTURL = GLOBAL_URL + "v3/unbindLanhaiAccount/info";//签约蓝海
    /**
     * Compile-time constant under v3/Engineer.
     */
    public static final String CANCEL_WITHDRAW_URL = GLOBAL_URL + "v3/Engineer/CancelPersonageWithdraw";//取消推广
    /**
     * ORDERSCHEDULE_URL is this path plus /list, so changing the shared part means changing both.
     */
    public static final String deliverable_URL = GLOBAL_URL + "v3/orderSchedule/engineer/deliverable";//可交付物详情
    /**
     * deliverable_URL's path with /list appended.
     */
    public static final String ORDERSCHEDULE_URL = GLOBAL_URL + "v3/orderSchedule/engineer/deliverable/list"; //可交付物列表
    /**
     * Compile-time constant under the withdrawApply segment, like WITHDRAWDETAILS.
     */
    public static final String urlUpdateInvoiceExpressInfo  = GLOBAL_URL +"v3/withdrawApply/updateInvoiceExpressInfoNew"; //确定发票寄出
    /**
     * SIGNCONTRACTQUERY_URL shares this path with Query appended to the last name.
     */
    public static final String SIGNCONTRACT_URL = GLOBAL_URL + "v3/api/youfu/signContract"; //签约友付
    /**
     * This path equals SIGNCONTRACT_URL's with Query appended.
     */
    public static final String SIGNCONTRACTQUERY_URL = GLOBAL_URL + "v3/api/youfu/signContractQuery"; //查询签约友付结果
    /**
     * Compile-time constant under v3/orderTeam.
     */
    public static final String SIGNUPDIALOG_URL = GLOBAL_URL + "v3/orderTeam/signUp/dialog"; //团队报名弹窗
    /**
     * Compile-time constant under v3/Engineer.
     */
    public static final String GETINVOICETAXTYPE_URL = GLOBAL_URL + "v3/Engineer/getInvoiceTaxType"; //获取拼票列表
    /**
     * Shared boolean starting false.
     */
    public static boolean BANKINTENTFLAG = false;
    /**
     * These three guard flags start true and are separate fields, so each screen's guard is reset
     * independently.
     */
    public static  boolean  TXREFRESHFLAG = true;//解除重复点击flag 体现列表
    /**
     * Independent of TXREFRESHFLAG; setting one does not affect the other.
     */
    public static  boolean  TXGERENREFRESHFLAG = true;//解除重复点击flag 体现个人详情
    /**
     * Third independent guard; starts true like the other two.
     */
    public static  boolean  TXDUIGONGREFRESHFLAG = true;//解除重复点击flag 体现对公
    /**
     * Shared boolean starting false.
     */
    public static boolean  CLOUD_UNTYING = false;//  解绑


    //   模板附件图片列表
    public static final String TEMPLATEFILELIST = GLOBAL_URL + "v3/template/fileList";

    //模板附件
    public static final String SAVEPROCESSATTA = GLOBAL_URL + "v3/template/saveProcessAtta";

    //微信支付
    public final static String urlWXToPay = "http://" + HttpConstant.FIXED_HOST + ":18078/wxPay/appEngineer/pass.do";
    //支付宝支付
    public static final String urlZFBToPay = "http://" + HttpConstant.FIXED_HOST + ":18078/alipay4Mobile/appEngineer/pass.do";
    //摇奖充值
    public static String urlGodBeans = lineDown2 + "lotto/lottoJump/pass.do";

    //    云账户 相关
    public static final String TAXRECORDS = GLOBAL_URL +"v3/engineer/taxRecords";//发票信息 获取完税凭证
    /**
     * Compile-time constant under v3/engineer, next to UPDATEWITHDRAWINFO's path.
     */
    public static final String UPDAGEWITHDRAW = GLOBAL_URL +"v3/engineer/updageWithdraw";
    //推广赚钱认证图片选择
    public static int REQUEST_CODE_PERMISSION = 0x666;
    /**
     * The One and Two fields form two parallel slots: an image string, a code and a Uri each.
     */
    public static String ImageIdentityOne = "";
    /**
     * Second slot, paired with ImageIdentityOne.
     */
    public static String ImageIdentityTwo = "";
    /**
     * Slot-one code; starts as an empty string, not null.
     */
    public static String codeOne = "";
    /**
     * Slot-two code, paired with codeOne.
     */
    public static String codeTwo = "";
    /**
     * Starts null, unlike the string slots; readers must check for null before using it.
     */
    public static Uri imageUriOne = null;
    /**
     * Second Uri slot, also null until assigned.
     */
    public static Uri imageUriTwo = null;
    //告知已读
    public static final String READEDSAVE = GLOBAL_URL_TEST +"activityMessage/v3/save/message";

}
