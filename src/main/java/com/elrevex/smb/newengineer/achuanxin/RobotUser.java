/*
 * A chat user whose username is lowercased before it reaches the base class.
 */
package com.elrevex.smb.newengineer.achuanxin;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * <p/>
 * 描述 robot 类
 */
public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
