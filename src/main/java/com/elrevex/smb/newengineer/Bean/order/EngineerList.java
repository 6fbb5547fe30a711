/*
 * Wraps an EngineerBean list under body, with a getter only, so the list is null until the field
 * is written directly.
 */
package com.elrevex.smb.newengineer.Bean.order;

import java.io.Serializable;
import java.util.List;

public class EngineerList implements Serializable {
    private List<EngineerBean> body;

    public List<EngineerBean> getBody() {
        return body;
    }
}
