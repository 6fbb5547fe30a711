/*
 * Names of order and sign-up states, each held in a public static String whose value is the same
 * text as its field name. The class holds no logic and is read through the class name without an
 * instance. Being strings, the values match a status by content with equals, and text that differs
 * in case or spelling matches none of them.
 */
package com.elrevex.smb.newengineer.Global;

public class Config {
	public static String STATUS_REGISTRATION = "STATUS_REGISTRATION";

	public static String STATUS_WAITING = "STATUS_WAITING";

	public static String STATUS_PLEASE_CONFIRM_ORDER = "STATUS_PLEASE_CONFIRM_ORDER";

	public static String STATUS_WAITING_IMPLEMENT = "STATUS_WAITING_IMPLEMENT";

	public static String STATUS_IMPLEMENTING = "STATUS_IMPLEMENTING";

	public static String STATUS_DEMAND_CANCEL = "STATUS_DEMAND_CANCEL";

	public static String STATUS_FINISH = "STATUS_FINISH";

	public static String STATUS_WAITING_PAYMENT = "STATUS_WAITING_PAYMENT";

	public static String STATUS_LOST = "STATUS_LOST";

	public static String STATUS_CANCEL_SIGNUP = "STATUS_CANCEL_SIGNUP";

	public static String STATUS_PLEASE_GENERATING_ORDER = "STATUS_PLEASE_GENERATING_ORDER";

	public static String STATUS_WAITING_CON_PAY = "STATUS_WAITING_CON_PAY";

	public static String STATUS_CON_CONFIRM_ORDER = "STATUS_CON_CONFIRM_ORDER";

	public static String STATUS_CON_REFUSE_ORDER = "STATUS_CON_REFUSE_ORDER";

	public static String STATUS_CON_ORDER_GENERATING_ANGIN = "STATUS_CON_ORDER_GENERATING_ANGIN";

	public static String STATUS_CON_RIGHTS = "STATUS_CON_RIGHTS";

	public static String STATUS_ENG_CONFIRM_ORDER = "STATUS_ENG_CONFIRM_ORDER";

	public static String STATUS_ENG_ORDER_GENERATING = "STATUS_ENG_ORDER_GENERATING";

	public static String STATUS_ABOLISH_SELECT = "STATUS_ABOLISH_SELECT";

	/**
	 * These last states follow the same rule: each value spells its own field name.
	 */
	public static String STATUS_ENROLLED = "STATUS_ENROLLED";

	public static String STATUS_SELECTED = "STATUS_SELECTED";

	public static String STATUS_LOSEBID = "STATUS_LOSEBID";
}
