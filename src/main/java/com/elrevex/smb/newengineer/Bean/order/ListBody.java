/*
 * Wraps a SignUpBean list under body, getter only, and is not Serializable.
 */
package com.elrevex.smb.newengineer.Bean.order;

import java.util.List;

public class ListBody {

    private List<SignUpBean> body;

    public List<SignUpBean> getBody() {
        return body;
    }
}
