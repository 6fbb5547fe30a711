/*
 * Data-source contract for a wheel picker: returns items by index, the count, an item's index, and
 * a maximum length.
 */
package com.elrevex.smb.newengineer.adapter.timeselecterl;

public interface WheelAdapter1<T> {
	//将返回数据显示在wheel刻度上
    public T getItem(int index);

	//返回数据条数
    public int getItemsCount();

	//返回传递过来的值在数据源中所在的下标
    public int indexOf(T o);

    int getMaximumLength();
}
