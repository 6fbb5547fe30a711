/*
 * Collects, as public static String fields, the addresses of the remote services and web pages the
 * app refers to. Most are built by concatenating one of the base host constants at the top with a
 * path, so the value of a whole family of endpoints follows that base. Others are bare paths with
 * no host, which some other code must join to a base before use. A few are full addresses of
 * static HTML pages or of hash-routed web pages. The class has no methods and no instance state,
 * and all fields are final except XG_ACCESS_ID.
 */
package com.elrevex.smb.newengineer.Global;

/**
 * Description:全局统一接口类.
 */

public class GlobalURL {
    //服务地址
    public static final String GLOBAL_URL = "https://service.example";
    public static final String GLOBAL_URL_BASE = "https://service.example";
    public static final String DIGITAL_API = "https://service.example";
    /**
     * Unlike the bases above, WEB_BASE_URL ends in a slash, so a path joined to it by plain
     * concatenation should not begin with one.
     */
    public static final String WEB_BASE_URL = "https://service.example/";
    /**
     * The constants built on SUPPLY_URL in this class all append a path under /supplier/.
     */
    public static final String SUPPLY_URL = "https://supplier-api.example";
    public static final String Boss_URL = "https://boss.example/api";
    /**
     * This is the only field that is not final. That means it is not a compile-time constant, any
     * code can reassign it at run time, and every reader sees the value current at the moment it
     * reads.
     */
    public static String XG_ACCESS_ID = "YOUR_XG_ACCESS_ID";

    /**
     * GLOBAL_URL is a static final String set from a literal, so this concatenation is a
     * compile-time constant. The Java compiler folds it into one string and copies that string
     * into each class that reads it, so a changed base host takes effect there only after those
     * classes are recompiled. GLOBAL_URL must stay declared above its users, because a forward
     * reference by simple name in a field initializer does not compile.
     */
    public static final String ENGINEER_LOGIN_URL = GLOBAL_URL + "/api/enterprise/engineerLogin";
    //获取个人中信息
    public static final String PERSONAL_CENTOR = GLOBAL_URL + "/v3/engineer/info/engineerPersonalCenter";
    //签到接口
    public static final String EMPLOYEE_SIGN = GLOBAL_URL + "/ticket/enterprise/sign";
    //接包注册地址
    public static final String ENTERPRISE_REGISTER = GLOBAL_URL + "/api/enterprise/engineerRegister";
    //接包注册地址Without_Http
    public static final String ENTERPRISE_REGISTER_WITHOUT_HTTP = "/api/enterprise/engineerRegister";
    //获取问题分析图片
    public static final String GET_IMPLEMENT_PICTURES =
            GLOBAL_URL + "/server/ticket/getImplementPictures";
    //工程师端获取验证码
    public static final String SEND_PHONE_CHECKNUM =
            GLOBAL_URL + "/server/validateBankInfo/userCheck";
    //工程师端忘记密码
    public static final String ENGINEER_FIND_PASSWORD_PARAMS =
            "/api/user/forgotPassword";
    /**
     * This address is absolute, while ENGINEER_FIND_PASSWORD_PARAMS just above is a bare path. The
     * class mixes both kinds, so check which kind a caller expects before swapping one constant
     * for another.
     */
    public static final String IMPLEMENT_INFO =
            GLOBAL_URL + "/server/ticket/ticketImplementInfoList";

    //服务端验证是否灰度
    public static final String SERVER_CHECKVERSION_CHECKOFFERVERSION =
            GLOBAL_URL + "/server/checkVersion/checkOfferVersion";
    //银行卡模块
    //保存修改银行卡V2
    public static final String SAVE_BANK_CARD = GLOBAL_URL + "/server/bankCard/v2/save";
    /**
     * The API version is part of the path string (/v2/), so moving these bank-card endpoints to
     * another version means editing each string.
     */
    public static final String UPDATEBANK = GLOBAL_URL + "/server/bankCard/v2/update";
    //查看银行卡列表
    public static final String LOOK_BANK_LIST = GLOBAL_URL + "/server/bankCard/v2/info";

    //查看银行卡详情
    public static final String LOOK_BANK_INFO = GLOBAL_URL + "/server/bankCard/income";

    //删除银行卡
    public static final String deleteBankCard = "https://service.example/new/bankCard/deleteBankCard";

    //公对公填写银行卡号
    public static final String BIND_BANK_CARD = GLOBAL_URL + "/server/validateBankInfo/bankInfo";
    /**
     * urlBankCardDetails and deleteBankCard write the host out as a literal. They equal
     * GLOBAL_URL-based values today but do not follow an edit to GLOBAL_URL.
     */
    public static final String urlBankCardDetails = "https://service.example/new/bankCard/income";

    //工程师注册接口
    public static final String REGISTER_URL_V3 = SUPPLY_URL + "/supplier/userRegister/save";
    //是否注册验证码
    public static final String HASCODE_URL = SUPPLY_URL + "/supplier/userRegister/checkSmsCode";

    /**
     * NEED_CHECK_INTERFACE holds exactly the path that CHANGE_PHONE_NUMBER appends to GLOBAL_URL.
     * It therefore names that endpoint whatever host is in front of it.
     */
    public static final String NEED_CHECK_INTERFACE = "/server/user/changePhoneNumber";

