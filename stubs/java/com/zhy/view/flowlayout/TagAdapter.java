// Stand-in for zhy flowlayout: supplies the tag views of a TagFlowLayout and the positions to show
// as selected when the tags are (re)built.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    private final Set<Integer> mCheckedPosList = new HashSet<Integer>();

    /** The list is kept, not copied: change it and call notifyDataChanged to rebuild the tags. */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        mTagDatas = Arrays.asList(datas);
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<Integer>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes selected; view is the adapter's view for it. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position stops being selected. */
    public void unSelected(int position, View view) {
    }
}
