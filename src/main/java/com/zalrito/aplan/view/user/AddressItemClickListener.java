/*
 * Per-row click handler that opens AddressAddActivity with the row's AddressModel under
 * "address_info_model", so the editor starts from the existing address.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrito.aplan.model.apimodel.AddressModel;

final class AddressItemClickListener implements View.OnClickListener {
	final AddressAdapter adapter;
	private final AddressModel address;
	
	AddressItemClickListener(AddressAdapter addressadapter, AddressModel addressmodel) {
		this.adapter = addressadapter;
		this.address = addressmodel;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, AddressAddActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("address_info_model", address);
		intent.putExtras(bundle);
		// The editor starts only when the adapter's context is an AddressListActivity; with any
		// other context the tap does nothing. Request code 4112 matches the one used for adding.
		if (adapter.context instanceof AddressListActivity) {
			((AddressListActivity)adapter.context).startActivityForResult(intent, 4112);
			((AddressListActivity)adapter.context).overridePendingTransition();
		}
	}
}
