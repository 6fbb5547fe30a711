/*
 * Wraps a list of InvoiceBean entries, exposed by getBody with no setter; it is null if never
 * filled.
 */
package com.elrevex.smb.newengineer.Bean.fp;

import java.util.List;

public class InvoiceLists {
    private List<InvoiceBean> body;


    public List<InvoiceBean> getBody() {
        return body;
    }


}
