/*
 * List adapter showing one row per AddressModel: name, mobile, a region-plus-street line and a
 * flag for the default address. Rows reuse inflated views through an AddressViewHolder stored as
 * the view tag. Every bind attaches a fresh AddressItemClickListener carrying that row's model, so
 * a tap opens the editor for it. setAddressList only swaps the backing list, so callers must call
 * notifyDataSetChanged themselves.
 */
package com.zalrito.aplan.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.AddressModel;

import java.util.List;

public final class AddressAdapter extends BaseAdapter {
	/**
	 * Held by reference; getCount and getItem read it directly.
	 */
	private List<AddressModel> addressList;
	Context context;

	public AddressAdapter(Context context, List<AddressModel> list) {
		this.addressList = list;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return addressList.size();
	}

	@Override
	public final Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		AddressViewHolder viewholder;
		// Only a fresh inflation looks up the child views; recycled rows get them back from the
		// tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.address_list_item, parent, false);
			viewholder = new AddressViewHolder(this);
			viewholder.addressText = (TextView) view.findViewById(R.id.user_address);
			viewholder.nameText = (TextView) view.findViewById(R.id.user_name);
			viewholder.phoneText = (TextView) view.findViewById(R.id.user_telphone);
			viewholder.defaultFlagView = view.findViewById(R.id.user_address_default_flag);
			view.setTag(viewholder);
		} else {
			viewholder = (AddressViewHolder) view.getTag();
		}
		AddressModel addressmodel = addressList.get(position);
		viewholder.nameText.setText(addressmodel.getName());
		viewholder.phoneText.setText(addressmodel.getMobile());
		String space = context.getString(R.string.common_space);
		// Joins province, city, district and street in that order, each separated by the
		// common_space resource string; a null part prints as "null".
		String addressLine = (new StringBuilder(String.valueOf(addressmodel.getProvince())))
				.append(space).append(addressmodel.getCity()).append(space).append(addressmodel.getDistrict()).append(space).append(addressmodel.getAddress()).toString();
		viewholder.addressText.setText(addressLine);
		// Both branches set visibility because a recycled row may still show the previous item's
		// flag.
		if (addressmodel.isDefault()) {
			viewholder.defaultFlagView.setVisibility(View.VISIBLE);
		} else {
			viewholder.defaultFlagView.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind, so a recycled row never opens the address it
		// showed before.
		view.findViewById(R.id.address_list_item).setOnClickListener(new AddressItemClickListener(this, addressmodel));
		return view;
	}

	public final void setAddressList(List<AddressModel> list) {
		this.addressList = list;
	}
}
