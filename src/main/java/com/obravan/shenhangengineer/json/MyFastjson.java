/*
 * Turns JSON reply text into the app's bean objects and lists, through one shared instance from
 * getInstance() or, for the later methods, static calls on the class. Most methods are a single
 * fastjson call. That call binds either a whole object or a top-level array to a bean class.
 * Several methods parse twice: they bind the outer object, take a getter that yields a nested
 * array as text, and parse that text again into a list. setMyGongDanDetailJB and getAboutUrl read
 * fields by hand with org.json. The parsers share no state; the only field holds the instance.
 */
package com.obravan.shenhangengineer.json;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.biz.JsonKuaiXunBiz;
import com.obravan.shenhangengineer.biz.JsonObjectBiz;
import com.obravan.shenhangengineer.javabeen.ArriveSuccessJB;
import com.obravan.shenhangengineer.javabeen.BankNameJB;
import com.obravan.shenhangengineer.javabeen.BusinessRecommendJB;
import com.obravan.shenhangengineer.javabeen.ChongZhiMingXiJB;
import com.obravan.shenhangengineer.javabeen.ChongzhiShengbiJB;
import com.obravan.shenhangengineer.javabeen.ChongzhiWXJB;
import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.CompanyAccountJB;
import com.obravan.shenhangengineer.javabeen.CompanyAdvJB;
import com.obravan.shenhangengineer.javabeen.DownloadIdcardPictureJB;
import com.obravan.shenhangengineer.javabeen.DownloadPictureJB;
import com.obravan.shenhangengineer.javabeen.DuiGongTiXianJB;
import com.obravan.shenhangengineer.javabeen.EquipmentIntroduceJB;
import com.obravan.shenhangengineer.javabeen.ExpressCompanyJB;
import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;
import com.obravan.shenhangengineer.javabeen.GongDanProgressJB;
import com.obravan.shenhangengineer.javabeen.GongDanShiChangAdvertisingJB;
import com.obravan.shenhangengineer.javabeen.GongDanShiChangDetailsJB;
import com.obravan.shenhangengineer.javabeen.GoodFieldAllJB;
import com.obravan.shenhangengineer.javabeen.GoodFieldJB;
import com.obravan.shenhangengineer.javabeen.IncomToMyGongDanJB;
import com.obravan.shenhangengineer.javabeen.IncomeOutcomeJB;
import com.obravan.shenhangengineer.javabeen.InformationCenterJB;
import com.obravan.shenhangengineer.javabeen.JoinInforJB;
import com.obravan.shenhangengineer.javabeen.LoginEntity;
import com.obravan.shenhangengineer.javabeen.ManufactureJB;
import com.obravan.shenhangengineer.javabeen.MyBandCardJB;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;
import com.obravan.shenhangengineer.javabeen.MyGongDanJB;
import com.obravan.shenhangengineer.javabeen.MyGongDanServiceJB;
import com.obravan.shenhangengineer.javabeen.MyIncomeJB;
import com.obravan.shenhangengineer.javabeen.MySalesHistoryJB;
import com.obravan.shenhangengineer.javabeen.MyTeamAllJB;
import com.obravan.shenhangengineer.javabeen.MyTeamJB;
import com.obravan.shenhangengineer.javabeen.MyTeamPersonJB;
import com.obravan.shenhangengineer.javabeen.NoteBookJB;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;
import com.obravan.shenhangengineer.javabeen.NoticeInforEntity;
import com.obravan.shenhangengineer.javabeen.ObjectJB;
import com.obravan.shenhangengineer.javabeen.PayDetailJB;
import com.obravan.shenhangengineer.javabeen.PersonIFNianXianJB;
import com.obravan.shenhangengineer.javabeen.PersonageWithdrawJB;
import com.obravan.shenhangengineer.javabeen.PersonnalCenterJB;
import com.obravan.shenhangengineer.javabeen.PersonnalInformationJB;
import com.obravan.shenhangengineer.javabeen.ProjectHistoryJB;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.obravan.shenhangengineer.javabeen.RefreshCertJB;
import com.obravan.shenhangengineer.javabeen.ServiceTypeJB;
import com.obravan.shenhangengineer.javabeen.ShenXingXueYuanJB;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.javabeen.TechnologeDirectionJB;
import com.obravan.shenhangengineer.javabeen.TechnologyArticleJB;
import com.obravan.shenhangengineer.javabeen.ThroughTrainJB;
import com.obravan.shenhangengineer.javabeen.TiXianJB;
import com.obravan.shenhangengineer.javabeen.XiezuoToolsJB;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.javabeen.ZhongJiangJB;
import com.obravan.shenhangengineer.javabeen.teamPrices;
import com.obravan.shenhangengineer.javabeen.v3CustMessage;
import com.obravan.shenhangengineer.javabeen.wiNotice;
import com.obravan.shenhangengineer.javabeen.wiTechnical;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Declares no instance fields, so every instance parses exactly like the shared one.
 */
