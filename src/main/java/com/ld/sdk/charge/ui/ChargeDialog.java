package com.ld.sdk.charge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChargeDialog extends Dialog {

	/**
	 * 展示对话框(message:消息)
	 * 
	 * @param context 上下文
	 * @param message 消息
	 */
	public static final void showMessage(Activity context, String message) {
		create(context, message, null).show();
	}

	/**
	 * 示例用于创建基础的对话框，只可选择"确定"按钮
	 * 
	 * @param context 上下文
	 * @param message 显示的消息
	 * @param listener 点击确定按钮执行的操作
	 * @return 对话框
	 */
	public static ChargeDialog create(Activity context, String message,
			ActionCallback listener) {

		return createDialog(context, "",TextUtils.isEmpty(message) ? "" : message, "",
				listener);
	}
	
	public static ChargeDialog createSimple(Activity context, String message,
			ActionCallback listener) {

		return createDialog(context, "",TextUtils.isEmpty(message) ? "" : message, "",
				listener);
	}

	/**
	 * 创建成功的对话框提示
	 * 
	 * @param context 上下文
	 * @param message 显示的消息
	 * @param listener 点击确定按钮执行的操作
	 * @return 对话框
	 */
	public static ChargeDialog createSuccess(Activity context, String message,
			ActionCallback listener) {
		return createDialog(context, "", TextUtils.isEmpty(message) ? "支付成功，如发现金额被扣，没有到账，请联系客服，QQ群：123456789，谢谢!"
				: message, "", listener);
	}

	/**
	 * 用于创建基础对话框(包括标题、提示内容，显示的按钮内容)
	 * 
	 * @param context 上下文
	 * @param title 标题
	 * @param message 显示的内容
	 * @param actionName 按钮上显示的内容
	 * @param actionListener 按钮点击触发的操作
	 * @return 创建的对话框对象
	 */
	public static ChargeDialog createDialog(Activity context, String title,
			String message, String actionName, ActionCallback actionListener) {
		ChargeDialog dlg = new ChargeDialog(context);
		dlg.setTitle(title);
		dlg.setContent(message);
		dlg.setActionText(actionName);
		// 设置动作监听器
		dlg.setActionListener(new DismissClickListener(dlg, actionListener));
		return dlg;
	}

	public TextView titleView;
	public TextView contentView;
	public TextView actionView;
	/** 确定 */
	public TextView leftView;
	/** 取消 */
	public TextView rightView;
	/** 操作布局 */
	private LinearLayout actionLayout;

	public ChargeDialog(Context context) {
		super(context, context.getResources().getIdentifier(
				"kkk_gift_dialog", "style", context.getPackageName()));
		// 初始化视图
		this.initViews(context);
	}

	/**
	 * 点击动作之后，动作按钮隐藏，左右两个按钮显示
	 */
	public void showActionLayout() {
		// 隐藏动作按钮
		actionView.setVisibility(View.GONE);
		// 显示内容
		actionLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化视图
	 */
	public void initViews(Context context) {
		// 初始化界面布局
		this.setContentView(context.getResources().getIdentifier(
				"ld_charge_base_dialog", "layout",
				context.getPackageName()));
		// 标题
		this.titleView = (TextView) findViewById(context.getResources().getIdentifier(
				"tv_title",
				"id",
				this.getContext().getPackageName()));
		// 内容
		this.contentView = (TextView) findViewById(context.getResources().getIdentifier(
				"tv_content",
				"id",
				this.getContext().getPackageName()));
		// 动作
		this.actionView = (TextView) findViewById(context.getResources().getIdentifier(
				"tv_action",
				"id",
				this.getContext().getPackageName()));
		// 初始化动作布局
		actionLayout = (LinearLayout) findViewById(context.getResources().getIdentifier(
				"ll_action",
				"id",
				this.getContext().getPackageName()));
		// 确定
		this.leftView = (TextView) findViewById(context.getResources().getIdentifier(
				"tv_left",
				"id",
				this.getContext().getPackageName()));
		// 取消
		this.rightView = (TextView)findViewById(context.getResources().getIdentifier(
				"tv_right",
				"id",
				this.getContext().getPackageName()));
		// 设置不允许点击旁白消除对话框
		this.setCanceledOnTouchOutside(false);
		// 设置监听器
		this.setOnKeyListener(new DialogKeyListener(this));
	}

	/**
	 * 设置动作点击监听器
	 * 
	 * @param listener 监听器
	 */
	public void setActionListener(View.OnClickListener listener) {
		this.actionView.setOnClickListener(listener);
	}

	/**
	 * 设置左右按钮的监听器
	 * 
	 * @param ok 左按钮
	 * @param cancel 右按钮
	 */
	public void setLeftRightListeners(View.OnClickListener ok, View.OnClickListener cancel) {
		// 左
		this.leftView.setOnClickListener(ok);
		// 右
		this.rightView.setOnClickListener(cancel);
	}

	/**
	 * 设置标题
	 * 
	 * @param title 标题
	 */
	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	/**
	 * 设置左右按钮的名称
	 * 
	 * @param ok 左按钮
	 * @param no 右按钮
	 */
	public void setLeftRightText(String ok, String no) {
		// 左
		this.leftView.setText(ok);
		// 右
		this.rightView.setText(no);
	}

	/**
	 * 显示内容
	 * 
	 * @param content 显示的内容
	 */
	public void setContent(String content) {
		this.contentView.setText(content);
	}

	/**
	 * 显示动作上面的内容
	 * 
	 * @param action 动作内容
	 */
	public void setActionText(String action) {
		this.actionView.setText(action);
	}
}
