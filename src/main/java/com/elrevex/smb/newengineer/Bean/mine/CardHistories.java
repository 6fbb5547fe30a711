/*
 * Wraps a CardHistory list under body, with a getter only.
 */
package com.elrevex.smb.newengineer.Bean.mine;

import java.util.List;

public class CardHistories {

    /**
     * Package-private with no setter, so only code in this package can assign it directly.
     */
    List<CardHistory> body;

    /**
     * 获取body
     */
    public List<CardHistory> getBody() {
        return body;
    }
}