public class MyFastjson {

	/**
	 * Shared instance. It stays null until getInstance() or initEngine() first runs, and
	 * initEngine() overwrites it on each call.
	 */
	private static MyFastjson myFastjson;

	/**
	 * Creates the instance on first use by calling initEngine(). Later calls return the stored one
	 * without taking a lock.
	 */
	public static MyFastjson getInstance() {
		if (myFastjson == null) {
			initEngine();
		}
		return myFastjson;
	}

	/**
	 * Always builds a new instance and replaces the stored one, even when one already exists.
	 * Callers still holding the old instance keep working, since instances carry no state.
	 */
	public static synchronized void initEngine() {
		myFastjson = new MyFastjson();
	}

	/**
	 * Binds one JSON object to LoginEntity by matching keys to bean properties. Keys with no
	 * matching property are skipped by fastjson.
	 */
	public LoginEntity setJsonLoginEntity(String str) {
		return JSONObject.parseObject(str, LoginEntity.class);
	}

	/**
	 * Expects the text to be a top-level JSON array. Each element becomes one GongDanDetailJB,
	 * kept in array order.
	 */
	public List<GongDanDetailJB> setJsonGondanDetailJB(String gongdanJson) {
		return JSONArray.parseArray(gongdanJson, GongDanDetailJB.class);
	}

	public SignInJB setJsonSignIn(String str) {
		return JSONObject.parseObject(str, SignInJB.class);
	}

	/**
	 * Same bean as setJsonGondanDetailJB, but for a reply that is one object rather than an array.
	 */
	public GongDanDetailJB setJsonGongDanDetails(String str) {
		return JSONObject.parseObject(str, GongDanDetailJB.class);
	}

	// 解析公司公告
	public List<wiNotice> setJsonCompany(String str) {
		// Reads the reply as a CompanyAdvJB and hands back only its notice list. The rest of the
		// parsed object is dropped.
		List<wiNotice> list = JSONObject.parseObject(str, CompanyAdvJB.class)
				.getWiNotice();
		return list;
	}

	// 解析我的技能
	public List<wiTechnical> setJsonSkills(String str) {
		// Same pattern as setJsonCompany: the whole reply is bound to TechnologyArticleJB and only
		// its technical list is kept.
		List<wiTechnical> list = JSONObject
				.parseObject(str, TechnologyArticleJB.class).getWiTechnical();
		return list;
	}

	public List<JoinInforJB> setJsonJoinInfor(String str) {
		// Two passes. First the reply is bound to JoinInforJB, whose getWiRecruitments() yields
		// the nested array as text. That text is then parsed again into JoinInforJB items, so one
		// bean class serves as both wrapper and element.
		List<JoinInforJB> list = JSONArray.parseArray(JSONObject.parseObject(
				str, JoinInforJB.class).getWiRecruitments(), JoinInforJB.class);
		return list;
	}