    /**
     * The sendSmsCode, checkSmsCode and resetPasswordBySms endpoints all sit under
     * /supplier/userRegister/ on SUPPLY_URL.
     */
    public static final String SEND_CHECK_NUMBER = SUPPLY_URL + "/supplier/userRegister/sendSmsCode";
    public static final String ENGINEER_FIND_PASSWORD = SUPPLY_URL + "/supplier/userRegister/resetPasswordBySms";
    /**
     * BIND_WECHAT_URL and SYPPLYLOGIN at the end of the class build the identical string
     * SUPPLY_URL + "/supplier/oauth/token". They stay separate constants, so editing one path
     * leaves the other unchanged.
     */
    public static final String BIND_WECHAT_URL = SUPPLY_URL + "/supplier/oauth/token";
    public static final String CHANGE_PASSWORD = SUPPLY_URL + "/supplier/userBase/updatePwd";
    public static final String LOGOUT = SUPPLY_URL + "/supplier/userBase/logout";
    public static final String UPDATELOGINTYPE = SUPPLY_URL + "/supplier/userBase/updateLoginType";
    public static final String API_WECHAT_JUDGE_WECHATACCOUNT = SUPPLY_URL + "/supplier/userRegister/checkBindStatus";
    //换绑-------------------------------------------------------------------------
    public static final String API_WECHAT_EMPLOYEELOGIN = DIGITAL_API + "/api/wechat/employeeLogin";
    /**
     * LOGIN_URL_V3 and LOGIN_URL_V2 further down differ only in the version segment. Both end in
     * ".json" and are built on DIGITAL_API rather than GLOBAL_URL.
     */
    public static final String LOGIN_URL_V3 = DIGITAL_API + "/api/v3/engineer/login.json";
    public static final String API_WECHAT_ENGINEERLOGIN = DIGITAL_API + "/api/v3/wechat/engineerLogin";
    /**
     * BIND_WECHAT near the end has the same path but is built on GLOBAL_URL. The two resolve to
     * the same address only while DIGITAL_API and GLOBAL_URL hold the same host.
     */
    public static final String SERVER_WECHATACCOUNT_BINDWECHATACCOUNT = DIGITAL_API + "/server/wechatAccount/bindWechatAccount";
    /**
     * Although it sits in the block between the dashed comments, this constant and UNBIND_WECHAT
     * use SUPPLY_URL, so that block spans two hosts.
     */
    public static final String API_WECHATACCOUNT_BINDWECHATACCOUNT = SUPPLY_URL + "/supplier/userRegister/bindSecretKey";
    public static final String UNBIND_WECHAT = SUPPLY_URL + "/supplier/userRegister/unbindSecretKey";
    //--------------------------------------------------------------------------------
    public static final String API_ENTERPRISEENGINEER_FORGOTPASSWORD = DIGITAL_API + "/api/enterpriseEngieer/forgotPassword";
    /**
     * urlIsAcceptInformation and urlIsAcceptSheet share the /v3/recive/ folder and differ only in
     * their last segment.
     */
    public static final String urlIsAcceptInformation = GLOBAL_URL + "/v3/recive/updateMessageStatus";
    public static final String urlIsAcceptSheet = GLOBAL_URL + "/v3/recive/updateStatus";

    public static final String DELETESIGNUP = GLOBAL_URL + "/ticket/v3/deleteSignUp";
    public static final String ALL_CORP_WAIT_BILL = "server/invoice/enterpriseWaitDrawBill";
    /**
     * ADDRESS_LIST, DELETE_ADDRESS and SAVE_ADDRESS share the slashless server/usersAddress/ form
     * described above.
     */
    public static final String ADDRESS_LIST = "server/usersAddress/allUserAddress";
    public static final String ALLOT_CUSTOMER_SERVICE = GLOBAL_URL + "/server/customerService/allotCustomerService";
    public static final String ALLOT_EMPLOYEE = GLOBAL_URL + "/server/enterprise/allotEmployee";
    /**
     * This points to a static HTML page on the service host rather than to an API. The
     * ORDER_*_RIGHT constants use the same Help folder.
     */
    public static final String ALL_DEMAND_RIGHT = GLOBAL_URL + "//Help/help_27.html";
    public static final String ALL_ENGINEER_WAIT_BILL = "server/invoice/userOrdinaryWaitDrawBill";
    //兑换奖品数目任务
    public static final String ALL_EXCHANGE_PRIZE = GLOBAL_URL + "/server/prize/allExchangePrize";
    /**
     * This is one of many bare /v3/invoice/team/ paths. Some absolute constants further down are
     * GLOBAL_URL plus one of these exact paths.
     */
    public static final String ALL_USER_WAIT_BILL = "/v3/invoice/team/notApply/list";
    public static final String AIEXAM = "https://exam.example/#/";
    public static final String APPLETPICTURESHARE = GLOBAL_URL + "/v3/applet/picture/share";

    /**
     * The value equals GLOBAL_URL + GET_EXPRESS_INFO, but it is written out separately, so editing
     * that bare path does not change this one.
     */
    public static final String API_EXPRESS_EXPRESSINFOLIST = GLOBAL_URL + "/api/express/expressInfoList";
    public static final String API_SMSVERIFICATION_SENDTEAMSMS = GLOBAL_URL + "/api/SMSVerification/sendTeamSMS";
    public static final String API_SMSVERIFICATION_VALIDATETEAMCODE = GLOBAL_URL + "/api/SMSVerification/validateTeamCode";
    //手机端设置喜好
    public static final String API_LEVELWORD_SAVELEVELWORD = GLOBAL_URL + "/api/levelWord/saveLevelWord";
    public static final String APP_USAGE = GLOBAL_URL + "/v3/app/usage";
    /**
     * ABOUTUS is built from a literal host string, not from WEB_BASE_URL or GLOBAL_URL, so editing
     * those bases does not move it.
     */
    public static final String ABOUTUS = "https://service.example/" + "/AboutUS/aboutus_gcs.html";
    //绑定邮箱（新版）
    public static final String BIND_EMAIL_LAST = "/server/user/bindingEmail";
    //意见反馈、申请取消账号保存意见
    public static final String ADVICE_CALLBACK = GLOBAL_URL + "/server/advice/createAdvice";
    public static final String AGAIN_INVOICE = "/v3/invoice/team/reApply";
    /**
     * Company endpoints use two parents: /supplier/rbCompanyInfo/ here, and
     * /supplier/ruUnregisteredCompanyInfo/ for several below. The path, not the constant name,
     * decides which one a call reaches.
     */
    public static final String APPLYDETAI = SUPPLY_URL + "/supplier/rbCompanyInfo/apply/detail";

    /**
     * Java names are case-sensitive, so URLBANKCARDDETAILS and urlBankCardDetails are distinct
     * constants. This one ends in /v3/bankCard/income, while the other ends in
     * /new/bankCard/income on a literal host.
     */
    public static final String URLBANKCARDDETAILS = GLOBAL_URL + "/v3/bankCard/income";
    public static final String CANCEL_INVOICE = "/v3/invoice/team/apply/cancel";

    public static final String BIND_EMAIL = SUPPLY_URL + "/supplier/userBase/updateEmail";
    public static final String CANLOGOUTENTERPRISE = SUPPLY_URL + "/supplier/qoOrderSchedule/unFinishOrWithdrawal";
    public static final String CARD_HISTORY = "/v3/invoice/team/invoiceInfo/list";
    /**
     * CHANGE_PASSWORD_TEAM goes to /server/enterprise/ on GLOBAL_URL. CHANGE_PASSWORD goes to
     * SUPPLY_URL, so the two hit different hosts.
     */
    public static final String CHANGE_PASSWORD_TEAM = GLOBAL_URL + "/server/enterprise/changePassword";
    public static final String CHANGE_HEAD_NICKNAME = GLOBAL_URL + "/server/engineer/setNickNameAndPhoto";
    /**
     * This is the full form of the bare path in NEED_CHECK_INTERFACE.
     */
    public static final String CHANGE_PHONE_NUMBER = GLOBAL_URL + "/server/user/changePhoneNumber";

