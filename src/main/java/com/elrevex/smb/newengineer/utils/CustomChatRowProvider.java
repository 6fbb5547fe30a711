/*
 * Gives the EaseUI chat list its custom-row hooks. It reports four custom row types, yet it maps
 * every message to type 0 and never returns a custom row view.
 */
package com.elrevex.smb.newengineer.utils;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class CustomChatRowProvider implements EaseCustomChatRowProvider {

    @Override
    public int getCustomChatRowTypeCount() {
        return 4;
    }

    @Override
    public int getCustomChatRowType(EMMessage message) {
        //no custom row types, every message uses type 0
        message.getType();
        return 0;
    }

    @Override
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
        //no custom chat rows are provided
        message.getType();
        return null;
    }

}
