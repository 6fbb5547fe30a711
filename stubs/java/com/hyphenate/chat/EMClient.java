// Stand-in for the Hyphenate chat SDK's client: no chat server exists, so login keeps the user
// name as a local session and succeeds for any non-empty name and password, logout ends it, and
// connection listeners hear onConnected while a session is open.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.List;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager mChatManager = new EMChatManager(this);
    private final EMGroupManager mGroupManager = new EMGroupManager();
    private final List<EMConnectionListener> mConnectionListeners = new ArrayList<EMConnectionListener>();
    private String mCurrentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(EMError.INVALID_USER_NAME, "username is empty");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            callback.onError(EMError.INVALID_PASSWORD, "password is empty");
            return;
        }
        mCurrentUser = username;
        callback.onSuccess();
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(mConnectionListeners)) {
            listener.onConnected();
        }
    }

    /** Ends the session; unbindToken is accepted, as there is no push token on a server to unbind. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        mCurrentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Adds a connection listener; if a session is already open it hears onConnected at once. */
    public void addConnectionListener(EMConnectionListener listener) {
        if (!mConnectionListeners.contains(listener)) {
            mConnectionListeners.add(listener);
        }
        if (mCurrentUser != null) {
            listener.onConnected();
        }
    }

    /** Removes a connection listener that addConnectionListener added. */
    public void removeConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return mCurrentUser;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }
}
