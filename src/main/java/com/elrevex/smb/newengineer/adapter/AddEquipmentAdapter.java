/*
 * Drives a RecyclerView of equipment entries, each a map read by the keys brand, type and number.
 * An empty list reports one row and shows a single add card; otherwise each map gets one equipment
 * card. Tapping the add card or an equipment card starts an activity for result with the matching
 * request code, and the host Activity gets the result back. The list passed to the constructor is
 * shared with the caller: the mutators change it in place and refresh the whole view, and
 * getListData returns it.
 */
package com.elrevex.smb.newengineer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.AddEquipmentActivity;
import com.elrevex.smb.newengineer.activity.DeviceDetailActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * AddEquipment的Adapter
 */
public class AddEquipmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request codes passed to startActivityForResult, so the host Activity's result callback can
     * tell an add return from a detail return.
     */
    public static int ADD_EQUIPMENT_REQUEST_CODE = 201;//增加设备请求代码
    public static int DELETE_EQUIPMENT_REQUEST_CODE = 202;//删除设备请求代码

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int ITEM_ADD = 0;
    private final int ITEM_EQUIP = 1;

    /**
     * Must be an Activity, not a plain Context, because startActivityForResult is called on it.
     */
    private Activity mContext;//用于跳转
    private List<Map<String, String>> mEquipmentDatas;//存储数据

    /**
     * 构造函数
     * @param mContext activity
     * @param equipmentDatas 数据源
     */
    public AddEquipmentAdapter(Activity mContext, List<Map<String, String>> equipmentDatas) {
        this.mContext = mContext;
        // Stored by reference, so changes made here also appear in the caller's list.
        mEquipmentDatas = equipmentDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on emptiness, not on position: with no data the one row is the add
        // card, and with any data every row is an equipment card.
        return mEquipmentDatas.isEmpty() ? ITEM_ADD : ITEM_EQUIP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_ADD) {
            View view = InflateUtils.inflate(R.layout.item_add_equipment, parent, false);
            return new AddViewHolder(view);
        }
        View view = InflateUtils.inflate(R.layout.item_equipment, parent, false);
        return new EquipmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddViewHolder) {
            // With an empty list the add card is the only row, so this always holds; it gets the
            // same 30dp top margin as a first equipment card.
            if (position == 0) {
                //位置0时设置顶部阴影边距
                ((AddViewHolder)holder).shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 30));
            }
            //点击添加按钮，跳转设备添加页面
            ((AddViewHolder) holder).addEquipment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddEquipmentActivity.class);
                    mContext.startActivityForResult(intent, ADD_EQUIPMENT_REQUEST_CODE);
                }
            });
        } else if (holder instanceof EquipmentViewHolder) {
            // 第一个加大上边距，最后一个加大下边距，其余使用普通边距
            if (position == 0) {//第一个
                ((EquipmentViewHolder)holder).shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 30));
                ((EquipmentViewHolder)holder).shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
            } else if (position == mEquipmentDatas.size() - 1) {//最后一个
                ((EquipmentViewHolder)holder).shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
                ((EquipmentViewHolder)holder).shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 80));
            } else {//普通
                ((EquipmentViewHolder)holder).shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
                ((EquipmentViewHolder)holder).shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
            }
            // The map and the bind-time position are captured as finals for the click listener
            // below.
            final Map<String, String> map = mEquipmentDatas.get(position);
            String brand = map.get("brand");
            String type = map.get("type");
            String number = map.get("number");
            ((EquipmentViewHolder)holder).brandTxt.setText(brand);
            ((EquipmentViewHolder)holder).typeTxt.setText(type);
            ((EquipmentViewHolder)holder).numberTxt.setText(number);
            ((EquipmentViewHolder)holder).shadowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DeviceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The map is cast to Serializable, so the list's maps must be Serializable (a
                    // HashMap is), or the tap throws ClassCastException.
                    bundle.putSerializable("map", (Serializable) map);
                    // This index is the list position that deleteDevice and setDevice take.
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    mContext.startActivityForResult(intent, DELETE_EQUIPMENT_REQUEST_CODE);
                }
            });
        }
    }

    /**
     * 添加数据
     * @param datas map数据
     */
    public void addData(Map<String, String> datas) {
        // Appends without any duplicate check; adding the first item switches the add card to an
        // equipment card on refresh.
        mEquipmentDatas.add(datas);
        //添加后需要notifyDataSetChanged
        notifyDataSetChanged();
    }

    /**
     * 在已有数据后添加多条数据
     * @param equipmentsDatasTemp 添加数据列表
     */
    public void addAllData(List<Map<String, String>> equipmentsDatasTemp) {
        // Appending an empty list changes nothing but still refreshes.
        mEquipmentDatas.addAll(equipmentsDatasTemp);
        notifyDataSetChanged();
    }

    /**
     * 删除设备
     * @param position 位置
     */
    public void deleteDevice(int position) {
        // Position must be in range or List.remove throws IndexOutOfBoundsException; removing the
        // last device brings back the add card.
        mEquipmentDatas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 设置设备信息
     * @param position 位置
     * @param map 设备信息
     */
    public void setDevice(int position, Map<String, String> map) {
        // Replaces in place by remove then insert, so order is kept: with size 3 and position 1,
        // the size goes 3, 2, 3. Same range rule as deleteDevice.
        mEquipmentDatas.remove(position);
        mEquipmentDatas.add(position, map);
        notifyDataSetChanged();
    }

    /**
     * 用于从AddEquipmentAdapter中拿到List<Map<String, String>>
     * @return List<Map<String, String>>
     */
    public List<Map<String, String>> getListData() {
        // Returns the live list; changes made through it are not shown until a later notify call.
        return mEquipmentDatas;
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty so the add card appears: 0 maps give 1 row, 4 maps give 4
        // rows.
        return mEquipmentDatas.isEmpty() ? 1 : mEquipmentDatas.size();
    }

    /**
     * AddEquipmentAdapter中的ViewHolder
     */
    class EquipmentViewHolder extends RecyclerView.ViewHolder {
        private TextView brandTxt;//品牌
        private TextView typeTxt;//型号
        private TextView numberTxt;//数量
        private ShadowView shadowView;//投影的布局

        public EquipmentViewHolder(View itemView) {
            super(itemView);
            brandTxt = (TextView) itemView.findViewById(R.id.item_recycler_equipment_brand_et);
            typeTxt = (TextView) itemView.findViewById(R.id.item_recycler_equipment_type_et);
            numberTxt = (TextView) itemView.findViewById(R.id.item_recycler_equipment_amount_et);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_equipment_shadow);
            // The shadow offset is fixed once per holder; only the margins vary by position.
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));
        }
    }

    /**
     * 未加设备状态下的ViewHolder
     */
    class AddViewHolder extends RecyclerView.ViewHolder {
        private ImageView addEquipment;//用于跳转的添加按钮
        private ShadowView shadowView;//投影视图

        public AddViewHolder(View itemView) {
            super(itemView);
            addEquipment = (ImageView) itemView.findViewById(R.id.item_add_equipment_add);
            shadowView = (ShadowView) itemView.findViewById(R.id.add_equipment_shadow);
            // The add card uses the same 4dp shadow offset as the equipment cards.
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));
        }
    }
}
