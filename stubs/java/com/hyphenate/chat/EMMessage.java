// Stand-in for the Hyphenate chat SDK: a chat message with its body, string attributes, direction
// and sending status. No chat server exists: a message is never sent, so it stays in CREATE.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    private final String mMsgId = UUID.randomUUID().toString();
    private final Map<String, String> mAttributes = new HashMap<String, String>();
    private final Type mType;
    private final Direct mDirect;
    private final String mFrom;
    private EMMessageBody mBody;
    private final ChatType mChatType = ChatType.Chat;
    private final Status mStatus = Status.CREATE;
    private final boolean mAcked = false;

    private EMMessage(Type type, Direct direct, String from) {
        mType = type;
        mDirect = direct;
        mFrom = from;
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = mAttributes.get(name);
        return value == null ? defaultValue : value;
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public Type getType() {
        return mType;
    }

    public Direct direct() {
        return mDirect;
    }

    public Status status() {
        return mStatus;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public boolean isAcked() {
        return mAcked;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getMsgId() {
        return mMsgId;
    }
}
