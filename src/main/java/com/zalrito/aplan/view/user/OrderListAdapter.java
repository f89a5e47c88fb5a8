/*
 * Binds a list of OrderModel entries to order_list_item rows. getView reuses recycled rows through
 * their OrderItemHolder tag, sets the title and status, and rebuilds each row's label section from
 * a per-row pool of order_list_item_sub views that only grows. The adapter holds the caller's list
 * itself, not a copy, so changes to that list show after notifyDataSetChanged.
 */
package com.zalrito.aplan.view.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.LabelModel;
import com.zalrito.aplan.model.apimodel.OrderModel;

import java.util.ArrayList;
import java.util.List;

public final class OrderListAdapter extends BaseAdapter {

    /**
     * Starts at -1, meaning no row is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private Context context;
    private LayoutInflater inflater;
    private List<OrderModel> orders;

    public OrderListAdapter(Context context, List<OrderModel> orders) {
        super();
        this.orders = orders;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so a row is identified by its position through getItem.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder = null;
        // With no recycled row, inflate one, look up its child views once and store them in a
        // holder as the row's tag, which the else branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
            holder = new OrderItemHolder(this);
            holder.subViews = new ArrayList<View>();
            holder.subContent = (LinearLayout) convertView.findViewById(R.id.order_list_item_sub_content);
            holder.titleView = (TextView) convertView.findViewById(R.id.order_list_item_title);
            holder.statusView = (TextView) convertView.findViewById(R.id.order_list_item_stat);
            holder.topLine = convertView.findViewById(R.id.order_list_item_top_line);
            holder.payButton = convertView.findViewById(R.id.order_list_item_pay_button);
            holder.cancelButton = convertView.findViewById(R.id.order_list_item_cancle_button);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }
        OrderModel order = orders.get(position);
        holder.titleView.setText(order.getTitle());

        List<LabelModel> lables = order.getLables();

        // inflate only the sub views that are still missing
        int missing = lables.size() - holder.subViews.size();
        // When the pool holds more views than there are labels, missing is negative and nothing is
        // inflated. For example, a row reused from a 3-label order for a 2-label order keeps its 3
        // views and attaches only the first 2.
        for (int i = 0; i < missing; i++) {
            View view = inflater.inflate(R.layout.order_list_item_sub, null);
            holder.subViews.add(view);
        }
        // Detach the last bind's views first: the pooled views are added again below, and addView
        // rejects a child that already has a parent.
        holder.subContent.removeAllViews();
        for (int i = 0; i < lables.size(); i++) {
            View view = holder.subViews.get(i);
            LabelModel lable = lables.get(i);
            TextView nameView = (TextView) view.findViewById(R.id.order_list_item_sub_name);
            TextView valueView = (TextView) view.findViewById(R.id.order_list_item_sub_value);
            nameView.setText(lable.getName());
            valueView.setText(lable.getValue());
            holder.subContent.addView(view);
        }

        // A non-empty color must be a string Color.parseColor accepts, such as #FF8800, or that
        // call throws. A null or empty value falls back to the blue resource color.
        if (!TextUtils.isEmpty(order.getOrder_status_color())) {
            holder.statusView.setTextColor(Color.parseColor(order.getOrder_status_color()));
        } else {
            holder.statusView.setTextColor(context.getResources().getColor(R.color.common_color_blue));
        }

        holder.statusView.setText(order.getOrder_status());

        // Only the first row hides its top line. The else branch shows it again because a recycled
        // row may arrive with it hidden.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /*
     * 获取选中的项
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * @return the orders
     */
    public List<OrderModel> getOrders() {
        return orders;
    }
}