    /**
     * CHANGE_TEAM_PHONE_NUMBER_TACOUNT has no version segment. CHANGE_TEAM_PHONE_NUMBER near the
     * end adds /v2/, and NEED_CHECK_INTERFACE_TEAM holds that /v2/ path alone.
     */
    public static final String CHANGE_TEAM_PHONE_NUMBER_TACOUNT = GLOBAL_URL + "/server/enterprise/changePhoneNumber";
    public static final String CHECKISUPDATEADMIN = SUPPLY_URL + "/supplier/weMessage/checkIsUpdateAdmin";

    public static final String CHECKSMSCODE = SUPPLY_URL + "/supplier/companyRegister/checkSmsCode";
    public static final String CIRCLE_PRIZE = GLOBAL_URL + "//rotate/index.html";
    //获取地址信息
    public static final String CITYFINDALL = SUPPLY_URL + "/supplier/gaDistrictInfo/findAll";
    /**
     * CMPANYSUBMIT (full/submit), COMPANYINFOOTHERINFO (otherInfo/submit) and COMPANYINFOSUBMIT
     * (realName/submit) are sibling sub-paths under /supplier/ruUnregisteredCompanyInfo/.
     */
    public static final String CMPANYSUBMIT = SUPPLY_URL + "/supplier/ruUnregisteredCompanyInfo/full/submit";
    //授权协议
    public static final String CODEBYPROTOCOL = SUPPLY_URL + "/supplier/rgProtocolMissiveInfo/findByCode";

    public static final String COMPANYINFODETAIL = SUPPLY_URL + "/supplier/ruUnregisteredCompanyInfo/realname/detail";

    public static final String COMPANYINFOOTHERINFO = SUPPLY_URL + "/supplier/ruUnregisteredCompanyInfo/otherInfo/submit";

    /**
     * OTHERINFOUPDATE sits under rbCompanyInfo, while COMPANYINFOOTHERINFO above sits under
     * ruUnregisteredCompanyInfo.
     */
    public static final String OTHERINFOUPDATE = SUPPLY_URL + "/supplier/rbCompanyInfo/otherInfo/update";
    /**
     * CANCELLATION, GETCANCELLATION and VERIFYCANCELLATIONSMS all sit under /v3/engineer/ on
     * GLOBAL_URL.
     */
    public static final String CANCELLATION = GLOBAL_URL + "/v3/engineer/cancellation";

    public static final String CREATEENGINEERAPPLICANT = SUPPLY_URL + "/supplier/weMessage/createEngineerApplicant";

    public static final String CONFIRM_ORDER_PLAN = GLOBAL_URL + "/server/ticket/confirmOrder";

    /**
     * The CUS* constants are bare paths under /v3/invoice/team/customer/. Absolute constants such
     * as SERVER_INVOICE_CONFIRMINVOICE use the same folder on GLOBAL_URL.
     */
    public static final String CUSINVOICE_CHECK = "/v3/invoice/team/customer/getReturn";

    public static final String CUSINVOICE_DETAIL = "/v3/invoice/team/customer/detail";

    public static final String CUSOFFLINE_EXPRESS = "/v3/invoice/team/customer/offLineSend";

    public static final String CUSSAVE_EXPRESS = "/v3/invoice/team/customer/express/save";

    public static final String CUSTOMER_LIST = "/v3/invoice/team/customer/applied/list";
    /**
     * CUSTOM_ADVICE_REQUIRE and CUSTOM_ADVICE_REQUEST end in the same personalitySettings segment
     * but under different parents: /server/engineer/ here and /server/enterprise/ for the other.
     */
    public static final String CUSTOM_ADVICE_REQUIRE = GLOBAL_URL + "/server/engineer/personalitySettings";

    /**
     * The value equals DEMANDFILTER followed by "/_remove" but is written out in full, so editing
     * DEMANDFILTER does not change it.
     */
    public static final String DEMANDFILTERREMOVE = GLOBAL_URL + "/service/v2/engineer/demandFilter/_remove";

    public static final String DETAILBYNBID = SUPPLY_URL + "/supplier/rbEngineerInfo/getDetailByNbId";
    // 删除列表
    public static final String DELETE_CARD_HISTORY = "/v3/invoice/team/invoiceInfo/remove";
    // 删除列表
    public static final String DELETE_SEND_HISTORY = "/v3/invoice/team/invoiceConsignee/remove";
    //删除收货地址
    public static final String DELETE_ADDRESS = "server/usersAddress/removeUsersAddress";

    public static final String EBENGINEERINFOR = SUPPLY_URL + "/supplier/ebEngineer/getExitCompanyByEbEngineerId";

    public static final String EMPLOYEE_FINISH_LISTS = GLOBAL_URL + "/server/enterprise/allotEmployeeList";
    public static final String EMPLOYEE_LISTS = GLOBAL_URL + "/server/enterprise/employeeList";
    /**
     * LOGIN_URL_V2 is on DIGITAL_API, while REGISTERAPI_V2 further down is a bare path with no
     * host.
     */
    public static final String LOGIN_URL_V2 = DIGITAL_API + "/api/v2/engineer/login.json";

    public static final String ENTERPRISECANCEL = SUPPLY_URL + "/supplier/ruUnregisteredCompanyInfo/apply/cancel";
    //发送邮箱绑定邮件
    public static final String SEND_EMAIL_CHECKNUM =
            GLOBAL_URL + "/api/EmailVerification/sendEmail";
    public static final String EXCHANGE_PRIZE = GLOBAL_URL + "/server/prize/exchangePrize";
    public static final String EXCHANGE_PRIZE_LIST = GLOBAL_URL + "/server/prize/exchangePrizeList";
    /**
     * PUBLIC_ACCOUNTS_LIST is a bare /new/bankCard/ path, the same folder as the literal-host
     * deleteBankCard address.
     */
    public static final String PUBLIC_ACCOUNTS_LIST = "/new/bankCard/companyMessage";
    /**
     * FACEVERIFYTOKENURL and FACEVERIFYRESULTURL form a pair under /v3/engineer/.
     * SCHEDULEFACEVERIFY*URL further down are a separate pair under /v3/schedule/engineer/.
     */
    public static final String FACEVERIFYRESULTURL = GLOBAL_URL + "/v3/engineer/faceVerifyResult";

    public static final String FACEVERIFYTOKENURL = GLOBAL_URL + "/v3/engineer/faceVerifyToken";
    /**
     * The literal host equals SUPPLY_URL today, but because it is written out it does not follow
     * an edit to SUPPLY_URL.
     */
    public static final String FORGETEMAIL = "https://supplier-api.example" + "/supplier/companyRegister/forgetEmail";

    public static final String FORGETPASSWORD = SUPPLY_URL + "/supplier/companyRegister/forgetPassword";

    public static final String GENERATEQRCODE = SUPPLY_URL + "/supplier/rbCompanyInfo/generateQRCode";

