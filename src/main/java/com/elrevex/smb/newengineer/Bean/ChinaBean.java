/*
 * Wraps a list of ProvinceBean entries as its body; the same list reference is stored and
 * returned.
 */
package com.elrevex.smb.newengineer.Bean;

import java.util.List;

public class ChinaBean {
    private List<ProvinceBean> body;

    public List<ProvinceBean> getBody() {
        return body;
    }

    public void setBody(List<ProvinceBean> body) {
        this.body = body;
    }

}
