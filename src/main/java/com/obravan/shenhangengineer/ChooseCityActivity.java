/*
 * Lets the user pick up to five order-taking cities in one province and saves the pick to the
 * server. onResume passes this activity to LocalCityUtil, and when setCityAndProvince is called
 * the province list is requested and shown. Tapping a province requests its cities, which open
 * sorted in a popup where rows are ticked or unticked. The lists choose (names) and celectedCityId
 * (ids), the counter count and provinceId carry the pick between these callbacks. Confirm sends
 * the ids with provinceId and, on a success flag, returns them to the caller with result code 501.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.ChooseAreaAdapter;
import com.obravan.shenhangengineer.adapter.ChooseCityAdapter;
import com.obravan.shenhangengineer.biz.ServiceTypeDataBiz;
import com.obravan.shenhangengineer.interfacelistener.LocationCityInterface;
import com.obravan.shenhangengineer.interfacelistener.ServiceTypeInterface;
import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.obravan.shenhangengineer.javabeen.ServiceTypeJB;
import com.obravan.shenhangengineer.javabeen.TechnologeDirectionJB;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.JsonCityUtil;
import com.obravan.shenhangengineer.util.LocalCityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.widgt.AreaListWindow;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityActivity extends Activity implements
        ChooseAreaAdapter.IOnAreaItemSelectListener,
        View.OnClickListener, AdapterView.OnItemClickListener,
        LocationCityInterface,ServiceTypeInterface {

	private ImageView back;
	/**
	 * City and province names received in setCityAndProvince; either may be null, and they are
	 * handed to the city and province adapters.
	 */
	private String city, pro;
	private TextView textView;
	private ListView listView;
	private RelativeLayout rl1;
	private AreaListWindow areaListWindow;
	/**
	 * Province names built from provinceList in the same order, so a list position maps back to
	 * provinceList.
	 */
	private List<String> province = new ArrayList<String>();
	private List<ProvinceJB> provinceList;
	private ChooseCityAdapter adapter;
	private ChooseAreaAdapter mAdapter;
	/**
	 * Number of cities ticked. It starts at the size of the incoming "city" list, so with 3 saved
	 * cities only 2 more can be ticked before the limit of 5.
	 */
	private int count = 0;
	/**
	 * Names of the open province's cities, index-aligned with listCityId after sorting.
	 */
	private List<String> listCity = new ArrayList<String>();
	private List<CityJB> cityList;

	/**
	 * Names of the picked cities. setView makes it the same list object as getCityList, so
	 * clearing or removing from one changes the other.
	 */
	private ArrayList<String> choose = new ArrayList<String>();
	/**
	 * Ids of the picked cities: those tapped on this screen, and the incoming "city" ones once
	 * their province's cities are shown.
	 */
	private ArrayList<Integer> celectedCityId=new ArrayList<Integer>();

	private Button button;
	private String getProvince;
	/**
	 * provinceId is the province the pick belongs to: it comes from the intent, is -1 if absent,
	 * and is set again on each tick or untick. province1 is the id of the province row tapped
	 * last.
	 */
	private int provinceId,province1;
	private List<Integer>listCityId;
	private String TAG="ChooseCityActivity";
	/**
	 * City names passed in under "city". They must be supplied, because setView reads the size of
	 * this list.
	 */
	private ArrayList<String>getCityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);

		// No data is requested here; loading waits for the location callback.
		setView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new instance is made on each resume, with this activity as its LocationCityInterface.
		new LocalCityUtil(this);
	}

	private void isHasProviceData() {
		// Replies come back through setProvinceList or setFail on this activity.
		ServiceTypeDataBiz.ProvinceHttpClient(this, this);
	}

	private void isHasCityData(int provinceId) {
		// The reply arrives in setCityList, which opens the city popup.
		ServiceTypeDataBiz.CityHttpClient(this, this, provinceId);
	}
	private void setView() {
		back = (ImageView) findViewById(R.id.fanhui);
		listView = (ListView) findViewById(R.id.listview);
		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		areaListWindow = new AreaListWindow(this);
		areaListWindow.setOutsideTouchable(true);
		textView = (TextView) findViewById(R.id.text1);
		button = (Button) findViewById(R.id.queding);
		Intent intent = getIntent();
		getCityList = intent.getStringArrayListExtra("city");
		provinceId = intent.getIntExtra("provinceId", -1);
		count = getCityList.size();
		for (int i = 0; i < getCityList.size(); i++) {
			LogUtils.e("TAG", "getCityList.get(i):" + getCityList.get(i));
		}
		LogUtils.e("TAG", "数量count：" + count + "  choose:" + choose.size());
		// From here choose and getCityList are one list. The size logged just above is that of the
		// empty initial list.
		choose = getCityList;

	}

    private void setListener() {
        back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                this.finish();
                break;

            case R.id.queding:
                setSaveContent();
                break;
        }
    }

    private void setSaveContent() {
        LogUtils.e(TAG, "/////选择省份。。：");
        // If no city is picked (saved ones count once their province is opened), confirm closes
        // without a request and without setting a result, provided the "city" list is not empty;
        // otherwise it asks for an area.
        if (celectedCityId.size() == 0) {
            if (getCityList != null && !getCityList.isEmpty()) {
                finish();
            } else {
                Toast.makeText(this, "请选择接单区域", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Joins the ids with commas, e.g. [12, 34, 56] gives "12,34,56" and [7] gives "7".
            String selectedCity = "";
            if (celectedCityId.size() == 1) {
                selectedCity = selectedCity + String.valueOf(celectedCityId.get(0));
            } else {
                for (int i = 0; i < celectedCityId.size() - 1; i++) {
                    selectedCity = selectedCity + String.valueOf(celectedCityId.get(i)) + ",";

                }
                selectedCity = selectedCity + celectedCityId.get(celectedCityId.size() - 1);
            }

            AsyncHttpClient client = new AsyncHttpClient();
            // One-minute connect timeout, 60000 ms.
            client.setConnectTimeout(1 * 60 * 1000);

            String id = GetUserIdUtil.getUserId(this);
            String token = GetTokenUtils.getToken(id);
            // The ids go in the query string as city and the province as orderRegion. The token is
            // derived from the stored user id.
            String url = GlobalConstant.urlChooseCitySave + "?token=" + token + "&city=" + selectedCity + "&orderRegion=" + provinceId;
            LogUtils.e(TAG, "选择城市url：" + GlobalConstant.urlChooseCitySave + "?city=" + selectedCity + "&orderRegion=" + provinceId);

            // Both headers are added only when a non-empty Authorization value is stored.
            String mString = ShareUtils.getString(this, "Authorization", null);
            if (!TextUtils.isEmpty(mString)) {

                client.addHeader("Authorization", mString);
                client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);

            }
            client.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String httpResult = new String(responseBody);
                    LogUtils.e(TAG, "选择的城市：" + httpResult);
                    try {
                        JSONObject jsonObject = new JSONObject(httpResult);
                        // getString throws JSONException if flag or description is missing, so
                        // such a reply is only logged and the screen stays open.
                        String flag = jsonObject.getString("flag");
                        String description = jsonObject.getString("description");
                        if (flag != null && flag.equals("success")) {
                            Intent intent = new Intent(ChooseCityActivity.this, PersonalInformationActivity.class);
                            intent.putExtra("provinceId", provinceId);
                            intent.putIntegerArrayListExtra("celectedCityId", celectedCityId);
                            intent.putStringArrayListExtra("content", choose);
                            // The caller receives result code 501 with provinceId, the id list and
                            // the name list under "content".
                            ChooseCityActivity.this.setResult(501, intent);
                            finish();
                        } else {
                            if (description != null && !description.equals("")) {
                                Toast.makeText(ChooseCityActivity.this, description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Any HTTP or network failure only shows a toast. The pick is kept, so confirm can
                // be pressed again.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    //网络不给力
                    Toast.makeText(ChooseCityActivity.this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

	private void initData() {
		isHasProviceData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes provinceList directly, because the adapter was built from its names in
		// the same order.
		province1=provinceList.get(position).getId();
		adapter.changeSelected(position);

		// Cities are requested on every tap, even of the same province, and each reply reopens the
		// popup.
		isHasCityData(province1);

		textView.setText("选择城市");
		// Moving to a province other than the one the pick belongs to discards the whole pick,
		// saved cities included, since choose is the same list as getCityList. provinceId is not
		// changed here, only when a city is ticked or unticked.
		if (provinceId!=provinceList.get(position).getId()){
			choose.removeAll(choose);
			choose.clear();
			celectedCityId.clear();
			LogUtils.e("TAG","choose:"+choose.size());
			count=0;
		}
	}

	@Override
	public void onAreaItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position >= 0) {

			// Finds the tick image by its place in the row layout: the second child of the row,
			// then that child's second child. The row layout must keep this shape.
			RelativeLayout rl = (RelativeLayout) view;
			RelativeLayout realati = (RelativeLayout) rl.getChildAt(1);
			ImageView chooseImage = (ImageView) realati.getChildAt(1);
			// The tick's visibility is the row's selected state; GONE means not picked.
			if((Integer)chooseImage.getVisibility()==View.GONE) {
				// At most five picks. With count at 5 the tick is refused and a centred custom
				// toast is shown instead.
				if (count < 5) {
					chooseImage.setVisibility(View.VISIBLE);
					count++;
					choose.add(listCity.get(position));
					Log.i("TAG", listCity.get(position) + "选择的城市");
					int cityID=listCityId.get(position);
					celectedCityId.add(cityID);
					// A tick ties the pick to the province now open.
					provinceId=province1;
					Log.e("TAG","ChooseCityActivity  provinceId:"+provinceId);
				} else {

					Toast toast = new Toast(ChooseCityActivity.this);
					TextView tv = new TextView(ChooseCityActivity.this);
					tv.setText("最多选择5个城市");
					tv.setTextColor(getResources().getColor(R.color.black_color));
					tv.setTextSize(20);
					tv.setBackgroundColor(getResources().getColor(R.color.gray_word));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(tv);
					toast.show();
				}
			}else {
				if((Integer)chooseImage.getVisibility()==View.VISIBLE){
					if(count>0){
						provinceId=province1;
						chooseImage.setVisibility(View.GONE);
						count--;
						Log.e("TAG", "DD:" + listCity.get(position));
						boolean r = choose.remove(listCity.get(position));
						getCityList.remove(listCity.get(position));
						LogUtils.e("TAG", "remove:" + r + "  choose:" + choose.size() + " count:" + count);
						// listCityId.get returns an Integer, so this calls remove(Object) and
						// drops that id by value, not by index; e.g. removing id 3 from [3, 9]
						// leaves [9].
						celectedCityId.remove(listCityId.get(position));
					}
				}
			}
		}
	}

	@Override
	public void setCityAndProvince(String city, String pro) {
		this.city = city;
		this.pro = pro;
		// A failed lookup only warns; the province list is still requested.
		if (city == null || pro == null) {
			Toast.makeText(this, "定位当前省份失败！", Toast.LENGTH_SHORT).show();
		}
		initData();
	}

	@Override
	public void setProvinceList(List<ProvinceJB> provinceList) {
		this.provinceList = provinceList;
		province = JsonCityUtil.jsonFromProvinceJBToString(provinceList);
		// Looks up the name of the incoming provinceId. With -1 or no match, getProvince stays
		// null.
		for (int i = 0; i < this.provinceList.size(); i++) {
			int id = this.provinceList.get(i).getId();
			if (provinceId == id) {
				getProvince = this.provinceList.get(i).getName();
				break;
			}
		}
		LogUtils.e("TAG", "getProvince:" + getProvince);
		// The located province and the incoming province's name reach the adapter only when it is
		// first built.
		if (adapter == null) {
			adapter = new ChooseCityAdapter(this, province, pro, getProvince);
		} else {
			adapter.notifyDataSetChanged();
		}

		// -1 clears any highlighted province row before the list is attached again.
		adapter.changeSelected(-1);
		listView.setAdapter(adapter);
	}

	@Override
	public void setCityList(List<CityJB> cityList) {

		this.cityList = cityList;
		// Sorting before the name and id lists are built keeps the two lists index-aligned with
		// each other and with the popup rows.
		Collections.sort(this.cityList, new SortChineseName());
		listCity = JsonCityUtil.jsonFromCityJBToString(this.cityList);
		listCityId=JsonCityUtil.josnFromCittyJBToIdList(this.cityList);
		// The saved cities shown checked here join the picks by id, so unticking one is sent.
		for (int i = 0; i < listCity.size(); i++) {
			if (choose.contains(listCity.get(i)) && !celectedCityId.contains(listCityId.get(i))) {
				celectedCityId.add(listCityId.get(i));
			}
		}
		// choose is passed in so that rows of cities already picked show ticked.
		mAdapter = new ChooseAreaAdapter(this, listCity, city, choose);
		mAdapter.refreshData(listCity, 0);
		areaListWindow.setFocusable(true);
		areaListWindow.setAdatper(mAdapter);
		areaListWindow.setAreaItemListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels; // 屏幕宽度
		int screenH = dm.heightPixels;
		LogUtils.e(TAG,"screenW:"+screenW+"////screenH:"+screenH);
		// Width is the title's width plus half of the remaining screen width: with a 1080 px
		// screen and a 200 px title, 200 + 440 = 640.
		int left = textView.getWidth();
		int w = left + ((screenW - left) / 2);

		areaListWindow.setWidth(w);

		// On API 24 and up the height subtracts rl1's height twice, otherwise once: with a 1920 px
		// screen and a 150 px bar, that gives 1620 or 1770.
		int LlHeight = rl1.getHeight();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 针对7.0的布局

			int h = screenH - LlHeight - LlHeight;

			areaListWindow.setHeight(h);

			areaListWindow.showAsDropDown(textView);
			areaListWindow.showAtLocation(textView, Gravity.NO_GRAVITY, 0, 0);
		} else {

			int h = screenH - LlHeight;

			areaListWindow.setHeight(h);
			areaListWindow.showAsDropDown(textView);
			areaListWindow.showAtLocation(textView, Gravity.NO_GRAVITY, 0, 0);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only on its first key-down, not on repeats while the key is held. false is
		// returned for every key, so no key event is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				finish();
			}
		}

		return false;
	}

	/**
	 * Orders cities by name under the collation rules for Locale.CHINA, reducing the result to -1,
	 * 0 or 1.
	 */
	public class SortChineseName implements Comparator<CityJB> {
		/**
		 * Each comparator has its own Collator, and setCityList makes a new comparator for each
		 * sort.
		 */
		Collator cmp = Collator.getInstance(Locale.CHINA);
		public int compare(CityJB o1,CityJB o2) {
			String W1 = o1.getName();
			String W2 = o2.getName();
			if(cmp.compare(W1, W2)>0) {
				return 1;
			}else if(cmp.compare(W1, W2)<0) {
				return -1;
			}else {
				return 0;
			}
		}
	}

	@Override
	public void setFail() {
		// Only shows a toast; the lists and the pick are left as they are.
		Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setServiceTypeList(List<ServiceTypeJB> proList) {

	}

	@Override
	public void setTechnologeDirection(List<TechnologeDirectionJB> proList) {

	}
}