    public static final String GETCANCELLATION = GLOBAL_URL + "/v3/engineer/getCancellation";

    public static final String GETCOMPANYANDENGINEERINFO = SUPPLY_URL + "/supplier/weMessage/getCompanyAndEngineerInfo";

    public static final String GETJOINHISTORY = SUPPLY_URL + "/supplier/weMessage/getJoinHistory";

    public static final String GETUPDATEADMINNOTICE = SUPPLY_URL + "/supplier/weMessage/getUpdateAdminNotice";
    public static final String GET_ALL_ADVICES_IAMGE_URL = GLOBAL_URL + "/server/picture/downloadUrlList";

    /**
     * GET_ENGNEER_ZHENGSHU, SAVE_ENGNEER_ZHENGSHU and REMOVECERT all sit under /v3/engineer/ on
     * GLOBAL_URL.
     */
    public static final String GET_ENGNEER_ZHENGSHU = GLOBAL_URL + "/v3/engineer/selectCert";
    public static final String GET_EVALUATE = GLOBAL_URL + "/server/v3/ticket/evaluateTicketList";
    public static final String GET_EXPRESS_INFO = "/api/express/expressInfoList";

    /**
     * The literal prefix equals Boss_URL, "/api" included, but it is not built from Boss_URL. The
     * same holds for LISTFORBANK and PROCESSDETAIL.
     */
    public static final String GOBANKINFO = "https://boss.example/api" + "/us-upms/goBankInfo/findAll";
    public static final String GT_CHANGE_HEAD_NICKNAME = GLOBAL_URL + "/server/enterprise/setHeadPortrait";
    public static final String GT_EVALUATE = GLOBAL_URL + "/server/enterprise/evaluateTicketList";

    public static final String GT_PREVIEW = GLOBAL_URL + "/server/enterprise/detail";

    public static final String HELP = GLOBAL_URL + "//Help/help_gcs.html";
    public static final String HELP_BILL_HTML = GLOBAL_URL + "//Help/bill.html";
    public static final String HELP_GCS_VERSION_LIST = GLOBAL_URL + "//version/gcs_version_list_android.html";
    public static final String URLMYJOIN = GLOBAL_URL + "/v3/overlord/join";
    /**
     * This produces the same string as HELP. Being separate constants, either can be repointed
     * without the other.
     */
    public static final String HELP_HELP_21 = GLOBAL_URL + "//Help/help_gcs.html";
    public static final String HELP_INSURANCE_INDEX_HTML = GLOBAL_URL + "//insurance/index.html";

    public static final String HELP_JOIN_URL = GLOBAL_URL + "/Help/join/join.html";

    public static final String HELP_PUBLISH_BILL_HTML = GLOBAL_URL + "//insurance/submit.html";
    // 搜索热门结果
    public static final String HOT_SEARCH = "/server/searchHistory/hotSearch";
    public static final String URLTIXIANGEREN = GLOBAL_URL + "/v3/bankCard/PersonageWithdraw";
    //环信列表详情
    public static final String HUANXIN_LISTVIEW =
            GLOBAL_URL + "/server/v3/user/userInfoList";
    public static final String INFORMATION_SUBMIT = GLOBAL_URL + "/engineer/save";
    public static final String INTEGRAL_ACCOUNT_INFO = GLOBAL_URL + "/server/prize/integralAccountInfo";
    public static final String INVITE_SHARE = GLOBAL_URL + "//share/invite.html";
    public static final String INVOICECHANGE = SUPPLY_URL + "/supplier/ruUnregisteredCompanyInfo/invoice/change";
    public static final String INVOICECHANGEDETAIL = SUPPLY_URL + "/supplier/ruUnregisteredCompanyInfo/invoice/detail";
    /**
     * INVOICE_BILL, INVOICE_CHECK, INVOICE_DETAIL, INVOICE_HURRY and INVOICE_TICKET_LIST are bare
     * paths, so each needs a host joined in front before use.
     */
    public static final String INVOICE_BILL = "/v3/invoice/team/applied/list";

    public static final String INVOICE_CHECK = "/v3/invoice/team/checkAccept";
    public static final String INVOICE_DETAIL = "/v3/invoice/team/detail";

    public static final String INVOICE_HURRY = "/v3/invoice/team/urge";

    public static final String INVOICE_TICKET_LIST = "/v3/invoice/order/list";
    public static final String JOINCOMPANY = SUPPLY_URL + "/supplier/weMessage/joinCompany";
    /**
     * 领主分派
     */
    public final static String LINGZHUBAOMING = GLOBAL_URL + "/v3/orderTeam/apply";

    /**
     * Declaring a field "final static" is the same as "static final"; modifier order has no
     * effect.
     */
    public final static String LINGZHUFENPAI = GLOBAL_URL + "/v3/orderTeam/registration/load";

    public final static String LINGZHUXIUGAI = GLOBAL_URL + "/v3/orderTeam/registration/update";
    //获取用户填写的开户银行和省
    public static final String LISTFORBANK = "https://boss.example/api" + "/us-upms/goBankInfo/listForBank";
    public static final String LOADURL = "https://supplier-app.example/" + "#/share/wel";
    public static final String LOGOUTACCOUNTURL = GLOBAL_URL + "/v3/api/user/logoutAccount";
    public static final String LOGOUTDETAIL = SUPPLY_URL + "/supplier/ruUnregisteredCompanyInfo/logout/detail";
    public static final String LOGOUTSUBMIT = SUPPLY_URL + "/supplier/rbCompanyInfo/logout/submit";
    public static final String MAIN_XG_RETURNDATA = GLOBAL_URL + "/server/xgPush/getDeviceToken";
    public static final String MARKET_ALL = GLOBAL_URL + "/v3/ticket/all?";
    //市场单详情
    public static final String MARKET_DETAIL = GLOBAL_URL + "/ticket/detail?newFlag=1";

    public static final String MARTKET_SINGUP = GLOBAL_URL + "/ticket/signUp";
    /**
     * MEMBER_INVOICEINFO has no host and no leading slash, so it resolves relative to the base
     * path in the same way as ALL_CORP_WAIT_BILL.
     */
    public static final String MEMBER_INVOICEINFO = "member/memberCenter/invoiceInfo";
    /**
     * MESSAGEPLATFORM, NOTICEANNOUNCEMENT and ACTIVITYMESSAGE all end in /v3/view/info under
     * different parent folders.
     */
    public static final String MESSAGEPLATFORM = GLOBAL_URL + "/messageSum/v3/view/info";

