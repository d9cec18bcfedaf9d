package com.ld.sdk.charge.entry;

import com.ld.sdk.ChargeWayList;

import java.util.List;

/**
 * One payment: what the game asks for, and the order the billing server made for it. Amounts are
 * in fen.
 */
public class ChargeInfo {
	public String username;
	public String uid;
	public String gameId;
	public String channel;
	public String sunChannel;
	public String appSecret;
	public String orderId;
	public String amount;
	public String productId;
	public String productDesc;
	public String productName;
	public String roleId;
	public String roleName;
	public String serverId;
	public String serverName;
	/** "1" when the product is itself an LD-coin top-up */
	public String isLdCoinRecharge;
	/** number_couponLogId of the coupon in use, "0_0" for none */
	public String couponsId = "0_0";
	public ChargeWayList chargeList;
	/**
	 * Null until the billing server has created the order; the pay requests read billNo from it.
	 */
	public Order order;

	/**
	 * The order as the billing server answered it.
	 */
	public static class Order {
		public String billNo;
		public String realamount;
		/** LD-coin balance of the account */
		public String totalCoins;
		/** of Coupons */
		public List couponsList;
	}

	/**
	 * A coupon of the account, with what the order costs when it is used.
	 */
	public static class Coupons {
		public boolean isAvailable;
		/**
		 * The coupon list draws its selected or unselected mark from this flag.
		 */
		public boolean isSelect;
		public boolean hasDeadline;
		/** 1 discount, 4 cash deduction, else "满 condition 元" reduction */
		public int type;
		/** what is left to pay with this coupon, in fen; "0" when it covers everything */
		public String realAmount;
		public String name;
		public String desc;
		public String couponRight;
		public String condition;
		public String number;
		public String couponLogId;
		/**
		 * The coupon list compares it as text with couponRight; when they differ, couponRight is
		 * shown as the old amount.
		 */
		public int remainingAmount;
		/** in ms */
		public String deadline;
	}
}
