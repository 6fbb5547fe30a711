/*
 * Binds a list of MyOrderBean orders to list rows and opens a detail screen when a row is tapped.
 * getView reuses inflated rows through a ViewHolder kept in the view's tag. It then fills each row
 * in a fixed order: city, service date, title, address, price, status text and colours, badge
 * labels, title width and fee visibility. The city parsed from the service location is kept in the
 * field cityx, so the location step must run before the address step that reads it. Taps go to
 * chooseWhichActivityByStatus, which picks the target screen by the order's platform source flag.
 */
package com.elrevex.smb.newengineer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context given here must be an Activity, because getView casts it to Activity to read the
 * window size and both tap targets are started from it. The list is held by reference, so changes
 * to it show after notifyDataSetChanged.
 */
public class MyOrderAdapter4 extends BaseAdapter {
	private Intent intentOrder;

	private List<MyOrderBean> data;
	private Context context;
	/**
	 * City or region text for the row being bound, shared across getView calls; each call
	 * overwrites it in the location step before the address step reads it, so the address never
	 * shows a city left over from another row.
	 */
	private String cityx = "";

	public MyOrderAdapter4(List<MyOrderBean> data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows rather than failing.
		return null == data ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids stay stable only while the list order does
		// not change.
		return position;
	}

	/**
	 * Tested with String.contains, so this acts as a substring match, not a lookup of whole names:
	 * "STATUS_FINISH" matches, and so would a fragment such as "FINISH" or an empty status.
	 */
	String arrayStatusStr2 = " STATUS_WAITING_CON_PAY,STATUS_WAITING_IMPLEMENT,STATUS_IMPLEMENTING,STATUS_WAITING,STATUS_FINISH,STATUS_CON_RIGHTS";