    /**
     * MYBANDKCARD reads /v3/bankCard/info, a different endpoint from LOOK_BANK_LIST's
     * /server/bankCard/v2/info.
     */
    public static final String MYBANDKCARD = GLOBAL_URL + "/v3/bankCard/info";
    //所属公司
    public static final String MYCOMPANY = SUPPLY_URL + "/supplier/rbEngineerInfo/myCompany";
    /**
     * 获取我的订单列表及其状态
     */
    public static final String MYORDERLISTURL = GLOBAL_URL + "//shopActivity/myOrderList.html";

    public static final String MY_REQUEST_CONTENT = GLOBAL_URL + "/ticket/v3/myDetail";
    public static final String NEW_WATCH_HTML = GLOBAL_URL + "//tax/taxIntroduce.html";

    public static final String NOTICEANNOUNCEMENT = GLOBAL_URL + "/informMessage/v3/view/info";
    public static final String OFFLINE_EXPRESS = "/v3/invoice/team/refund/offLine";

    public static final String OPTTIMEORDISTANCEURL = GLOBAL_URL + "/v3/engineer/optTimeOrDistance/compare";
    public static final String ORDER_DETAIL = GLOBAL_URL + "/orders/v2/detail";

    public static final String ORDER_FOUR_RIGHT = GLOBAL_URL + "//Help/help_31.html";

    public static final String ORDER_ONE_RIGHT = GLOBAL_URL + "//Help/help_28.html";

    public static final String ORDER_THREE_RIGHT = GLOBAL_URL + "//Help/help_30.html";

    public static final String ORDER_TWO_RIGHT = GLOBAL_URL + "//Help/help_29.html";

    public static final String OUTORLEAVEURL = GLOBAL_URL + "/v3/schdule/engineer/setOutOrLeave";

    /**
     * OVERLORDURL, URLMYJOIN, GET_MY_TEAM and SERVICELOG share the /v3/overlord/ folder on
     * GLOBAL_URL.
     */
    public static final String OVERLORDURL = GLOBAL_URL + "/v3/overlord/team";
    public static final String PAGEINFOURL = GLOBAL_URL + "/home/engineer/v3/pageInfo";
    //我的业绩详情
    public static final String PERFORMANCE = GLOBAL_URL + "/v3/performance/view/info";
    /**
     * PRIZE_RULE and INVITE_SHARE are static pages in the same share folder.
     */
    public static final String PRIZE_RULE = GLOBAL_URL + "//share/rule.html";

    public static final String PROCESSDETAIL = "https://boss.example/api" + "/us-process/process/detail";
    public static final String PUSH_IMAGE_TO_SERVICE = GLOBAL_URL + "/server/engineer/saveIdentify";
    //审核
    public static final String RATIFYACCORDURL = GLOBAL_URL + "/v3/my/schedule/ratifyAccord";
    //获取企业信息
    public static final String RBCOMPANYINFODETAIL = SUPPLY_URL + "/supplier/rbCompanyInfo/detail";
    public static final String RUNBSERVICEZONE = SUPPLY_URL + "/supplier/ruNbServiceZone/createOrUpdate";
    public static final String RUNBSKILLINFO = SUPPLY_URL + "/supplier/ruNbSkillInfo/createOrUpdate";
    public static final String RUUNREGISTEREDCOMPANYINFO = SUPPLY_URL + "/supplier/ruUnregisteredCompanyInfo/detail";
    // 搜索下拉推荐
    public static final String SEARCH_RECOMMAND = "/server/searchHistory/searchHistoryList";
    /**
     * The SECOND_* constants sit under /ticket/enterprise/ or /server/enterprise/. For example,
     * SECOND_TAKEPHOTO is /ticket/enterprise/implement, whereas ENGINEER_TAKEPHOTO is
     * /ticket/implement.
     */
    public static final String SECOND_GET_IMPLEMENT_PICTURES = GLOBAL_URL + "/ticket/enterprise/getImplementPictures";
    public static final String SECOND_IMPLEMENT_DETAIL = GLOBAL_URL + "/server/enterprise/implementDetail";
    public static final String SECOND_REQUEST_CONTENT = GLOBAL_URL + "/ticket/enterprise/myDetail";
    public static final String SECOND_TAKEPHOTO = GLOBAL_URL + "/ticket/enterprise/implement";
    public static final String SECOND_TICKET_LIST = GLOBAL_URL + "/ticket/enterprise/secondTicketList";
    public static final String SELECTEPPOLICYINFO = GLOBAL_URL + "/OrderDetail/app/SelectEpPolicyInfo";
    public static final String SENDEMAILCODE = SUPPLY_URL + "/supplier/companyRegister/sendEmailCode";
    /**
     * SEND_HISTORY and DELETE_SEND_HISTORY share /v3/invoice/team/invoiceConsignee/, just as
     * CARD_HISTORY and DELETE_CARD_HISTORY share /v3/invoice/team/invoiceInfo/.
     */
    public static final String SEND_HISTORY = "/v3/invoice/team/invoiceConsignee/list";
    public static final String SEND_TO_MAIL = GLOBAL_URL + "/api/sendAgreemenEmail";
    public static final String SERVER_BANKCARD_ENTERPRISECARDINFO = GLOBAL_URL + "/server/bankCard/enterpriseCardInfo";
    public static final String SERVER_BANKCARD_SAVEENTERPRISECARD = GLOBAL_URL + "/server/bankCard/saveEnterpriseCard";
    /**
     * The get, remove and save offer-plan constants share /server/engineerOfferPlan/ on
     * GLOBAL_URL. ENGINEER_OFFER is a slashless bare path in that same folder.
     */
    public static final String SERVER_ENGINEEROFFERPLAN_GETENGINEEROFFERPLAN = GLOBAL_URL + "/server/engineerOfferPlan/getEngineerOfferPlan";
    //删除歌方案
    public static final String SERVER_ENGINEEROFFERPLAN_REMOVEOFFERPLAN = GLOBAL_URL + "/server/engineerOfferPlan/removeOfferPlan";

    public static final String SERVER_ENGINEEROFFERPLAN_SAVEOFFERPLAN = GLOBAL_URL + "/server/engineerOfferPlan/saveOfferPlan";
    /**
     * The add, edit, get and remove second-engineer constants are siblings under
     * /server/enterprise/.
     */
    public static final String SERVER_ENTERPRISE_ADDSECONDENGINEER = GLOBAL_URL + "/server/enterprise/addSecondEngineer";
    public static final String SERVER_ENTERPRISE_ALLOTLEADEREMPLOYEE = GLOBAL_URL + "/server/enterprise/allotLeaderEmployee";

    public static final String SERVER_ENTERPRISE_BINDINGEMAIL = GLOBAL_URL + "/server/enterprise/bindingEmail";

