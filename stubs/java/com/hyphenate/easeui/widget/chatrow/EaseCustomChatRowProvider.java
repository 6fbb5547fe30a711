// Stand-in for easeui: lets the app supply its own chat row views for some messages.
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {

    /** How many custom row types there are. */
    int getCustomChatRowTypeCount();

    /** The custom row type of the message, counted from 1, or 0 when it uses a standard row. */
    int getCustomChatRowType(EMMessage message);

    /** The custom row for the message, or null when it uses a standard row. */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
