/*
 * Lays out a RecyclerView at the full height of its items and hands vertical scrolling to the
 * enclosing layout.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在 ScrollView 等滚动布局里的 RecyclerView 用：高度为 wrap_content 时量出全部条目，
 * 自身不再纵向滚动，由外层布局滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling refused, vertical drags and flings go to the scrolling parent.
        return false;
    }
}