    /**
     * This holds the path of SERVER_ENTERPRISE_BINDINGEMAIL without its host.
     */
    public static final String SERVER_ENTERPRISE_BINDINGEMAIL_WITGOUT_HTTP = "/server/enterprise/bindingEmail";
    public static final String SERVER_ENTERPRISE_CODECOMFIRMTICKET = GLOBAL_URL + "/server/enterprise/codeComfirmTicket";
    public static final String SERVER_ENTERPRISE_EDITSECONDENGINEER = GLOBAL_URL + "/server/enterprise/editSecondEngineer";
    public static final String SERVER_ENTERPRISE_GETSENDONDENGINEER = GLOBAL_URL + "/server/enterprise/getSecondEngineer";
    public static final String SERVER_ENTERPRISE_REMOVESECONDENGINEER = GLOBAL_URL + "/server/enterprise/removeSecondEngineer";
    public static final String SERVER_ENTERPRISE_SAVECOMPANYENGINEERCERTIFICATE = GLOBAL_URL + "/server/enterprise/saveCompanyEngineerCetificate";
    public static final String SERVER_ENTERPRISE_SAVECOMPANY_IDENTIFY = GLOBAL_URL + "/server/enterprise/saveCompanyIdentify";
    public static final String SERVER_EXPRESS_SAVEEXPRESSINFO = GLOBAL_URL + "/server/express/saveExpressInfo";
    /**
     * URL paths are in general case-sensitive, so the capital "V3" in these three extension paths
     * is a different segment from the lowercase /v3/ used elsewhere.
     */
    public static final String SERVER_EXTENSION_CLOSEEXTENSIONACTIVE = GLOBAL_URL + "/server/V3/extension/closeExtensionActive";
    public static final String SERVER_EXTENSION_MAINEXTENSION = GLOBAL_URL + "/server/V3/extension/mainExtension";
    public static final String SERVER_EXTENSION_POINTEXTENSIONACTIVE = GLOBAL_URL + "/server/V3/extension/pointExtensionActive";
    //查询企业所以单据的抵扣发票
    public static final String SERVER_INVIOCE_WAITENTERPRISEDRAWBILLLIST = GLOBAL_URL + "/server/invoice/waitEnterpriseDrawBillList";
    /**
     * The SERVER_INVOICE_ prefix does not tell which path family a constant uses. This one is
     * under /v3/invoice/team/customer/, as are CONFIRMINVOICE, REFUSECHECKINVOICE and
     * REFUSEINVOICE, while most of their neighbours are under /server/invoice/.
     */
    public static final String SERVER_INVOICE_AGREEREINVOICE = GLOBAL_URL + "/v3/invoice/team/customer/agreeRe";
    public static final String SERVER_INVOICE_ALLENTERPRICEWAITDRAWBILL = GLOBAL_URL + "/server/invoice/allEnterpriseWaitDrawBill";
    public static final String SERVER_INVOICE_BILLEDLIST = GLOBAL_URL + "/server/invoice/billedList";
    public static final String SERVER_INVOICE_CHECKACCEPTINVOICE = GLOBAL_URL + "/server/invoice/checkAcceptInvoice";
    public static final String SERVER_INVOICE_CONFIRMINVOICE = GLOBAL_URL + "/v3/invoice/team/customer/confirm";
    public static final String SERVER_INVOICE_GETRETURNINVOICE = GLOBAL_URL + "/server/invoice/getReturnInvoice";
    public static final String SERVER_INVOICE_INVOICEDETAIL = GLOBAL_URL + "/server/invoice/invoiceDetail";
    public static final String SERVER_INVOICE_INVOICETICKETLIST = GLOBAL_URL + "/server/invoice/invoiceTicketList";
    public static final String SERVER_INVOICE_OFFLINESENDINVOICE = GLOBAL_URL + "/server/invoice/offLineSendInvoice";
    public static final String SERVER_INVOICE_REBILLINVOICE = GLOBAL_URL + "/server/invoice/reBillInvoice";
    public static final String SERVER_INVOICE_RECALLAPPLY = GLOBAL_URL + "/serve/invoice/recallApply";
    public static final String SERVER_INVOICE_REFUSECHECKINVOICE = GLOBAL_URL + "/v3/invoice/team/customer/refuseCheck";
    public static final String SERVER_INVOICE_REFUSEINVOICE = GLOBAL_URL + "/v3/invoice/team/customer/refuseRe";