	public List<JoinInforJB> setSkillInfor(String str) {
		// Same two-pass parse as setJsonJoinInfor, taking the nested array text from
		// getWiTechnical() instead.
		List<JoinInforJB> list = JSONArray.parseArray(JSONObject.parseObject(
				str, JoinInforJB.class).getWiTechnical(), JoinInforJB.class);
		return list;
	}

	public List<JoinInforJB> setGonggaoInfor(String str) {
		// Same two-pass parse, taking the nested array text from getWiNotice().
		List<JoinInforJB> list = JSONArray.parseArray(JSONObject.parseObject(
				str, JoinInforJB.class).getWiNotice(), JoinInforJB.class);
		return list;
	}

	public List<MyGongDanJB> setJsonMyAllGongDan(String gongdan) {
		// Expects a bare JSON array; each element becomes one MyGongDanJB in order.
		List<MyGongDanJB> list = JSONArray.parseArray(gongdan,
				MyGongDanJB.class);
		return list;
	}

	public TiXianJB setJsonTiXian(String str) {
		return JSONObject.parseObject(str, TiXianJB.class);
	}

	public MyBandCardJB setJsonMyBandCard(String str) {
		return JSONObject.parseObject(str, MyBandCardJB.class);
	}

	// 收支明细
	public List<IncomeOutcomeJB> setJsonImcomeOutcome(String str) {
		List<IncomeOutcomeJB> list = JSONArray.parseArray(str,
				IncomeOutcomeJB.class);
		return list;
	}

	public PersonageWithdrawJB setJsonPersonageWithdraw(String str) {
		// parseObject here is the static method JSONArray inherits from fastjson's JSON class. It
		// behaves like JSONObject.parseObject and expects an object, not an array.
		return JSONArray.parseObject(str, PersonageWithdrawJB.class);
	}

	// 我的团队
	public List<MyTeamJB> setJsonMyTeamJB(String str) {
		// Binds the reply to the wrapper MyTeamAllJB, then parses the text from getEbEngineerVo4()
		// as an array of MyTeamJB.
		List<MyTeamJB> list = JSONArray.parseArray(JSONObject.parseObject(str,
				MyTeamAllJB.class).getEbEngineerVo4(), MyTeamJB.class);
		return list;
	}

	// 个人的团队信息
	public MyTeamPersonJB setMyTeamPersonJB(String str) {
		return JSONObject.parseObject(str, MyTeamPersonJB.class);
	}

	// 我的收入(个人)
	public MyIncomeJB setMyIncome(String str) {
		return JSONObject.parseObject(str, MyIncomeJB.class);
	}

	// 我的工单详情
	public MyGongDanDetailJB setMyGongDanDetailJBFasten(String str) {
		// Fastjson counterpart to setMyGongDanDetailJB below. It binds by key name and leaves a
		// property at its default when the key is missing, whereas the org.json version throws.
		return JSONObject.parseObject(str, MyGongDanDetailJB.class);
	}

