/*
 * Per-row cache of an order list item's views. OrderListAdapter.getView stores it as the row's
 * tag, so a recycled row skips repeated findViewById lookups.
 */
package com.zalrito.aplan.view.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

final class OrderItemHolder {
	final OrderListAdapter adapter;

	OrderItemHolder(OrderListAdapter ad) {
		adapter = ad;
	}

	LinearLayout subContent;
	TextView titleView;// 标题
	TextView statusView;// 状态
	View payButton;// 支付按钮
	View cancelButton;// 取消按钮
	View topLine;// 顶线
	List<View> subViews;// 详细信息
}
