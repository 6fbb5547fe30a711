/*
 * Adds nothing to MyBaseAdapter: subclasses use the same single item layout and implement the same
 * convert with a position.
 */
package com.elrevex.smb.newengineer.adapter;

import android.content.Context;

import java.util.List;

/**
 * 与 MyBaseAdapter 相同的通用适配器，convert 同样带有位置参数。
 */
public abstract class BaseAdapterWithPosition<T> extends MyBaseAdapter<T> {

    public BaseAdapterWithPosition(Context context, List<T> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }
}