	// 我的工单详情new
	public MyGongDanDetailJB setMyGongDanDetailJB(String gongdanJson) {
		// If any read below throws, every setter is skipped and the caller gets null, so a reply
		// that could not be read is not shown as an empty order.
		MyGongDanDetailJB myGongDanDetailJB = new MyGongDanDetailJB();
		try {
			// This uses org.json rather than fastjson, so every get call below throws
			// JSONException when its key is absent. One missing field, such as processingMemo4,
			// therefore makes the whole result null.
			org.json.JSONObject object = new org.json.JSONObject(gongdanJson);
			// getInt, getLong and getDouble also accept numbers sent as strings, such as "12" for
			// id. A value that is neither a number nor a numeric string throws and ends the parse.
			int id = object.getInt("id");
			String supplyPrice = object.getString("supplyPrice");
			String serviceContent = object.getString("serviceContent");
			String skillRequired = object.getString("skillRequired");
			String presonNum = object.getString("presonNum");
			String payStandard = object.getString("payStandard");
			String scheduleName = object.getString("scheduleName");
			// Read as a long so a value beyond the int range keeps all its digits.
			long setExecutorTime = object.getLong("setExecutorTime");
			String wokePeriod = object.getString("wokePeriod");
			String locale = object.getString("locale");
			String productDetail = object.getString("productDetail");
			String inceptName = object.getString("inceptName");
			String inceptPhone = object.getString("inceptPhone");
			String inceptAddress = object.getString("inceptAddress");
			String typeName = object.getString("typeName");
			int status = object.getInt("status");
			// star is read as a double while the other ratings use getInt, which drops any
			// fraction. For example, 4.5 in skillStar would be stored as 4, while star keeps 4.5.
			double star = object.getDouble("star");
			int skillStar = object.getInt("skillStar");
			int attitudeStar = object.getInt("attitudeStar");
			int standardStar = object.getInt("standardStar");
			int loneTeam = object.getInt("loneTeam");
			String content = object.getString("content");
			String arriveTime = object.getString("arriveTime");
			String processingMemo1 = object.getString("processingMemo1");
			String processingMemo2 = object.getString("processingMemo2");
			String processingMemo3 = object.getString("processingMemo3");
			String processingMemo4 = object.getString("processingMemo4");
			// 接单的集合
			List<GongDanProgressJB> gDProgress = new ArrayList<GongDanProgressJB>();
			// progress must be present even when it has no entries, because getJSONArray throws on
			// a missing key. An empty array leaves gDProgress empty, and that empty list is still
			// set on the result.
			if (object.getJSONArray("progress").length() > 0) {
				org.json.JSONArray progress = object.getJSONArray("progress");
				for (int i = 0; i < progress.length(); i++) {
					GongDanProgressJB gDProgressJB = new GongDanProgressJB();
					// Each progress entry needs both createTime and optMemo. One entry lacking
					// either sends the whole method to the catch block.
					String createTime = progress.getJSONObject(i).getString(
							"createTime");
					String optMemo = progress.getJSONObject(i).getString(
							"optMemo");
					gDProgressJB.setCreateTime(createTime);
					gDProgressJB.setOptMemo(optMemo);
					gDProgress.add(gDProgressJB);
				}
			}
			// 保外单多人施工价格的集合
			List<teamPrices> teamPrices = new ArrayList<teamPrices>();
			// Same rule as progress: the key must exist even when empty. Each entry needs name and
			// price, both kept as text.
			if (object.getJSONArray("teamPrices").length() > 0) {
				org.json.JSONArray priceTeam = object.getJSONArray("teamPrices");
				for (int i = 0; i < priceTeam.length(); i++) {
					teamPrices pricesT = new teamPrices();
					String name = priceTeam.getJSONObject(i).getString("name");
					String price = priceTeam.getJSONObject(i)
							.getString("price");
					pricesT.setName(name);
					pricesT.setPrice(price);
					teamPrices.add(pricesT);
				}
			}
			// The setters run only after every read above has succeeded, so a returned object is
			// never half filled.
			myGongDanDetailJB.setProgress(gDProgress);
			myGongDanDetailJB.setId(id);
			myGongDanDetailJB.setSupplyPrice(supplyPrice);
			myGongDanDetailJB.setSkillRequired(skillRequired);
			myGongDanDetailJB.setServiceContent(serviceContent);
			myGongDanDetailJB.setPresonNum(presonNum);
			myGongDanDetailJB.setPayStandard(payStandard);
			myGongDanDetailJB.setScheduleName(scheduleName);
			myGongDanDetailJB.setArriveTime(arriveTime);
			myGongDanDetailJB.setSetExecutorTime(setExecutorTime);
			myGongDanDetailJB.setWokePeriod(wokePeriod);
			myGongDanDetailJB.setLocale(locale);
			myGongDanDetailJB.setProductDetail(productDetail);
			myGongDanDetailJB.setInceptAddress(inceptAddress);
			myGongDanDetailJB.setInceptName(inceptName);
			myGongDanDetailJB.setInceptPhone(inceptPhone);
			myGongDanDetailJB.setTypeName(typeName);
			myGongDanDetailJB.setStar(star);
			myGongDanDetailJB.setSkillStar(skillStar);
			myGongDanDetailJB.setAttitudeStar(attitudeStar);
			myGongDanDetailJB.setStandardStar(standardStar);
			myGongDanDetailJB.setContent(content);
			myGongDanDetailJB.setStatus(status);
			myGongDanDetailJB.setLoneTeam(loneTeam);
			myGongDanDetailJB.setTeamPrices(teamPrices);
			myGongDanDetailJB.setProcessingMemo1(processingMemo1);
			myGongDanDetailJB.setProcessingMemo2(processingMemo2);
			myGongDanDetailJB.setProcessingMemo3(processingMemo3);
			myGongDanDetailJB.setProcessingMemo4(processingMemo4);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return myGongDanDetailJB;
	}

	// 市场工单内容
	public GongDanShiChangDetailsJB setJsonGongDanShiChangDetailsJB(String str) {
		return JSONObject.parseObject(str, GongDanShiChangDetailsJB.class);
	}

	public PayDetailJB setJsonPayChangDetailsJB(String str) {
		return JSONObject.parseObject(str, PayDetailJB.class);
	}

	// 解析url
	public String getAboutUrl(String str) {
		// Returns the url value, or null when the text is not a JSON object or has no url key. The
		// error is only printed and logged, so callers must check for null.
		org.json.JSONObject object;
		String aboutUrl = null;
		try {
			object = new org.json.JSONObject(str);
			aboutUrl = object.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.i("TAG", "解析关于我们的url出错");
		}
		return aboutUrl;
	}

	// 个人中心Information
	public PersonnalCenterJB getPersonnalCenterInformation(String str) {
		return JSONObject.parseObject(str, PersonnalCenterJB.class);
	}

	// personnal
	public PersonnalInformationJB getPersonnalInformation02(String str) {
		return JSONObject.parseObject(str, PersonnalInformationJB.class);
	}

	// 验证笔记本
	public NoteBookJB setJsonNoteBookJB(String str) {
		return JSONObject.parseObject(str, NoteBookJB.class);
	}

	// 解析消息中心
	public List<v3CustMessage> setInformationCenter(String str) {
		// Returns the list held by the parsed InformationCenterJB as is, without copying or
		// filtering it.
		InformationCenterJB informationCenterJB = JSONObject.parseObject(str,
				InformationCenterJB.class);
		List<v3CustMessage> allComplainJBs = new ArrayList<v3CustMessage>();
		allComplainJBs = informationCenterJB.getV3CustMessage();
		return allComplainJBs;
	}

	// 解析订单消息
	public List<v3CustMessage> setOrderNews(String str) {
		// Body is identical to setInformationCenter; only the name differs.
		InformationCenterJB informationCenterJB = JSONObject.parseObject(str,
				InformationCenterJB.class);
		List<v3CustMessage> allComplainJBs = new ArrayList<v3CustMessage>();
		allComplainJBs = informationCenterJB.getV3CustMessage();
		return allComplainJBs;
	}

	// 解析
	public List<v3CustMessage> set(String str) {
		// Body is again identical to setInformationCenter and setOrderNews.
		InformationCenterJB informationCenterJB = JSONObject.parseObject(str,
				InformationCenterJB.class);
		List<v3CustMessage> allComplainJBs = new ArrayList<v3CustMessage>();
		allComplainJBs = informationCenterJB.getV3CustMessage();
		return allComplainJBs;
	}

	// 解析擅长领域
	public GoodFieldAllJB setGoodFieldAllJB(String str) {
		// Takes a wrapper object. setGoodFieldJB below takes a bare array of the entries instead.
		return JSONObject.parseObject(str, GoodFieldAllJB.class);
	}

	public List<GoodFieldJB> setGoodFieldJB(String str) {
		return JSONArray.parseArray(str, GoodFieldJB.class);
	}

	/**
	 * This method and the next four each expect a top-level JSON array and return its elements in
	 * array order.
	 */
	public List<ServiceTypeJB> getServiceTypeList(String json) {
		return JSONArray.parseArray(json, ServiceTypeJB.class);
	}

	public List<TechnologeDirectionJB> getTechnologeDirectionList(String json) {
		return JSONArray.parseArray(json, TechnologeDirectionJB.class);
	}

	public List<ProvinceJB> getProvinceList(String json) {
		return JSONArray.parseArray(json, ProvinceJB.class);
	}

	public List<CityJB> getCity(String json) {
		return JSONArray.parseArray(json, CityJB.class);
	}

	public List<ManufactureJB> setJsonManufactureJB(String json) {
		return JSONArray.parseArray(json, ManufactureJB.class);
	}

	// 多图片下载
	public DownloadPictureJB setJsonDownloadPictureJB(String str) {
		// Binds one object describing uploaded pictures to DownloadPictureJB.
		return JSONObject.parseObject(str, DownloadPictureJB.class);
	}

	public RefreshCertJB getRefreshCertJB(String str) {
		return JSONObject.parseObject(str, RefreshCertJB.class);
	}

	public NoteBookStatusJB setJsonNoteBookStatusJB(String str) {
		return JSONObject.parseObject(str, NoteBookStatusJB.class);
	}

	public List<BankNameJB> getBankNameJB(String json) {
		// parseArray here is inherited by JSONObject from fastjson's JSON class, so it is the same
		// call as JSONArray.parseArray.
		return JSONObject.parseArray(json, BankNameJB.class);
	}

	/**
	 * Bare array of MyGongDanServiceJB, kept in order.
	 */
	public List<MyGongDanServiceJB> setJsonMyServiceGongDan(String gongdan) {
		List<MyGongDanServiceJB> list = JSONArray.parseArray(gongdan,
				MyGongDanServiceJB.class);
		return list;
	}
	//收取明细
	public IncomToMyGongDanJB setShouZhiDetailJB(String str) {
		return JSONObject.parseObject(str, IncomToMyGongDanJB.class);

	}
	//传身份证图片
	public DownloadIdcardPictureJB setJsonDownloadIdcardPictureJB(String str) {
		return JSONObject.parseObject(str, DownloadIdcardPictureJB.class);
	}
	//市场工单广告解析
	public List<GongDanShiChangAdvertisingJB> setGongDanShiChangAdvertisingJB(String json) {
		return JSONArray.parseArray(json, GongDanShiChangAdvertisingJB.class);
	}
	/**
	 * Keeps only each entry's worktime, in input order, with duplicates kept. For example, two
	 * entries with worktime "3" and "5" give ["3","5"], and an empty array gives an empty list.
	 */
	public List<String > setPersonIFNianXian(String json) {
		List<PersonIFNianXianJB> list =  JSONArray.parseArray(json, PersonIFNianXianJB.class);
		List<String> list2 = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			list2.add(list.get(i).getWorktime());
		}
		return list2;
	}
	public List<XiezuoToolsJB > setXiezuoToolsJson(String Json) {
		List<XiezuoToolsJB> list = JSONArray.parseArray(Json,XiezuoToolsJB.class);
		return list;
	}
	public List<ProjectHistoryJB > setProjectHistoryJson(String Json) {
		List<ProjectHistoryJB> list = JSONArray.parseArray(Json,ProjectHistoryJB.class);
		return list;
	}
	public List<MySalesHistoryJB> setMySalesHistoryJson(String json) {
		// Same two-pass scheme: the wrapper's getEngineerVos() text is parsed again as
		// MySalesHistoryJB items.
		List<MySalesHistoryJB> list = JSONArray.parseArray(JSONObject.parseObject(json, MySalesHistoryJB.class).getEngineerVos(), MySalesHistoryJB.class);
		return list;
	}
	
