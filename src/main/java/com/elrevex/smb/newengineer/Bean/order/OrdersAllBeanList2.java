/*
 * Same wrapper shape as OrdersAllBeanList, but its body list holds MyOrderBean records instead.
 */
package com.elrevex.smb.newengineer.Bean.order;

import com.elrevex.smb.newengineer.Bean.MyOrderBean;

import java.util.List;

public class OrdersAllBeanList2 {

	 List<MyOrderBean> body;

	public List<MyOrderBean> getBody() {
		return body;
	}

	public void setBody(List<MyOrderBean> body) {
		this.body = body;
	}

}