	@Override
	public int getItemViewType(int position) {
		// Delegates to BaseAdapter, whose single default view type means every row shares one
		// layout and any convertView can be reused for any position.
		return super.getItemViewType(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		View view;
		ViewHolder holder = null;
		// A fresh row is inflated and its child views are looked up once, then stored in the
		// view's tag so recycled rows skip findViewById.
		if (convertView == null) {
			view = View.inflate(context, R.layout.item_fragment_order_all2, null);
			holder = new ViewHolder();
			holder.listItem4 = (ShadowView) view.findViewById(R.id.item_fragment_order_all_main);
			holder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
			holder.title = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_content);
			holder.totalPrice = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_price);
			holder.totalPriceTv = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_priceTv);
			holder.status = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_status);
			holder.address = (TextView) view.findViewById(R.id.item_order_service_address);
			holder.item_order_all_money_flag = (TextView) view.findViewById(R.id.item_order_all_money_flag);
			holder.maohao = (TextView) view.findViewById(R.id.maohao);
			// The label's inflated text is saved in its own tag so rows with a location can put it
			// back after a row without one has cleared it.
			holder.maohao.setTag(holder.maohao.getText());
			holder.serviceDate = (TextView) view.findViewById(R.id.item_order_service_time);
			holder.tv_xuanType = (TextView) view.findViewById(R.id.item_tv_order_xuan_type);
			holder.item_tv_order_lingzhu = (TextView) view.findViewById(R.id.item_tv_order_lingzhu);
			holder.item_tv_order_shixi = (TextView) view.findViewById(R.id.item_tv_order_shixi);
			holder.item_order_sike = (TextView) view.findViewById(R.id.item_tv_order_brand);
			holder.item_fragment_order_all_content_ll = (LinearLayout) view.findViewById(R.id.item_fragment_order_all_content_ll);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// 服务所在城市：取服务地点中以空格分隔的第二段
		if (null != data.get(position).getServiceLocation()) {
			String serviceLocation = data.get(position).getServiceLocation();
			holder.maohao.setText((CharSequence) holder.maohao.getTag());
			// The city is the second space-separated piece when there is one, so "Province City
			// District" gives "City". A value with no space, or one whose split gives a single
			// piece such as "abc " with a trailing space, is used whole.
			if (serviceLocation.contains(" ")) {
				String[] split = serviceLocation.split(" ");
				if (split.length > 1) {
					cityx = split[1];
				} else {
					cityx = serviceLocation;
				}
			} else {
				cityx = serviceLocation;
			}
		} else {
			cityx = "";
			// The colon label is cleared when the location is null; other rows restore its inflated
			// text.
			holder.maohao.setText("");
		}

		/***************************** 服务日期显示 *****************************/
		//todo  getServiceDate 线上过来的格式是2018-11-18 上线测试是：2018-11-18 00:00:00
		if ("2".equals(data.get(position).getPlatFormSourceFlag())) {
			// Orders with platform flag "2" and a plan take their date from the plan's JSON
			// "serviceTime". All other orders use getServiceDate, or the urgent label when
			// isEmergent is "1".
			if (null != data.get(position).getPlan()) {

				/**
				 * 提供服务日期，如果是：2018-11-18是没时分秒，则不用截取。线上格式2018-11-18
				 * 提供服务日期线上：格式2018-11-18  测试：格式2018-11-18 00:00:00
				 */
				try {
					// The plan is parsed again in the address step below; a JSON failure here
					// falls back to getServiceDate.
					JSONObject jsonObject = new JSONObject(data.get(position).getPlan());
					String servicetime = jsonObject.optString("serviceTime");//提供服务时间 如2018-11-29
					if (!TextUtils.isEmpty(servicetime)) {
						// At most the first ten characters are kept, a yyyy-MM-dd prefix, so a value
						// with or without a time part shows the same. A shorter string is shown whole.
						holder.serviceDate.setText(servicetime.substring(0, Math.min(10, servicetime.length())));
					} else {
						holder.serviceDate.setText("");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// substring(0, 10) needs getServiceDate to hold at least ten characters, as a
					// yyyy-MM-dd prefix does. A shorter value throws
					// StringIndexOutOfBoundsException and a null one a NullPointerException,
					// ending the bind.
					holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
				}
			} else {
				/**
				 *  服务日期。线上格式2018-11-18
				 */
				if ("1".equals(data.get(position).getIsEmergent())) {  //判断是否是紧急
					holder.serviceDate.setText("紧急");
				} else {
					holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
				}
			}
		} else {
			/**
			 * 服务日期。线上格式2018-11-18
			 */
			if ("1".equals(data.get(position).getIsEmergent())) {
				holder.serviceDate.setText("紧急");
			} else {
				holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
			}
		}

		/**************************** 服务日期显示结束 ********************************/


		holder.title.setText(data.get(position).getServiceName());
		//todo 服务地址,领主的服务地址拿Plan里的,进详情拿ServiceLocation的
		if ("2".equals(data.get(position).getPlatFormSourceFlag())) {  //云修上来的。
			// For flag "2" with a plan, the plan's "region" replaces cityx using the same
			// second-piece rule as the location step. An empty region shows a label chosen by
			// keywords in the service name, and a parse failure keeps the city from the location
			// step.
			if (null != data.get(position).getPlan()) {
				try {
					JSONObject jsonObject = new JSONObject(data.get(position).getPlan());
					String region = jsonObject.optString("region");  //服务所在地区 如：四川省 成都市 金牛区
					if (!TextUtils.isEmpty(region)) {
						String[] split = region.split(" ");
						if (split.length > 1) {
							cityx = split[1];
						} else {
							cityx = region;
						}
						holder.address.setText(cityx);
					} else {
						// The keyword checks run in order, so a service name containing both
						// keywords gets the first keyword's label.
						if (data.get(position).getServiceName().contains("专家")) {
							holder.address.setText("专家");
						} else if (data.get(position).getServiceName().contains("售前")) {
							holder.address.setText("售前");
						} else {
							holder.address.setText("");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					holder.address.setText(cityx);
				}
			} else {
				/**
				 * 服务地址，如果来自其它平台获取值失败cityx为空。判断是否是售前模式
				 */
				if (!TextUtils.isEmpty(cityx)) {
					holder.address.setText(cityx);
				} else {
					// When cityx is empty, both keywords give the same label and any other name
					// shows nothing.
					if (data.get(position).getServiceName().contains("专家")) {
						holder.address.setText("远程");
					} else if (data.get(position).getServiceName().contains("售前")) {
						holder.address.setText("远程");
					} else {
						holder.address.setText("");
					}
				}

			}

		} else {
			/**
			 * 服务地址，如果来自其它平台获取值失败cityx为空。判断是否是售前模式
			 */
			if (!TextUtils.isEmpty(cityx)) {
				holder.address.setText(cityx);
			} else {
				if (data.get(position).getServiceName().contains("专家")) {
					holder.address.setText("远程");
				} else if (data.get(position).getServiceName().contains("售前")) {
					holder.address.setText("远程");
				} else {
					holder.address.setText("");
				}
			}
		}

		/**
		 * 订单标记的DATA获取值
		 *
		 */
		MyOrderBean myOrderBean = data.get(position);
		// These flags are read once here and reused by the brand, badge and fee steps further
		// down.
		String platFormSourceFlag = myOrderBean.getPlatFormSourceFlag(); // 平台来源标志   1领主 2云修
		String orderIdentify = myOrderBean.getOrderIdentify();//领主专用：0=非领主 1=领主
		String isInternShip = myOrderBean.getIsInternShip();//实习工程师标识  0：非实习工程师  1：实习工程师
		String brandId = myOrderBean.getBrandId();//司客-工程师专用  0=无
		String brandName = myOrderBean.getBrandName();//司客-工程师专用 服务品牌名称
		// Hidden first on every bind, so a recycled row never keeps another order's total line.
		// Only the order-identify "1", long-team "1", engineer-type "2" case can show it again,
		// and then only when haveTax is not "1".
		holder.totalPriceTv.setVisibility(View.GONE);
		// The price text is chosen here by platform flag, but the status switch further down may
		// overwrite it with its own padded value, so the final price depends on both steps.
		if (!TextUtils.isEmpty(platFormSourceFlag)) {
			if (platFormSourceFlag.equals("1")) {
				/**
				 * 显示：是否是领主   //金额小数点点后显示两位。
				 */
				holder.tv_xuanType.setVisibility(View.VISIBLE);
				String price = data.get(position).getRevenue();
				if (data.get(position).getOrderIdentify() != null && data.get(position).getOrderIdentify().equals("1") &&
						data.get(position).getLongTeam() != null && data.get(position).getLongTeam().equals("1") &&
						data.get(position).getEngineerType() != null && data.get(position).getEngineerType().equals("2")) {
					if ("1".equals(data.get(position).getHaveTax())) {//表示隐藏
						holder.totalPriceTv.setVisibility(View.GONE);
					} else {
						holder.totalPriceTv.setVisibility(View.VISIBLE);
					}
					// The sum revenue is shown exactly as getSumRevenue returns it, without the
					// decimal padding applied to the main price.
					holder.totalPriceTv.setText("（总金额￥" + data.get(position).getSumRevenue() + "）");
				}
				if (null != price) {
					// This padding only handles a single decimal digit: "12.5" shows as "12.50",
					// while "12" and "12.50" are shown unchanged.
					if (!price.contains(".")) { //price不含"."时 直接赋值price +".00"的效果是一样的，故省略。
						holder.totalPrice.setText(price);
					} else {
						if (price.substring(price.indexOf(".") + 1).length() == 1) {  //只有一位时，end+“0”。
							holder.totalPrice.setText(price + "0");
						} else {  //大于1位时，直接赋值。
							holder.totalPrice.setText(price);
						}
					}
				}

				if (!TextUtils.isEmpty(orderIdentify)) {
					if (orderIdentify.equals("1")) {
						holder.item_tv_order_lingzhu.setVisibility(View.VISIBLE);
					} else {
						holder.item_tv_order_lingzhu.setVisibility(View.GONE);
					}
				} else {
					holder.item_tv_order_lingzhu.setVisibility(View.GONE);
				}
			} else {
				holder.tv_xuanType.setVisibility(View.GONE);
				holder.item_tv_order_lingzhu.setVisibility(View.GONE);
				String prices;
				// Other platforms show revenue when getStatus1 matches the status string above,
				// and the total price otherwise. For example, "STATUS_WAITING" picks revenue and
				// "STATUS_REGISTRATION" picks the total price.
				if (data.get(position).getStatus1() != null && arrayStatusStr2.contains(data.get(position).getStatus1())) {
					prices = data.get(position).getRevenue();
				} else {
					prices = data.get(position).getTotalprice();
				}

				if (data.get(position).getOrderIdentify() != null && data.get(position).getOrderIdentify().equals("1") &&
						data.get(position).getLongTeam() != null && data.get(position).getLongTeam().equals("1") &&
						data.get(position).getEngineerType() != null && data.get(position).getEngineerType().equals("2")) {
					if ("1".equals(data.get(position).getHaveTax())) {//表示隐藏
						holder.totalPriceTv.setVisibility(View.GONE);
					} else {
						holder.totalPriceTv.setVisibility(View.VISIBLE);
					}
					holder.totalPriceTv.setText("（总金额￥" + data.get(position).getSumRevenue() + "）");
				}


				//金额小数点点后显示两位。
				if (prices == null || !prices.contains(".")) { //price不含"."时 直接赋值price +".00"的效果是一样的，故省略。
					holder.totalPrice.setText(prices);
				} else {
					String pricestr = prices.substring(prices.indexOf(".") + 1);
					if (pricestr.length() == 1) {
						holder.totalPrice.setText(prices + "0");
					} else {
						holder.totalPrice.setText(prices);
					}
				}
			}
		} else {
			// Without a platform flag, no price and neither origin badge is shown.
			holder.tv_xuanType.setVisibility(View.GONE);
			holder.item_tv_order_lingzhu.setVisibility(View.GONE);
			holder.totalPrice.setText("");
		}


		//订单状态区分。
		String ticketStatus = data.get(position).getTicketStatus();
		// The status switch keys on getSecondStatus, not on the getStatus1 used for the price
		// choice above. The label starts as getTicketStatus and only some cases replace it.
		String status1 = data.get(position).getSecondStatus();
		Resources res = context.getResources();
		holder.status.setText(ticketStatus);
		// A new listener is set on every bind so it captures this call's position; keeping the old
		// one would make a recycled row open the order it showed before.
		holder.listItem4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyOrderBean Order = data.get(position);
				chooseWhichActivityByStatus(Order);
			}
		});

		// A null second status skips the switch, so the row keeps the ticket status text and the
		// price chosen above.
		if (status1 != null) {
			switch (status1) {
				// The cases that pad here use a stricter rule than the price step: a value with no
				// dot gains ".00". Revenue "12" shows "12.00", "12.5" shows "12.50", and "12.50"
				// stays as it is.
				case "\u5df2\u9009\u62e9":
					//已选择
					if (data.get(position).getRevenue() != null) {
						if (!data.get(position).getRevenue().contains(".")) {
							holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
						} else {
							if (data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1).length() == 1) {
								holder.totalPrice.setText(data.get(position).getRevenue() + "0");
							} else {
								holder.totalPrice.setText(data.get(position).getRevenue());
							}
						}
					}
					holder.title.setTextColor(res.getColor(R.color.order_my_title_color));
					holder.totalPrice.setTextColor(res.getColor(R.color.order_my_title_color));
					holder.status.setTextColor(res.getColor(R.color.order_my_status_wc));
					break;

				case "\u7b49\u5f85\u9a8c\u6536":
					//1.0等待验收
					if (data.get(position).getRevenue() != null) {
						if (!data.get(position).getRevenue().contains(".")) {
							holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
						} else {
							if (data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1).length() == 1) {
								holder.totalPrice.setText(data.get(position).getRevenue() + "0");
							} else {
								holder.totalPrice.setText(data.get(position).getRevenue());
							}
						}
					}
					holder.title.setTextColor(res.getColor(R.color.order_my_title_color));
					holder.totalPrice.setTextColor(res.getColor(R.color.order_my_title_color));
					holder.status.setTextColor(res.getColor(R.color.color_yellow));
					break;

				// The three labels in this group share one branch through fall-through.
				case "\u5de5\u7a0b\u5e08\u786e\u8ba4\u534f\u8bae\u4e2d":
					//1.0.确认协议中
				case "\u5ba2\u6237\u786e\u8ba4\u534f\u8bae\u4e2d":
				case "\u7b49\u5f85\u6258\u7ba1\u670d\u52a1\u8d39":
					if (data.get(position).getRevenue() != null) {
						if (!data.get(position).getRevenue().contains(".")) {
							holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
						} else {
							if (data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1).length() == 1) {
								holder.totalPrice.setText(data.get(position).getRevenue() + "0");
							} else {
								holder.totalPrice.setText(data.get(position).getRevenue());
							}
						}
					}
					holder.title.setTextColor(res.getColor(R.color.order_my_title_color));
					holder.totalPrice.setTextColor(res.getColor(R.color.order_my_title_color));
					holder.status.setTextColor(res.getColor(R.color.order_my_status_wqz));

					break;

				case "\u7ef4\u6743\u4e2d":
					//1.0维权中
					if (data.get(position).getRevenue() != null) {
						if (!data.get(position).getRevenue().contains(".")) {
							holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
						} else {
							if (data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1).length() == 1) {
								holder.totalPrice.setText(data.get(position).getRevenue() + "0");
							} else {
								holder.totalPrice.setText(data.get(position).getRevenue());
							}
						}
					}
					holder.title.setTextColor(res.getColor(R.color.allcolor));
					holder.totalPrice.setTextColor(res.getColor(R.color.allcolor));
					holder.status.setTextColor(res.getColor(R.color.allcolor));

					break;

				// Finished orders colour the money tag, price and status with the main colour but
				// leave the title colour unchanged.
				case "STATUS_FINISH":
					//1.0完成
					if (data.get(position).getRevenue() != null) {
						if (!data.get(position).getRevenue().contains(".")) {
							holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
						} else {
							if (data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1).length() == 1) {
								holder.totalPrice.setText(data.get(position).getRevenue() + "0");
							} else {
								holder.totalPrice.setText(data.get(position).getRevenue());
							}
						}
					}
					holder.item_order_all_money_flag.setTextColor(res.getColor(R.color.h_main_color));
					holder.totalPrice.setTextColor(res.getColor(R.color.h_main_color));
					holder.status.setTextColor(res.getColor(R.color.h_main_color));
					break;
				// There is no break here, so a cancelled sign-up falls through to the
				// platform-cancel case and both show the same withdrawn text.
				case "STATUS_CANCEL_SIGNUP":
					// 取消报名

				case "STATUS_DEMAND_CANCEL":

					//1.0（平台）已取消
					holder.status.setText("已退出报名");
					break;

				// Orders still generating the agreement show the total price rather than revenue,
				// with the same ".00" padding.
				case "\u5de5\u7a0b\u5e08\u751f\u6210\u534f\u8bae\u4e2d":
				case "\u5ba2\u6237\u751f\u6210\u534f\u8bae\u4e2d":
					//1.0.生成协议中
					holder.title.setTextColor(res.getColor(R.color.order_my_title_color));
					holder.totalPrice.setTextColor(res.getColor(R.color.order_my_title_color));
					holder.status.setTextColor(res.getColor(R.color.order_my_status_wqz));


					if (data.get(position).getTotalprice() != null) {
						if (!data.get(position).getTotalprice().contains(".")) {
							holder.totalPrice.setText(data.get(position).getTotalprice() + ".00");
						} else {
							if (data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1).length() == 1) {
								holder.totalPrice.setText(data.get(position).getTotalprice() + "0");
							} else {
								holder.totalPrice.setText(data.get(position).getTotalprice());
							}
						}
					}

					break;

				// An order in progress keeps its ticket status text.
				case "\u8ba2\u5355\u8fdb\u884c\u4e2d":
					//1.0  订单进行中
					break;
				// Replaces the ticket status with a fixed message and leaves price and colours
				// untouched.
				case "STATUS_ABOLISH_SELECT":
					//1.0  中标资格被客户取消
					holder.status.setText("中标资格被客户取消，重新进入报名中");

					break;
				case "\u5b9e\u65bd\u4e2d":
					//1.0实施中
				case "\u5df2\u7b7e\u5230":
					//1.0已签到
					if (data.get(position).getRevenue() != null) {
						if (!data.get(position).getRevenue().contains(".")) {
							holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
						} else {
							if (data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1).length() == 1) {
								holder.totalPrice.setText(data.get(position).getRevenue() + "0");
							} else {
								holder.totalPrice.setText(data.get(position).getRevenue());
							}
						}
					}
					holder.title.setTextColor(res.getColor(R.color.order_my_title_color));
					holder.totalPrice.setTextColor(res.getColor(R.color.order_my_title_color));
					holder.status.setTextColor(res.getColor(R.color.color_yellow));
					break;

				// Selected, registering and lost-bid orders all show the total price with ".00"
				// padding; they differ only in their fixed label and colours.
				case "STATUS_SELECTED":
					//1.0被选中
					holder.status.setText("被选中，等待协议");
					if (data.get(position).getTotalprice() != null) {
						if (!data.get(position).getTotalprice().contains(".")) {
							holder.totalPrice.setText(data.get(position).getTotalprice() + ".00");
						} else {
							if (data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1).length() == 1) {
								holder.totalPrice.setText(data.get(position).getTotalprice() + "0");
							} else {
								holder.totalPrice.setText(data.get(position).getTotalprice());
							}
						}
					}
					break;
				case "STATUS_REGISTRATION":
					//1.0报名中
					holder.item_order_all_money_flag.setTextColor(res.getColor(R.color.h_main_color));
					holder.totalPrice.setTextColor(res.getColor(R.color.h_main_color));
					holder.status.setTextColor(res.getColor(R.color.h_main_color));
					holder.status.setText("报名中");
					if (data.get(position).getTotalprice() != null) {
						if (!data.get(position).getTotalprice().contains(".")) {
							holder.totalPrice.setText(data.get(position).getTotalprice() + ".00");
						} else {
							if (data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1).length() == 1) {
								holder.totalPrice.setText(data.get(position).getTotalprice() + "0");
							} else {
								holder.totalPrice.setText(data.get(position).getTotalprice());
							}
						}
					}
					break;

				case "STATUS_LOSEBID":
					//1.0未中标
					holder.title.setTextColor(res.getColor(R.color.order_my_title_color));
					holder.totalPrice.setTextColor(res.getColor(R.color.j));
					holder.status.setTextColor(res.getColor(R.color.j));
					holder.status.setText("未中标");
					holder.item_order_all_money_flag.setTextColor(res.getColor(R.color.j));
					if (data.get(position).getTotalprice() != null) {
						if (!data.get(position).getTotalprice().contains(".")) {
							holder.totalPrice.setText(data.get(position).getTotalprice() + ".00");
						} else {
							if (data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1).length() == 1) {
								holder.totalPrice.setText(data.get(position).getTotalprice() + "0");
							} else {
								holder.totalPrice.setText(data.get(position).getTotalprice());
							}
						}
					}

					break;
			}
		}


		/**
		 * 显示司客
		 */
		if (!TextUtils.isEmpty(brandId)) {
			// The brand label appears only for flag "1" orders whose brandId is neither empty nor
			// "0" and whose brandName is not empty; every other combination hides it. The measured
			// text width is only logged.
			if ("1".equals(platFormSourceFlag)) {
				if (!brandId.equals("0")) {
					if (!TextUtils.isEmpty(brandName)) {
						holder.item_order_sike.setText(brandName);
						holder.item_order_sike.setVisibility(View.VISIBLE);
						float textWidth = holder.item_order_sike.getPaint().measureText(brandName);
						LogUtils.MyAllLogE("textWidth" + textWidth);

					} else {
						holder.item_order_sike.setVisibility(View.GONE);
					}
				} else {
					holder.item_order_sike.setVisibility(View.GONE);
				}
			} else {
				holder.item_order_sike.setVisibility(View.GONE);
			}
		} else {
			holder.item_order_sike.setVisibility(View.GONE);
		}


		/**
		 * 显示是否是领主
		 */
		if (!TextUtils.isEmpty(platFormSourceFlag)) {
			// Repeats the badge visibility from the price step, following the same flag and
			// order-identify rules. With no flag, the order-identify badge keeps the hidden state
			// set in the price step.
			if (platFormSourceFlag.equals("1")) {
				holder.tv_xuanType.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(orderIdentify)) {
					if (orderIdentify.equals("1")) {
						holder.item_tv_order_lingzhu.setVisibility(View.VISIBLE);
					} else {
						holder.item_tv_order_lingzhu.setVisibility(View.GONE);
					}
				} else {
					holder.item_tv_order_lingzhu.setVisibility(View.GONE);
				}
			} else {
				holder.tv_xuanType.setVisibility(View.GONE);
				holder.item_tv_order_lingzhu.setVisibility(View.GONE);
			}
		} else {
			holder.tv_xuanType.setVisibility(View.GONE);
		}


		/**
		 * 是否是实习订单
		 */
		if (!TextUtils.isEmpty(isInternShip)) {
			// The intern badge shows only when isInternShip is exactly "1"; an empty, null or
			// other value hides it.
			if (isInternShip.equals("1")) {
				holder.item_tv_order_shixi.setVisibility(View.VISIBLE);
			} else {
				holder.item_tv_order_shixi.setVisibility(View.GONE);
			}
		} else {
			holder.item_tv_order_shixi.setVisibility(View.GONE);
		}


		// 小圆点content 内容过长时，换行。本段代码需放在最后，否则其他内容的大小会影响测量结果。
		holder.item_fragment_order_all_content_ll.measure(0, 0);

		/***************************************获取控件大小 start*************************************************/
		//1.获取线性布局宽度llWidth
		int ll_wid = holder.item_fragment_order_all_content_ll.getMeasuredWidth();
		// The measured width is the content's natural width, because measure(0, 0) passes
		// UNSPECIFIED specs rather than the parent's limit.
		LogUtils.MyAllLogE("....ll_content.ll_width:" + ll_wid);

		int wid = DensityUtil.dip2px(context, 80);//固定预留宽度
		LogUtils.MyAllLogE("//...转换的宽度getWid：" + wid);

		// The cast needs the adapter's context to be an Activity; any other Context throws
		// ClassCastException. Index 0 of the returned array is taken as the screen width.
		int[] ints = DensityUtil.getMyWindowDisplay((Activity) context);
		int screenWidth = ints[0];
		LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:" + screenWidth);

		// The title's room is the screen width minus a fixed 80 dp reserve and the content row's
		// width. With a 1080 screen width, a reserve that converts to 240 and a 300 wide content
		// row, the title may be at most 540 wide. A wide enough content row makes the result zero
		// or negative.
		int width = screenWidth - wid - ll_wid;
		LogUtils.MyAllLogE("//last...textview 宽度textWidth：" + width);
		/***************************************获取控件大小 stop*************************************************/

		holder.title.setMaxWidth(width);

		// Replaces the title set earlier. Each occurrence of the first phrase is swapped for the
		// second in the displayed text only; the bean keeps its original name.
		if(data.get(position).getServiceName().contains("故障维修")){  //客户专员端显示名称为故障处理。
			String replace = data.get(position).getServiceName().replace("故障维修", "故障处理");
			holder.title.setText(replace);
		}else{
			holder.title.setText(data.get(position).getServiceName());
		}


		//////////////////////////////新版司客订单报名需求//////////////////////////////
		holder.item_order_all_money_flag.setVisibility(View.VISIBLE);
		// Both money views are made visible on every bind before the two checks below can hide
		// them, so a recycled row never keeps another order's hidden price.
		holder.totalPrice.setVisibility(View.VISIBLE);
		//领主订单-司客订单-日招师傅-不需要平台综合服务费
		if("1".equals(myOrderBean.getOrderIdentify())&&myOrderBean.getEngineerType()!=null&&myOrderBean.getEngineerType().equals("4")&&
				myOrderBean.getLongTeam()!=null&&myOrderBean.getLongTeam().equals("0")){
			// Order-identify "1" with engineer type "4" and long-team "0" hides the money tag and
			// the price.
			holder.item_order_all_money_flag.setVisibility(View.GONE);
			holder.totalPrice.setVisibility(View.GONE);
		}
		//领主订单-司客订单-短期工程师-已开专票-不需要平台综合服务费
		if("1".equals(myOrderBean.getOrderIdentify())&&myOrderBean.getEngineerType()!=null&&myOrderBean.getEngineerType().equals("2")&&
				myOrderBean.getLongTeam()!=null&&myOrderBean.getLongTeam().equals("0")&&
				myOrderBean.getHaveTax()!=null&&myOrderBean.getHaveTax().equals("1")){
			// Order-identify "1" with engineer type "2", long-team "0" and haveTax "1" hides them
			// too; with any other haveTax value the price stays visible.
			holder.item_order_all_money_flag.setVisibility(View.GONE);
			holder.totalPrice.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * 根据订单状态跳转到不同的Activity
	 *
	 * @param myOrderBean
	 */
	private void chooseWhichActivityByStatus(MyOrderBean myOrderBean) {
		// Flag "1" opens the detail screen with the ticket id parsed to an int under "id"; any
		// other or empty flag opens the demand detail screen with the id as a string under
		// "ticketId". Integer.parseInt throws NumberFormatException for a null or non-numeric id,
		// so the flag "1" path needs a numeric ticket id.
		String platFormSourceFlag = myOrderBean.getPlatFormSourceFlag(); // 平台来源标志   1领主 2云修
		if (!TextUtils.isEmpty(platFormSourceFlag)) {
			if (platFormSourceFlag.equals("1")) {    // 领主订单页面跳转
				Intent intent = new Intent(context, MyYouXuanGdDetails.class);
				intent.putExtra("id", Integer.parseInt(myOrderBean.getTicketId()));// 订单id
				context.startActivity(intent);
			} else {
				Bundle bundle = new Bundle();
				// 传递订单的id
				bundle.putString("ticketId", myOrderBean.getTicketId());
				goTo(context, DemandDetailActivity.class, bundle);
			}
		} else {
			// 为空时默认跳转需求详情页面
			Bundle bundle = new Bundle();
			// 传递订单的id
			bundle.putString("ticketId", myOrderBean.getTicketId());
			goTo(context, DemandDetailActivity.class, bundle);
		}
	}

	/**
	 * Wraps the bundle in an Intent for the target class. The Intent is built from the given
	 * context but started with the adapter's own context field.
	 */
	protected void goTo(Context from, Class<? extends Activity> to, Bundle bundle) {
		Intent intent = new Intent(from, to);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Holds the row's child views found at inflation so rebinding reuses them; being static, it
	 * keeps no reference to the adapter.
	 */
	public static class ViewHolder {
		private ShadowView listItem4;
		private TextView title;
		private TextView totalPrice;
		private TextView totalPriceTv;
		private TextView status;
		private TextView address;
		private TextView item_order_all_money_flag;// 保证金价格小标签显示
		public TextView serviceDate; //服务日期
		/**
		 * Its tag holds the inflated text, which is restored whenever a row has a service
		 * location.
		 */
		public TextView maohao;
		private TextView tv_xuanType;
		private TextView item_tv_order_lingzhu;//是否是领主
		private TextView item_tv_order_shixi;//判断是否是实习以及值班 1 表示实习
		private TextView item_order_sike;//显示司客
		private LinearLayout item_fragment_order_all_content_ll;

		private RelativeLayout rl_content;
	}


}
