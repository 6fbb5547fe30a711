/*
 * Shows tax records in an expandable list, with a title string per group and a list of
 * TaxRecordBean children per group. Both come from two parallel lists, where mStrList.get(i) names
 * mListTax.get(i). Group and child views are reused through holders stored in their tags, and
 * every bind sets the text and visibility of each field it shows, so a recycled view keeps none of
 * its previous item's values. A child is drawn in one of two layouts chosen by the bean's isMonth
 * value, and amounts are formatted through DecimalUtils.setTextFormat. Children cannot be
 * selected.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.TaxRecordBean;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.melvezo.R;

import java.util.List;

public class TaxExpandableAdapter extends BaseExpandableListAdapter {
    private Context          mContext;
    private List<String>     mStrList;
    private List<List<TaxRecordBean>> mListTax;

    /**
     * Both lists are kept by reference and must have the same length, since getGroupCount reads
     * mStrList but children are read from mListTax by the same index.
     */
    public TaxExpandableAdapter(Context context, List<String> list, List<List<TaxRecordBean>> mListTax) {
        this.mContext = context;
        this.mStrList = list;
        this.mListTax = mListTax;
    }

    @Override
    public int getGroupCount() {
        return mStrList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mListTax.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mStrList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListTax.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group and hasStableIds returns false, so ids are only
        // positions, not identities.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            // Inflating with the parent and false applies layout params from the parent without
            // attaching the view; the list attaches the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tax_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_item_group_time = (TextView) convertView.findViewById(R.id.tv_item_group_time);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        String times = mStrList.get(groupPosition);
        // An empty title clears the recycled view's previous text.
        if (!TextUtils.isEmpty(times)) {
            groupViewHolder.tv_item_group_time.setText(times);
        } else {
            groupViewHolder.tv_item_group_time.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tax_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.rl_item_tax_get = (RelativeLayout) convertView.findViewById(R.id.rl_item_tax_get);
            childViewHolder.rl_item_tax_person = (RelativeLayout) convertView.findViewById(R.id.rl_item_tax_person);
            childViewHolder.item_tv_child_tax_get = (TextView) convertView.findViewById(R.id.item_tv_child_tax_get);
            childViewHolder.item_tv_child_tax_person = (TextView) convertView.findViewById(R.id.item_tv_child_tax_person);
            childViewHolder.rl_item_tax_other = (RelativeLayout) convertView.findViewById(R.id.rl_item_tax_other);
            childViewHolder.rl_item_tax_money_other = (RelativeLayout) convertView.findViewById(R.id.rl_item_tax_money_other);
            childViewHolder.item_tv_child_tax_get_other = (TextView) convertView.findViewById(R.id.item_tv_child_tax_get_other);
            childViewHolder.item_tv_child_tax_person_other = (TextView) convertView.findViewById(R.id.item_tv_child_tax_person_other);
            childViewHolder.item_tv_child_tax_order_other = (TextView) convertView.findViewById(R.id.item_tv_child_tax_order_other);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        //具体设置值
        TaxRecordBean bean = mListTax.get(groupPosition).get(childPosition);
        String isMonth = bean.getIsMonth();
        // Only the exact string "1" selects the first layout; null, empty or any other value falls
        // to the else branch.
        if (!TextUtils.isEmpty(isMonth) && isMonth.equals("1")) {
            // Both layouts share one inflated view, so each branch sets the visibility of all four
            // containers to undo what the other branch left on a recycled view.
            childViewHolder.rl_item_tax_get.setVisibility(View.VISIBLE);
            childViewHolder.rl_item_tax_person.setVisibility(View.VISIBLE);
            childViewHolder.rl_item_tax_other.setVisibility(View.GONE);
            childViewHolder.rl_item_tax_money_other.setVisibility(View.GONE);
            String HaveTaxMoney = bean.getHaveTaxMoney();
            if (!TextUtils.isEmpty(HaveTaxMoney)) {
                // If setTextFormat turns the amount into exactly "0.00" the text is colored c; any
                // other result, including null or empty, is colored a.
                String HaveTaxMoneyDe = DecimalUtils.setTextFormat(HaveTaxMoney);
                if (!TextUtils.isEmpty(HaveTaxMoneyDe) && HaveTaxMoneyDe.equals("0.00")) {
                    childViewHolder.item_tv_child_tax_get.setTextColor(mContext.getResources().getColor(R.color.c));
                } else {
                    childViewHolder.item_tv_child_tax_get.setTextColor(mContext.getResources().getColor(R.color.a));
                }
                // An empty HaveTaxMoney skips this block, and the else branch below clears the
                // recycled view's previous text.
                childViewHolder.item_tv_child_tax_get.setText(HaveTaxMoneyDe);
            } else {
                childViewHolder.item_tv_child_tax_get.setText("");
            }
            String tax = bean.getTax();
            // Same rule as the amount above: a formatted result of "0.00" gets color c, anything
            // else gets color a, and an empty tax clears the text.
            if (!TextUtils.isEmpty(tax)) {
                String taxDes = DecimalUtils.setTextFormat(tax);
                if (!TextUtils.isEmpty(taxDes) && taxDes.equals("0.00")) {
                    childViewHolder.item_tv_child_tax_person.setTextColor(mContext.getResources().getColor(R.color.c));
                } else {
                    childViewHolder.item_tv_child_tax_person.setTextColor(mContext.getResources().getColor(R.color.a));
                }
                childViewHolder.item_tv_child_tax_person.setText(taxDes);
            } else {
                childViewHolder.item_tv_child_tax_person.setText("");
            }
        } else {
            childViewHolder.rl_item_tax_get.setVisibility(View.GONE);
            childViewHolder.rl_item_tax_person.setVisibility(View.GONE);

            childViewHolder.rl_item_tax_money_other.setVisibility(View.VISIBLE);
            // Only the first child of each group shows the rl_item_tax_other row, so it appears
            // once per group rather than on every child.
            if (childPosition == 0) {
                childViewHolder.rl_item_tax_other.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.rl_item_tax_other.setVisibility(View.GONE);
            }
            String HaveTaxMoney = bean.getHaveTaxMoney();
            // Amounts in this layout are formatted but keep the view's existing text color.
            if (!TextUtils.isEmpty(HaveTaxMoney)) {
                String HaveTaxMoneyDe = DecimalUtils.setTextFormat(HaveTaxMoney);
                childViewHolder.item_tv_child_tax_get_other.setText(HaveTaxMoneyDe);
            } else {
                childViewHolder.item_tv_child_tax_get_other.setText("");
            }
            String tax = bean.getTax();
            if (!TextUtils.isEmpty(tax)) {
                String taxDes = DecimalUtils.setTextFormat(tax);
                childViewHolder.item_tv_child_tax_person_other.setText(taxDes);
            } else {
                childViewHolder.item_tv_child_tax_person_other.setText("");
            }
            String orderNo = bean.getOrderNo();
            if (!TextUtils.isEmpty(orderNo)) {
                // The order number is wrapped in parentheses, so A12 becomes (A12); an empty one
                // clears the text.
                childViewHolder.item_tv_child_tax_order_other.setText("(" +orderNo +  ")");
            } else {
                childViewHolder.item_tv_child_tax_order_other.setText("");
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holds the group title view, found once per inflated group row.
     */
    class GroupViewHolder {
        TextView tv_item_group_time;
    }

    /**
     * The first four fields belong to the isMonth "1" layout and the last five to the other
     * layout; both sets live in the same item_tax_child view.
     */
    class ChildViewHolder {
        RelativeLayout rl_item_tax_get;
        RelativeLayout rl_item_tax_person;
        TextView item_tv_child_tax_get;
        TextView item_tv_child_tax_person;

        RelativeLayout rl_item_tax_other;
        RelativeLayout rl_item_tax_money_other;
        TextView item_tv_child_tax_get_other;
        TextView item_tv_child_tax_person_other;
        TextView item_tv_child_tax_order_other;
    }
}
