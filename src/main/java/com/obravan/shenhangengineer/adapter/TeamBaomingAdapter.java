/*
 * Lists team members in swipe-to-delete rows, each with an editable whole-number amount, and keeps
 * a shared remaining budget that each edit draws from or gives back to. The static moneyList keeps
 * each row's typed text by position, with "0.0" meaning empty, and getMoney exposes it. Each row's
 * text watcher records the old value before a change. After the change it compares lengths to find
 * how much the amount grew or shrank, reports that difference through
 * BaoMingActivity.setTeamLeaderMoney and adjusts moneyTotal. An amount above what remains is
 * refused with a toast and the field is reset. Delete restores the budget and clears every saved
 * amount, so setTeamBaoMDeleteInterface must be called before a delete is tapped.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.BaoMingActivity;
import com.obravan.shenhangengineer.interfacelistener.TeamBaoMDeleteInterface;
import com.obravan.shenhangengineer.javabeen.MyTeamJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.SliderView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class TeamBaomingAdapter extends BaseAdapter{

	private Context context;	
	private List<MyTeamJB> mList=new ArrayList<>();
	private SliderView slideView;
	
	/**
	 * Remaining amount still free to assign; static, so it is shared by every instance and reset
	 * by each constructor.
	 */
	private static  int moneyTotal; 
	private static TeamBaoMDeleteInterface minter;
	//临时存储输入框内容
	private static List<String> moneyList=new ArrayList<>();
	/**
	 * Starting budget, used to restore moneyTotal when a row is deleted.
	 */
	private int Total;
	private int beforeLength;
	/**
	 * Set when the last edit was refused; the next same-length or shorter change only clears it,
	 * because that change is the reset text written by the refusal itself.
	 */
	private boolean isMax=true;
	private int afterLength;
	private int money;
	/**
	 * Integer value of the field just before the current change; static and shared by all rows,
	 * and left at its earlier value when the old text is empty or not a number.
	 */
	private static int moneyBeforer;
	public TeamBaomingAdapter(List<MyTeamJB> mList, Context context,int Total ) {
		this.mList = mList;
		this.context = context;
		// Each new adapter drops the saved amounts and starts the shared remaining total again
		// from Total.
		moneyList.clear();
		this.moneyTotal=Total;
		this.Total=Total;
		
	}


	public void setTeamBaoMDeleteInterface(TeamBaoMDeleteInterface minter){
		this.minter=minter;
	}
	
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}  
	
	public static List<String> getMoney(){
		return moneyList;
		
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is always replaced by a freshly inflated row in a new SliderView, so every
		// call builds a new row and adds a new text watcher; the field gets back the amount kept
		// for its row before the watcher is added.
		slideView = (SliderView)convertView;
		convertView=View.inflate(context, R.layout.item_teambaomingadapter, null);
		slideView =new SliderView(context);
		slideView.setContentView(convertView);
	
		ViewHolder holder =new ViewHolder(slideView);
		final MyTeamJB item=mList.get(position);
		 item.sliderView=slideView;
		holder.deleteHolder.setTag(position);
		
		// Pads with "0.0" up to this position so the get below and the set in afterTextChanged
		// stay in range; e.g. size 1 at position 3 adds three entries.
		while (moneyList.size()<=position) {
			moneyList.add("0.0");
		}
		// "0.0" marks an empty field, so only a real saved amount is written back.
		if (!moneyList.get(position).equals("0.0")) {
			holder.et_itemteambaom_money.setText(moneyList.get(position));
		}
		if (item.getRealname()!=null) {
			String realname = item.getRealname();
			holder.tv_itemteambaom_name.setText(realname);
		}else {
			holder.tv_itemteambaom_name.setText("");
		}
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Restores the full budget and clears every saved amount; rebuilt rows are padded
				// with "0.0" again and show empty fields.
				item.sliderView.reset();
				moneyTotal=Total;
				int setPosition = (Integer)v.getTag();
				minter.setTeamBaoMDelete(setPosition);
				moneyList.clear();
				notifyDataSetChanged();
			}
		});
		holder.et_itemteambaom_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, 
					int count, int after) {
				//输入文本之前的状态  
					
					beforeLength=s.length();
					
					if (beforeLength>=0) {
					
					try {
						// Empty text throws here and is caught, so moneyBeforer keeps the value
						// from the previous change.
						moneyBeforer = Integer.parseInt(s.toString());
						LogUtils.e("TAG", "11111...moneyBeforer:"+moneyBeforer);
						
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				
			}}
			@Override
			public void afterTextChanged(Editable s) {
				//输入文本之后的状态  
				afterLength = s.toString().length();
				if (position<moneyList.size()) {
					// Saves this row's text so it survives a rebuild; empty text is stored as
					// "0.0".
					moneyList.set(position, s.toString().trim().equals("") ? "0.0" : s.toString());
				}
				if (afterLength==1) {
					money = Integer.parseInt(s.toString());
				}
				try {
					// When the field is emptied, money keeps its last value; the shrink-to-empty
					// branch below uses only moneyBeforer.
					if (!s.toString().trim().equals("")) {
                      	money = Integer.parseInt(s.toString());
               	 	}
				// Growth, e.g. "5" to "50" with 100 remaining: the difference is 45, which is at
				// most 100, so 45 is reported and moneyTotal becomes 55.
				if (afterLength>beforeLength) {
					if (beforeLength>0) {
							if (money-moneyBeforer>moneyTotal) {
								isMax=true;
								Toast.makeText(context, "输入金额不能大于总金额!", Toast.LENGTH_SHORT).show();
								
								BaoMingActivity.setTeamLeaderMoney(0);
								
								// With nothing left and a single character typed the field is
								// cleared; otherwise the previous amount is written back.
								if (moneyTotal==0
										&&afterLength==1
										) {
										holder.et_itemteambaom_money.setText("");
									}else {
										holder.et_itemteambaom_money.setText(moneyBeforer+"");	
									}
								//移动光标
								holder.et_itemteambaom_money.setSelection(afterLength);
							}else {
								isMax=false;
								BaoMingActivity.setTeamLeaderMoney(money-moneyBeforer);
								moneyTotal=moneyTotal-(money-moneyBeforer);	
							}
							
							
	                }else{
                    
                        // Typing into an empty field makes the whole amount the change; e.g. "5"
                        // with 30 remaining reports 5 and leaves 25. A refusal here clears the
                        // field.
                        if (money>moneyTotal) {
        					isMax=true;
        					Toast.makeText(context, "输入金额不能大于总金额!", Toast.LENGTH_SHORT).show();
        					
        					BaoMingActivity.setTeamLeaderMoney(0);
        					Log.i("data", "moneyTotal = "+moneyTotal);
        					
        					if (moneyTotal==0
									&&afterLength==1
									) {
									holder.et_itemteambaom_money.setText("");
								}else {
									holder.et_itemteambaom_money.setText("");	
								} 
        					//移动光标
        					holder.et_itemteambaom_money.setSelection(afterLength);
        				}else {
        					isMax=false;
        					BaoMingActivity.setTeamLeaderMoney(money);
        					moneyTotal=moneyTotal-money;
        				}
						
					}
					
				}else if (afterLength==beforeLength&&beforeLength>0) {
					if (isMax) {
						isMax=false;
					}else if (money-moneyBeforer>moneyTotal) {
						isMax=true;
						Toast.makeText(context, "输入金额不能大于总金额!", Toast.LENGTH_SHORT).show();
						BaoMingActivity.setTeamLeaderMoney(0);
						holder.et_itemteambaom_money.setText(moneyBeforer+"");
						holder.et_itemteambaom_money.setSelection(afterLength);
					}else {
						BaoMingActivity.setTeamLeaderMoney(money-moneyBeforer);
						moneyTotal=moneyTotal-(money-moneyBeforer);
					}
				}else if (afterLength<beforeLength) {
					if (!isMax) {
                        if (afterLength==0) {
                            BaoMingActivity.setTeamLeaderMoney(-moneyBeforer);
                            moneyTotal=moneyTotal-(-moneyBeforer);
                        }else {
                            int a=-(moneyBeforer-money);
                            BaoMingActivity.setTeamLeaderMoney(a);
                            
                            moneyTotal=moneyTotal-(-(moneyBeforer-money));	
                           
                        }
							
					}else {
						isMax=false;
					}
				}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});
		
		return slideView;
	}
	
	
	
	
		/**
		 * Looks up the row's views inside the SliderView; the view with id holder is the delete
		 * tap target.
		 */
		private static class ViewHolder{	
			public  RelativeLayout layout;
			public  TextView tv_itemteambaom_name;
			public  EditText et_itemteambaom_money;
			public ViewGroup deleteHolder;
			
			ViewHolder(View view)
			{
				layout = (RelativeLayout) view.findViewById(R.id.layout);
				tv_itemteambaom_name = (TextView) view.findViewById(R.id.tv_itemteambaom_name);
				et_itemteambaom_money = (EditText) view.findViewById(R.id.et_itemteambaom_money);
				deleteHolder = (ViewGroup)view.findViewById(R.id.holder);
			}

		}
}