    public static final String SERVER_INVOICE_REMOVEINVOICECONSIGNEE = GLOBAL_URL + "/server/invoice/removeInvoiceConsignee";
    public static final String SERVER_INVOICE_REMOVEINVOICEINFO = GLOBAL_URL + "/server/invoice/removeInvoiceInfo";
    /**
     * The value equals GLOBAL_URL + REBILL_INVOICE, the bare "/v3/invoice/team/resave" path
     * further down.
     */
    public static final String SERVER_INVOICE_RESAVEINVOICEINFO = GLOBAL_URL + "/v3/invoice/team/resave";
    public static final String SERVER_INVOICE_REVOKEINVOICE = GLOBAL_URL + "/server/invoice/revokeInvoice";
    public static final String SERVER_INVOICE_SAVEINVOICE_INFO = GLOBAL_URL + "/server/invoice/saveInvoiceInfo";
    public static final String SERVER_INVOICE_URGEINVOICE = GLOBAL_URL + "/server/invoice/urgeInvoice";
    public static final String SERVER_INVOICE_USERINVOICECONSIGNEELIST = GLOBAL_URL + "/server/invoice/userInvoiceConsigneeList";
    public static final String SERVER_INVOICE_USERINVOICEINFOLIST = GLOBAL_URL + "/server/invoice/userInvoiceInfoList";
    public static final String SERVER_SAVECOMPANYCETIFICATE = GLOBAL_URL + "/server/enterprise/saveCompanyCetificate";
    // 一键发单
    public static final String SERVER_SHARETICKET_GENERATEORDERTEMPLET = GLOBAL_URL + "/server/shareTicket/generateOrderTemplet";
    //更改自定义技能
    public static final String SERVER_SKILL_CUSTOMSKILL = GLOBAL_URL + "/server/skill/customSkill";
    /**
     * The skill constants are all under /server/skill/. The mastery-skill ones end with
     * engineerMasterySkill, masterySkillList or saveMasterySkill.
     */
    public static final String SERVER_SKILL_DELETESKILL = GLOBAL_URL + "/server/skill/deleteSkill";
    public static final String SERVER_SKILL_ENGINEERMASTERYSKILL = GLOBAL_URL + "/server/skill/engineerMasterySkill";
    public static final String SERVER_SKILL_MASTERYSKILLLIST = GLOBAL_URL + "/server/skill/masterySkillList";
    public static final String SERVER_SKILL_SAVECUSTOMSKILL = GLOBAL_URL + "/server/skill/saveCustomSkill";
    public static final String SERVER_SKILL_SAVESKILL = GLOBAL_URL + "/server/skill/saveMasterySkill";
    public static final String SERVER_TICKETSIGNUP_CANCELSIGNUP = GLOBAL_URL + "/server/ticketSignUp/cancelSignUp";
    //服务流程
    public static final String SERVICEFLOW = GLOBAL_URL + "//process/demo.html";
    //服务日志
    public static final String SERVICELOG = GLOBAL_URL + "/v3/overlord/serviceLog";
    public static final String SERVICE_IT_MANAGE_EXAMINE = GLOBAL_URL + "/server/enterprise/enterpriseInfo";
    public static final String SERVICE_PROTOCAL = GLOBAL_URL + "//agreement/agreement.html";
    public static final String SETADMAINBYTOKEN = SUPPLY_URL + "/supplier/userBase/setAdmainByToken";
    public static final String SHARE_INFO = GLOBAL_URL + "/server/shareInfo";
    public static final String SHENBIANYUNPICUPLOAD = GLOBAL_URL + "/v3/api/youfu/picUpload";
    /**
     * Like MARKET_ALL, this ends in "?", so query parameters are appended with no separator of
     * their own.
     */
    public static final String SUIT_ME = GLOBAL_URL + "/v3/ticket/suitMe?";
    public static final String SUPPLYUSERGETINFOR = SUPPLY_URL + "/supplier/userBase/currentUser";
    public static final String SUPPLY_INVOICE = "https://supplier-app.example/" + "#/co/info/invoice";
    public static final String SUPPLY_JOINEDLIST = "https://supplier-app.example/" + "#/enterprise/joined/list";
    /**
     * 一键接包
     */
    public final static String TICKET_ENTERPRISE_INSIDEORDERSIGN = GLOBAL_URL + "/ticket/enterprise/insideOrderSign";
    /**
     * This builds the identical string to EMPLOYEE_SIGN near the top, though the two are separate
     * constants.
     */
    public static final String TICKET_ENTERPRISE_SIGN = GLOBAL_URL + "/ticket/enterprise/sign";
    public static final String TIPADDRESS = GLOBAL_URL + "/v3/app/tip";
    public static final String UNLOCK_PRIZE = GLOBAL_URL + "/server/prize/unlockPrize";
    public static final String UPDATEADMIN = SUPPLY_URL + "/supplier/weMessage/updateAdmin";
    public static final String UPDATEALIAS = SUPPLY_URL + "/supplier/rbEngineerInfo/updateAlias";
    public static final String UPDATECOMPANYINFO = SUPPLY_URL + "/supplier/rbCompanyInfo/updateCompanyInfo";
    //更新环信账户信息
    public static final String UPDATEHXACCOUNT = GLOBAL_URL + "/v3/update/updateHxAccount";
    public static final String UPDATENOTMESSAGE = GLOBAL_URL + "/messageSum/v3/updateNotMessageIsRead";
    public static final String UPDATESERVICETIMEURL = GLOBAL_URL + "/v3/schdule/engineer/updateServiceTime";
    public static final String UPDATEWITHDRAWINFO = GLOBAL_URL + "/v3/engineer/updateWithdrawInfo";
    public static final String UPLOADFILECONTROLLER = GLOBAL_URL + "/v3/uploadFileController/common/uploadFile";
    /**
     * DELETEBANKCARD is distinct from deleteBankCard above: /v3/bankCard/deleteBankCard on
     * GLOBAL_URL versus /new/bankCard/deleteBankCard on a literal host.
     */
    public static final String DELETEBANKCARD = GLOBAL_URL + "/v3/bankCard/deleteBankCard";
    public static final String URLSELECTBANKCARD = GLOBAL_URL + "/v3/bankCard/updateIsDefault";
    public static final String VALIDATE_INFO = GLOBAL_URL + "/v3/engineer/identity";
    public static final String VERIFYCANCELLATIONSMS = GLOBAL_URL + "/v3/engineer/verifyCancellationSMS";
    /**
     * VERIFYFORGETEMAIL and VERIFYFORGETPASSWORD add "/verify/" before the same last segments as
     * FORGETEMAIL and FORGETPASSWORD.
     */
    public static final String VERIFYFORGETEMAIL = SUPPLY_URL + "/supplier/companyRegister/verify/forgetEmail";
    public static final String VERIFYFORGETPASSWORD = SUPPLY_URL + "/supplier/companyRegister/verify/forgetPassword";
    public static final String VERSION_INFO = GLOBAL_URL + "/server/version/userVersionInfo";
    public static final String WATCH_HTML = GLOBAL_URL + "//question/tax.html";
    /**
     * This is the root route "#/" of the supplier web app. The other supplier-app constants repeat
     * the literal host instead of being built from this one.
     */
    public static final String WEB_SUPPLY_URL = "https://supplier-app.example/" + "#/";
    public static final String YOUR_ADVICE_LIST = GLOBAL_URL + "/server/advice/adviceList";

