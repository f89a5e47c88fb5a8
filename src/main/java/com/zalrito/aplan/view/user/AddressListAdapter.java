/*
 * Binds address models to address_list_item rows, reusing recycled rows through a holder kept in
 * each row's tag. Each row shows name, mobile, a joined address and a default marker. Tapping a
 * row opens AddressAddActivity with the model under "address_info_model". The click handler casts
 * the context to AddressListActivity, so the adapter must be built with that activity.
 */
package com.zalrito.aplan.view.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.AddressModel;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

	/**
	 * The list is kept by reference, so getCount and getView see any later changes the caller
	 * makes to it.
	 */
	private List<AddressModel> mAddressList;
	private Context mContext;

	public AddressListAdapter(Context context, List<AddressModel> addressList) {
		mAddressList = addressList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mAddressList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAddressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder addressHolder;
		// Child views are looked up once per inflated row; recycled rows get the holder back from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.address_list_item, parent, false);
			addressHolder = new AddressViewHolder();
			addressHolder.address = (TextView) convertView.findViewById(R.id.user_address);
			addressHolder.name = (TextView) convertView.findViewById(R.id.user_name);
			addressHolder.telphone = (TextView) convertView.findViewById(R.id.user_telphone);
			addressHolder.defaultFlag = convertView.findViewById(R.id.user_address_default_flag);
			convertView.setTag(addressHolder);
		} else {
			addressHolder = (AddressViewHolder) convertView.getTag();
		}
		final AddressModel model = mAddressList.get(position);
		addressHolder.name.setText(model.getName());
		addressHolder.telphone.setText(model.getMobile());
		String space = mContext.getString(R.string.common_space);
		// Province, city, district and street are joined with the common_space string between each
		// part.
		addressHolder.address.setText(model.getProvince() + space + model.getCity() + space + model.getDistrict()
				+ space + model.getAddress());
		// Both branches set visibility because a recycled row keeps the marker state of the
		// address it showed before.
		if (model.isDefault()) {
			addressHolder.defaultFlag.setVisibility(View.VISIBLE);
		} else {
			addressHolder.defaultFlag.setVisibility(View.GONE);
		}
		View itemView = convertView.findViewById(R.id.address_list_item);

		// The listener is replaced on every bind, so a recycled row opens the model captured for
		// its current position.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, AddressAddActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("address_info_model", model);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				((AddressListActivity) mContext).overridePendingTransition();
			}
		});

		return convertView;
	}

	class AddressViewHolder {
		TextView address;
		View defaultFlag;
		TextView name;
		TextView telphone;
	}
}
