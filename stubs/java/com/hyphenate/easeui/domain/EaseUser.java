// Stand-in for easeui's chat user: a chat user known by user name.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String mUsername;

    public EaseUser(String username) {
        mUsername = username;
    }

    public String getUsername() {
        return mUsername;
    }
}