    public static final String ACTIVITYMESSAGE = GLOBAL_URL + "/activityMessage/v3/view/info";
    public static final String ADVICE_LIST_INFO = GLOBAL_URL + "/server/advice/adviceInfo";
    public static final String BINDEMAIL = SUPPLY_URL + "/supplier/companyRegister/bindEmail";
    public static final String BIND_WECHAT = GLOBAL_URL + "/server/wechatAccount/bindWechatAccount";
    public static final String CHANGE_TEAM_PHONE_NUMBER = GLOBAL_URL + "/server/v2/enterprise/changePhoneNumber";
    /**
     * CHATAI is a full address on its own host, ends in a slash, and depends on no base constant.
     */
    public static final String CHATAI = "https://chat.example/";
    public static final String CHECKFOROPENORDERS = GLOBAL_URL + "/v3/ticket/checkForOpenOrders";
    public static final String COMPANYINFOCHANGE = SUPPLY_URL + "/supplier/ruUnregisteredCompanyInfo/realName/change";
    public static final String COMPANYINFOSUBMIT = SUPPLY_URL + "/supplier/ruUnregisteredCompanyInfo/realName/submit";
    public static final String CREATE_ORDER = GLOBAL_URL + "/ticket/savePlan";
    public static final String CUSTOM_ADVICE_REQUEST = GLOBAL_URL + "/server/enterprise/personalitySettings";
    public static final String DELETEBYENGINEERID = SUPPLY_URL + "/supplier/ebEngineerTeam/deleteByEngineerId";
    public static final String DELETECOMPANYINFO = SUPPLY_URL + "/supplier/ruUnregisteredCompanyInfo/inValid";
    public static final String DEMANDFILTER = GLOBAL_URL + "/service/v2/engineer/demandFilter";
    /**
     * ENGINEERLOCATIONURL is under /v3/order/schdule/, while ENGINEERUPLOADFILEURL is under
     * /v3/schedule/. The two prefixes are spelled differently and must be kept exactly as written.
     */
    public static final String ENGINEERLOCATIONURL = GLOBAL_URL + "/v3/order/schdule/engineer/location";
    public static final String ENGINEERLOGINGETINFOR = GLOBAL_URL + "/api/v3/engineer/detail.json";
    public static final String ENGINEERUPLOADFILEURL = GLOBAL_URL + "/v3/schedule/engineer/uploadFile";
    public static final String ENGINEER_DETAIL = GLOBAL_URL + "/server/engineer/detail";
    public static final String ENGINEER_GET_HUANXIN_INFORMATION = GLOBAL_URL + "/server/user/simpleUserInfo";
    public static final String ENGINEER_INFO = GLOBAL_URL + "/v3/engineer/view/info";
    public static final String ENGINEER_IS_IMPLEMENT = GLOBAL_URL + "/server/enterprise/judgeStartImp";
    public static final String ENGINEER_OFFER = "server/engineerOfferPlan/consumerGetOfferPlan";
    public static final String ENGINEER_SAVE_EDU_BACKGROUND = GLOBAL_URL + "/engineer/saveEduBackground";
    public static final String ENGINEER_SIGN = GLOBAL_URL + "/ticket/sign";
    public static final String ENGINEER_TAKEPHOTO = GLOBAL_URL + "/ticket/implement";
    public static final String ENTERPRISE_SINGUP = GLOBAL_URL + "/ticket/enterprise/signUp";
    public static final String EXAMINE_FAILD_INFO = GLOBAL_URL + "/server/engineer/noPassIdentity";
    public static final String GET_MY_TEAM = GLOBAL_URL + "/v3/overlord/member";
    /**
     * GET_QINIU_TOKEN and GET_QINIU_IMAGE share /server/picture/ with GET_ALL_ADVICES_IAMGE_URL,
     * whose downloadUrlList segment extends this one's downloadUrl.
     */
    public static final String GET_QINIU_IMAGE = GLOBAL_URL + "/server/picture/downloadUrl";
    public static final String GET_QINIU_TOKEN = GLOBAL_URL + "/server/picture/token";
    /**
     * This is a complete address on an outside host with a fixed query parameter. It is built from
     * no base constant, so editing the bases never affects it.
     */
    public static final String INSURANCEURL = "http://open.zhongan.com/open/downloadEdoc.htm?bizNo=e2f82a58118d18f182b89ef3c3a4a1f9b9fbf821";
    /**
     * The value equals GLOBAL_URL + SEARCH_ORDER, the bare "/v3/ticket/my" path.
     */
    public static final String MYORDER_DETAIL = GLOBAL_URL + "/v3/ticket/my";
    public static final String NEED_CHECK_INTERFACE_TEAM = "/server/v2/enterprise/changePhoneNumber";
    /**
     * Of the constants built from a base, this is the only one on Boss_URL. GOBANKINFO,
     * LISTFORBANK and PROCESSDETAIL spell out the same prefix as a literal.
     */
    public static final String OAUTH_TOKEN = Boss_URL + "/us-uaa/oauth/token";
    public static final String ORDER_SHOUCANG = GLOBAL_URL + "/engineer/demandCollect/save";
    public static final String ORDER_SHOUCANG_LIST = GLOBAL_URL + "/engineer/demandCollect/list";
    public static final String READEDSAVE = GLOBAL_URL + "/activityMessage/v3/save/message";
    /**
     * REBILL_INVOICE and RECALL_APPLY are bare paths under /v3/invoice/team/, so a host must be
     * joined in front of them.
     */
    public static final String REBILL_INVOICE = "/v3/invoice/team/resave";
    public static final String RECALL_APPLY = "/v3/invoice/team/recallApply";
    public static final String RECEIVEADDRESS = GLOBAL_URL + "/v3/engineer/saveOrUpdate/receiveAddress";
    public static final String REGISTERAPI_V2 = "/api/v2/engineer/register.json";
    public static final String REGISTER_PROTOCAL = GLOBAL_URL + "//register/employee_zy_register.html";
    public static final String REGISTER_PROTOCAL_SERVICE = GLOBAL_URL + "//register/register_team.html";
    public static final String REMOVEALIAS = SUPPLY_URL + "/supplier/rbEngineerInfo/deleteAlias";
    public static final String REMOVECERT = GLOBAL_URL + "/v3/engineer/removeEngineerCert";
    public static final String REPLY_ADVICE = GLOBAL_URL + "/server/advice/replyAdvice";
    public static final String RGDICTIONARY = SUPPLY_URL + "/supplier/rgDictionaryItem/findByGroupCode";
    /**
     * SAVERECEIVEADDRESS (/save/) and RECEIVEADDRESS (/saveOrUpdate/) are different endpoints
     * under /v3/engineer/.
     */
    public static final String SAVERECEIVEADDRESS = GLOBAL_URL + "/v3/engineer/save/receiveAddress";
    public static final String SAVE_ADDRESS = "server/usersAddress/saveUsersAddress";
    public static final String SAVE_ENGNEER_ZHENGSHU = GLOBAL_URL + "/v3/engineer/saveCert";
    public static final String SAVE_ENTERPRISE = GLOBAL_URL + "/server/enterprise/saveEnterprise";
    public static final String SAVE_EXPRESS = "/v3/invoice/team/refund/express";
    public static final String SAVE_INVOICE_INFO = "/v3/invoice/team/apply";
    public static final String SCHEDULEFACEVERIFYRESULTURL = GLOBAL_URL + "/v3/schedule/engineer/faceVerifyResult";
    public static final String SCHEDULEFACEVERIFYTOKENURL = GLOBAL_URL + "/v3/schedule/engineer/faceVerifyToken";
    public static final String SCORESHOWURL = GLOBAL_URL + "/v3/score/iosHeAndroid/show";
    public static final String SEARCH_ORDER = "/v3/ticket/my";
    public static final String SHOPACTIVITY = GLOBAL_URL + "//shopActivity/index.html";
    public static final String SPLASH_PRIVACY = GLOBAL_URL + "//register/privacy.html";
    /**
     * SUPPLY_CHANGEMANAGE and SUPPLY_CHANGEMANAGERESULT are sibling hash routes under
     * "#/enterprise/manage/admin/".
     */
    public static final String SUPPLY_CHANGEMANAGE = "https://supplier-app.example/" + "#/enterprise/manage/admin/verify";
    public static final String SUPPLY_CHANGEMANAGERESULT = "https://supplier-app.example/" + "#/enterprise/manage/admin/result";
    /**
     * This builds the same string as BIND_WECHAT_URL.
     */
    public static final String SYPPLYLOGIN = SUPPLY_URL + "/supplier/oauth/token";
}
