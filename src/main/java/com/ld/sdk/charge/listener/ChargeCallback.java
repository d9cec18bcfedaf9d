package com.ld.sdk.charge.listener;

/**
 * 支付回调
 */
public interface ChargeCallback {
	
	/**
	 * 支付结果
	 * @param payStatusCode 状态码
	 * @param orderNumber 订单号
	 * @param rmb 充值人民币
	 * @param coins 获取的金币
	 * @param cardId  卡号id
	 * @param msg 消息
	 */
	void onPayResult(int payStatusCode, String orderNumber, String rmb, String coins, String cardId,
					 String msg);
}
