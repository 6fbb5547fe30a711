package com.elrevex.smb.newengineer.Bean;

import java.util.List;

/**
 * One page of my orders: result is success when body holds the rows, message tells why not.
 */
public class MyOrderBean2 {

    private String result;
    private String message;
    private List<MyOrderBean> body;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<MyOrderBean> getBody() {
        return body;
    }
}
