/*
 * Supplies DialogItem rows to an AdapterView. Each row inflates one layout and keeps its icon and
 * title views in a DialogItemViewHolder, stored as the view's tag. Rows fall into two view types
 * by whether their icon id is nonzero. getView draws icon-less rows as centered black text with
 * the icon hidden.
 */
package com.zalrito.aplan.view.components.dialoglist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.aplan.R;

import java.util.List;

public final class DialogItemAdapter extends BaseAdapter {
    /**
     * Held by reference, so later changes the caller makes to this list change what getCount and
     * getView return.
     */
    private List<DialogItem> items;
    private Context context;

    public DialogItemAdapter(Context context, List<DialogItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        // Must equal the number of values getItemViewType returns, which are 0 and 1. The
        // framework expects each type to be below this count when it recycles rows.
        return 2;
    }

    @Override
    public final int getItemViewType(int i) {
        // Rows with and without an icon are styled apart, so each recycles only its own kind.
        return items.get(i).getIconRes() != 0 ? 0 : 1;
    }

    @Override
    public final View getView(int pos, View itemView, ViewGroup viewGroup) {
        DialogItemViewHolder viewHolder = null;
        // A null itemView means no recycled row is available. A new row is inflated with
        // attachToRoot false, because the AdapterView attaches it. Its child views are looked up
        // once and cached in the tag.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item, viewGroup, false);
            viewHolder = new DialogItemViewHolder(this);
            viewHolder.icon = (ImageView) itemView.findViewById(R.id.dialog_item_icon);
            viewHolder.title = (TextView) itemView.findViewById(R.id.dialog_item_title);
            itemView.setTag(viewHolder);
        } else {
            // Recycled rows were always created above, so the tag is a DialogItemViewHolder.
            viewHolder = (DialogItemViewHolder) itemView.getTag();
        }

        DialogItem item = items.get(pos);
        if (item.getIconRes() != 0) {
            // A recycled view here was always an icon row (getItemViewType), so nothing is undone.
            viewHolder.icon.setImageResource(item.getIconRes());
        } else {
            // The text size is passed as px because getDimensionPixelSize has already converted
            // the dimension to pixels.
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.common_color_black));
            viewHolder.title.setGravity(Gravity.CENTER);
            viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_dialog_text_size));
        }
        viewHolder.title.setText(item.getTitle());

        return itemView;
    }
}