	public List<EquipmentIntroduceJB> setEquipmentIntroduceJson(String json){
		// Same two-pass scheme, taking the nested array text from getWmvs().
		List<EquipmentIntroduceJB> list = JSONArray.parseArray(JSONObject.parseObject(json, EquipmentIntroduceJB.class).getWmvs(), EquipmentIntroduceJB.class);
		return list;
	}
	public List<ShenXingXueYuanJB> setShenXingXueYuanJson(String json){
		List<ShenXingXueYuanJB> list = JSONArray.parseArray(json,ShenXingXueYuanJB.class);
		return list;
	}
	//业务专员推荐
	public List<BusinessRecommendJB> setBusinessRecommendJson(String json){
		// Bare array of BusinessRecommendJB; the two methods after it follow the same one-call
		// pattern.
		List<BusinessRecommendJB> list = JSONArray.parseArray(json, BusinessRecommendJB.class);
		return list;
	}
	//直通车
	public List<ThroughTrainJB> setThroughTrain(String json){
		List<ThroughTrainJB> list = JSONArray.parseArray(json, ThroughTrainJB.class);
		return list;
	}
	//自己发送的消息
	public JsonObjectBiz setJsonObjectJson(String json){
		// Binds the whole message object to JsonObjectBiz; the next method does the same for
		// JsonKuaiXunBiz.
		return JSONObject.parseObject(json, JsonObjectBiz.class);
	}
	//推送过来的消息
	public JsonKuaiXunBiz  setJsonKuaiXunJson(String json){
		return JSONObject.parseObject(json, JsonKuaiXunBiz.class);
	}
	//解析到达成功
	public List<ArriveSuccessJB> setJsonArriveSuccessJson(String json){
		List<ArriveSuccessJB> list = JSONArray.parseArray(json,ArriveSuccessJB.class);
		return list;
	}
	//解析中奖记录
	public List<ZhongJiangJB> setZhongJiangJson(String json){
		List<ZhongJiangJB> list = JSONArray.parseArray(json,ZhongJiangJB.class);
		return list;
	}
	//解析邀请记录
	public static List<YaoJiangJB> setYaoJiangJson(String json){
		List<YaoJiangJB> list = JSONArray.parseArray(json,YaoJiangJB.class);
		return list;
		
	}
	// 我的公司解析
	public static CompanyAccountJB setCompanyAccountJson(String json){
		CompanyAccountJB companyAccountJB = JSONObject.parseObject(json,CompanyAccountJB.class);
		return companyAccountJB;
		
	}
	
