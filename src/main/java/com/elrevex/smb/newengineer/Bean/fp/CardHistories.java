/*
 * Wraps a list of CardHistory records, exposed by getBody with no setter; the field is
 * package-private.
 */
package com.elrevex.smb.newengineer.Bean.fp;

import java.util.List;

public class CardHistories {

    List<CardHistory> body;


    public List<CardHistory> getBody() {
        return body;
    }


}
