// Stand-in for the Hyphenate chat SDK's chat manager: there is no server and no stored history, so
// there are no conversations to load; read acks need a logged-in user and go nowhere.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

public class EMChatManager {
    private final EMClient mClient;

    EMChatManager(EMClient client) {
        mClient = client;
    }

    /** Loads the stored conversations into memory; none are stored. */
    public void loadAllConversations() {
    }

    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        if (mClient.getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
    }
}
