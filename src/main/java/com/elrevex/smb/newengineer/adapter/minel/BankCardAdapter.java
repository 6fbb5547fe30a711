/*
 * Shows the user's bank cards in a RecyclerView, one row per MyBankCardBean, and routes row
 * actions back to the owning BankCardActivity. onBindViewHolder fills each row from its bean and
 * wires three actions: a tap goes to the registered item listener, a tap on the card-type label
 * opens EditBankCardActivity, and a long press opens a delete confirmation. Selection is carried
 * by thisPosition: when the host sets it and the list is rebound, the matching row is drawn as
 * selected, the field is reset to -1 and BankCardInfoActivity is opened with that bean. Deletion
 * runs setDeletePop then setDeleteCard, which sends a GET with the stored user id and access
 * token. On a "success" result it removes the row, rebinds and asks the activity to reload.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.MyBankCardBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.BankCardActivity;
import com.elrevex.smb.newengineer.activity.mine.BankCardInfoActivity;
import com.elrevex.smb.newengineer.activity.mine.EditBankCardActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.loopeer.shadow.ShadowView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ViewHolder>
{
	/**
	 * Held by reference, not copied; setDeleteCard removes entries from this same list, so the
	 * caller's list shrinks too.
	 */
	private   List<MyBankCardBean> mList;
	/**
	 * Supplies the from flag read during binding, the context for the edit screen, and initMyData,
	 * which is called after a successful delete.
	 */
	private BankCardActivity activity;

	/**
	 * Set through setonRecyclerViewItemClickListener; the row click handler calls it directly, so
	 * it must be set before any row can be tapped.
	 */
	private          onRecyclerViewItemClickListener lister;

	/**
	 * -1 means no row is selected; any other value selects the row bound at that index once and is
	 * cleared during that same bind.
	 */
	private int thisPosition = -1;

	private Context mContext;

	public BankCardAdapter(Context context, List<MyBankCardBean> list, BankCardActivity activity)
	{
		mContext = context;
		this.activity = activity;
		mList = list;
	}

	@Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_mybank_card, parent, false);
		return new ViewHolder(view);
	}

	/**
	 * Each listener captures the bind-time position and field values, so they describe the row as
	 * it was when last bound.
	 */
	@Override public void onBindViewHolder(final ViewHolder holder, final int position)
	{
		MyBankCardBean bean = mList.get(position);
		final String id = bean.getId();
		final String cardNo = bean.getCardNo();
		final String bankNameString = bean.getBankName();
		final String cardType = bean.getCardType();
		final String cardId = bean.getCardId();
		final String subbranchBank = bean.getSubbranchBank();
		final String interBankNo = bean.getInterBankNo();
		final String bossThreeBankId = bean.getBossThreeBankId();
		// The cardtype label is only rewritten when activity.from is non-empty: with a branch name
		// it offers to modify the bank details, without one it asks to complete them; when from is
		// empty the label text is left as it was.
		if (!TextUtils.isEmpty(subbranchBank))
		{
			holder.tv_branchName.setText(subbranchBank);
			if (!TextUtils.isEmpty(activity.from))
			{
				holder.cardtype.setText("修改银行信息");
			}
		}
		else
		{
			holder.tv_branchName.setText("");
			if (!TextUtils.isEmpty(activity.from))
			{
				holder.cardtype.setText("完善银行信息");
			}
		}
		//银行名
		if (!TextUtils.isEmpty(bankNameString))
		{
			// The bank name is only written when non-empty.
			holder.bankname.setText(bankNameString);
		}
		//类型
		if (!TextUtils.isEmpty(cardType))
		{
		}
		//卡号
		holder.cardnumber.setText("");
		if (!TextUtils.isEmpty(cardId))
		{
			//获取卡号最后一个空格之后的部分
			if (cardId.contains(" "))
			{
				// Only the text after the last space is shown, e.g. "6222 **** **** 1234" gives
				// endIndex 14 and shows "1234"; a cardId with no space leaves the number blank,
				// and one ending in a space shows an empty string since endIndex + 1 equals the
				// length.
				int   endIndex = cardId.lastIndexOf(" ");
				int   count    = cardId.length();
				if (count >= (endIndex + 1))
				{
					String cardNum = cardId.substring(endIndex + 1, cardId.length());
					holder.cardnumber.setText(cardNum);
				}
			}
		}
		//银行图片
		Glide.with(mContext).load(bean.getBankIconUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.bankimg) {
			// Replaces the loaded bitmap with a circular RoundedBitmapDrawable so the bank icon is
			// drawn as a circle.
			@Override protected void setResource(Bitmap resource)
			{
				RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
				//圆角设置
				circularBitmapDrawable.setCircular(true);
				holder.bankimg.setImageDrawable(circularBitmapDrawable);
			}
		});
		//设置背景颜色
		if (position == thisPosition)
		{
			// Binding the selected row also launches the detail screen; thisPosition is reset to
			// -1 first so a later rebind draws the row unselected and does not open the screen
			// again.
			holder.rl_bank.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bank_selected));
			MyBankCardBean card = mList.get(position);
			Intent         it   = new Intent(mContext, BankCardInfoActivity.class);
			it.putExtra("bankCardBean", card);
			thisPosition = -1;
			mContext.startActivity(it);
		}
		else
		{
			// Every other row gets the unselected background, which also resets rows reused from a
			// previously selected one.
			holder.rl_bank.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bank_noselected));
		}

		//点击回调
		holder.shadowview_bank.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				// Reports the bind-time index captured by this closure, not the holder's current
				// adapter position.
				lister.onRecyclerViewItemClick(position);
			}
		});
		//修改
		holder.cardtype.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				// The card number, id and flag "0" are always passed; with a branch name the
				// existing bank name, branch, interbank number and bossThreeBankId are added with
				// perfect set to "perfect", otherwise perfect is "change". Everything travels as
				// one Bundle under the "message" extra.
				Intent intent = new Intent(activity, EditBankCardActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("card_id", cardNo);
				bundle.putString("id", id);
				bundle.putString("flag", "0");
				if (!TextUtils.isEmpty(subbranchBank))
				{
					bundle.putString("bossThreeBankId", bossThreeBankId);
					bundle.putString("bankName", bankNameString);
					bundle.putString("subbranchBank", subbranchBank);
					bundle.putString("interBankNo", interBankNo);
					bundle.putString("perfect", "perfect");
				}
				else
				{
					bundle.putString("perfect", "change");
				}
				intent.putExtra("message", bundle);
				activity.startActivity(intent);
			}
		});

		//长按删除
		holder.shadowview_bank.setOnLongClickListener(new View.OnLongClickListener() {
			@Override public boolean onLongClick(View v)
			{
				//弹窗中点击确定删除
				setDeletePop(position);
				// Returning true consumes the long press, so the plain click listener on the same
				// view does not also fire.
				return true;
			}
		});
	}

	//设置点击事件监听
	public void setonRecyclerViewItemClickListener(onRecyclerViewItemClickListener lister)
	{
		this.lister = lister;
	}

	//selectedPos
	public int getthisPosition()
	{
		return thisPosition;
	}

	//selectedPos
	public void setThisPosition(int thisPosition)
	{
		// Takes effect only when rows are rebound, since onBindViewHolder is where the selection
		// is drawn and acted on; the host needs to trigger a rebind after calling this.
		this.thisPosition = thisPosition;
	}

	@Override public int getItemCount()
	{
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	//得到viewholder
	class ViewHolder extends RecyclerView.ViewHolder
	{
		private ImageView  bankimg;
		private TextView   bankname;
		private TextView   cardtype;
		private TextView   cardnumber_xing;
		private TextView   cardnumber;
		private TextView   tv_branchName;
		private ShadowView shadowview_bank;
		private RelativeLayout rl_bank;

		public ViewHolder(View itemView)
		{
			// Views are looked up once per holder and reused on every bind.
			super(itemView);
			bankname = itemView.findViewById(R.id.bankname);
			tv_branchName = itemView.findViewById(R.id.tv_branchName);
			cardtype = itemView.findViewById(R.id.cardtype);
			cardnumber_xing = itemView.findViewById(R.id.cardnumber_xing);
			cardnumber = itemView.findViewById(R.id.cardnumber);
			bankimg = itemView.findViewById(R.id.bankimg);
			shadowview_bank = itemView.findViewById(R.id.shadowview_bank);
			rl_bank = itemView.findViewById(R.id.rl_bank);
		}
	}

	//对外显示删除window
	public void setDeletePop(final int position)
	{
		//弹出删除弹窗
		DialogUtils.setAlertDialog(mContext, "确定删除么", null, "取消", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which)
			{
				// Cancel only closes the dialog; nothing is sent.
				dialog.dismiss();
			}
		}, "确定", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which)
			{
				// The confirm button does not dismiss the dialog itself; setDeleteCard dismisses
				// it only after a "success" result, so on any other outcome it stays open.
				setDeleteCard(position, dialog);
			}
		});
	}

	//删除银行卡
	public void setDeleteCard(final int position, final DialogInterface dialog)
	{
		// position is the index captured when the row was last bound, and the card id is read from
		// the list at that index.
		String id = mList.get(position).getId();

		// Both values come from shared preferences and are null when nothing is stored.
		String engineerId = ShareUtils.getString(mContext, Global.USER_ID, null);
		String accessToken = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
		// Sends the engineer id, the card id and a fixed bankType of "1" as query parameters, with
		// the access token as a request header.
		OkHttpUtils.get().url("https://service.example/v3/bankCard/deleteBankCard")
				.addParams("ebEngineerId", engineerId)
				.addParams("bankCardId", id)
				.addParams("bankType", "1")
				.addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
				.addHeader(Global.ACCESS_TOKEN, accessToken)
				.build()
				.execute(new StringCallback() {
					@Override public void onError(Call call, Exception e, int id)
					{
						// Network failures are only logged; the list and the dialog are left
						// unchanged.
						LogUtils.MyAllLogE("//..删除。。。onError：" + e.getMessage());
					}

					@Override public void onResponse(String response, int id)
					{
						LogUtils.MyAllLogE("//..删除。。。onResponse：" + response);
						// Only an exact "success" result removes the row, rebinds, reloads the
						// activity's data and closes the dialog.
						BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);
						String   result   = baseBean.getResult();
						if (!TextUtils.isEmpty(result))
						{
							if (result.equals("success"))
							{
								//刷新
								mList.remove(position);
								// A full rebind refreshes the captured positions of all rows so
								// they match the shortened list.
								notifyDataSetChanged();
								//初始化数据
								activity.initMyData();
								//隐藏窗口
								dialog.dismiss();
							}
						}
						// The server message is toasted whether or not the delete succeeded.
						String message = baseBean.getMessage();
						if (!TextUtils.isEmpty(message))
						{
							ToastUtils.showDialogToast(mContext, message);
						}
					}
				});
	}

	//--item点击事件
	public interface onRecyclerViewItemClickListener
	{
		/**
		 * Receives the index of the tapped row as captured at bind time.
		 */
		void onRecyclerViewItemClick(int position);
	}
}
