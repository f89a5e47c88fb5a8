/*
 * Lists a user's saved addresses from a UserInfoModel in the launch extras and refreshes the list
 * when a started screen returns new user info. The loading view starts visible and is then hidden
 * or switched to empty, depending on the extras.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.AddressModel;
import com.zalrito.aplan.model.apimodel.UserInfoModel;
import com.zalrito.aplan.view.components.globalloading.GlobalLoadingView;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity {
	private View headerContentView;
	private ListView addressListView;
	private UserInfoModel userInfo;
	private List<AddressModel> addresses;
	private AddressAdapter addressAdapter;
	private GlobalLoadingView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list);
		loadingView = (GlobalLoadingView) findViewById(R.id.zakerloading);
		loadingView.showLoading();
		
		Bundle bundle = this.getIntent().getExtras();
		// With no extras at all, the loading view is neither hidden nor switched to empty.
		if (bundle != null) {
			userInfo = (UserInfoModel) bundle
					.getSerializable("userinfo_flag");
			if(userInfo == null){
				loadingView.showEmpty();
			}else{
				loadingView.hide();
				addresses = userInfo.getAddress();
			}
		}
		// Defaulting to an empty list keeps the adapter and the size check below from seeing null.
		if(addresses == null){
			addresses = new ArrayList<AddressModel>();
		}
		
		headerContentView = this.findViewById(R.id.header_content_view);
		headerContentView.setBackgroundColor(getResources().getColor(R.color.common_color_green));
		addressListView = (ListView) findViewById(R.id.address_list);
		addressAdapter = new AddressAdapter(this,addresses);
		addressListView.setAdapter(addressAdapter);
		
		View addAddressView = findViewById(R.id.user_center_address_add);
		// At three or more addresses the add button is disabled and gets the disabled background;
		// the listener is still attached, but a disabled view gets no clicks.
		if(addresses.size() >= 3){
			addAddressView.setEnabled(false);
			addAddressView.setBackgroundResource(R.drawable.circle_button_green_bg_disable);
		}
		addAddressView.setOnClickListener(new AddAddressClickListener(this));
		TextView titleText = (TextView) this
				.findViewById(R.id.header_left_title);
		titleText
				.setText(getString(R.string.title_address_list));
		titleText.setTextColor(getResources().getColor(R.color.white));
		//返回按钮
		this.findViewById(R.id.header_back).setOnClickListener(new AddressListBackClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 4112 with data is handled; the new address list replaces the
		// adapter's list and the view is refreshed.
		if(4112 == resultCode && data != null){
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				userInfo = bundle
						.getParcelable("userinfo_flag");
				if(userInfo != null){
					loadingView.hide();
					addressAdapter.setAddressList(userInfo.getAddress());
					addressAdapter.notifyDataSetChanged();
				}
			}
		}
		// super is called for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