	public static DuiGongTiXianJB setDuiGongTiXianJson(String json){
		return JSONObject.parseObject(json,DuiGongTiXianJB.class);
	}
	//解析物流公司
	public static List<ExpressCompanyJB> setExpressCompanyJson(String json){
		List<ExpressCompanyJB> list = JSONArray.parseArray(json,ExpressCompanyJB.class);
		return list;
		
	}
	public static ObjectJB setObjectJson(String json){
		ObjectJB object = JSONObject.parseObject(json,ObjectJB.class);
		return object;
		
	}
	public static List<ChongzhiShengbiJB> setChongzhiShengbiJson(String json){
		// Two passes again: the reply is bound to ChongzhiShengbiJB, and the text from
		// getEbGodCoinPrice() is parsed as a list of the same class.
		return JSONArray.parseArray(JSONObject.parseObject(json,ChongzhiShengbiJB.class).getEbGodCoinPrice(),ChongzhiShengbiJB.class);
		
	}
	public static ChongzhiWXJB setChongzhiWXJson(String json){
		// Binds one object to ChongzhiWXJB; the remaining methods likewise bind a bare array or a
		// single object.
		ChongzhiWXJB chongzhiWXJB = JSONObject.parseObject(json,ChongzhiWXJB.class);
		return chongzhiWXJB;
		
	}
	public static List<ChongZhiMingXiJB> setChongZhiMingXiJson(String json){
		List<ChongZhiMingXiJB> list = JSONArray.parseArray(json, ChongZhiMingXiJB.class);
		return list;
	}
	public static NoticeInforEntity setNoticeInforJson(String json){
		NoticeInforEntity chongzhi = JSONObject.parseObject(json, NoticeInforEntity.class);
		return chongzhi;
	}
}
