/*
 * Wraps a list of OrdersAllBean records in a single body field with plain accessors.
 */
package com.elrevex.smb.newengineer.Bean.order;

import java.util.List;

public class OrdersAllBeanList {

	 List<OrdersAllBean> body;

	public List<OrdersAllBean> getBody() {
		return body;
	}

	public void setBody(List<OrdersAllBean> body) {
		this.body = body;
	}

}
