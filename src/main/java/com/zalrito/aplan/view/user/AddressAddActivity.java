/*
 * Screen for entering or editing an address: name, phone, street, and a province, city and
 * district picked on three linked wheels. onCreate parses a bundled XML asset into three lookup
 * maps (province to cities, city to districts, district to zipcode), fills the wheels, then takes
 * an AddressModel from the intent extras or starts a new one. Turning a wheel refreshes the wheels
 * below it and writes the choice into the model and into the city field. Every text edit checks
 * whether the save and default buttons can be enabled. handleUserInfoResult takes an
 * AppGetUserInfoResult, returns the user info to the caller and broadcasts it inside the app.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.AddressCityModel;
import com.zalrito.aplan.model.apimodel.AddressDistrictModel;
import com.zalrito.aplan.model.apimodel.AddressModel;
import com.zalrito.aplan.model.apimodel.AddressProvinceModel;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;
import com.zalrito.aplan.util.AddressXmlHandler;
import com.zalrito.aplan.view.components.wheelwidget.OnWheelChangedListener;
import com.zalrito.aplan.view.components.wheelwidget.WheelView;
import com.zalrito.aplan.view.components.wheelwidget.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 地址添加、地址编辑Activity
 * 
 */
public class AddressAddActivity extends BaseActivity implements
		TextWatcher,OnWheelChangedListener{

	EditText nameEdit;
	EditText phoneEdit;
	EditText addressEdit;
	EditText cityEdit;
	TextView defaultButton;
	TextView addButton;
	private View headerContentView;
	View selectCityView;
	/**
	 * Edited in place by onChanged and read by onTextChanged; it comes from the intent or is
	 * created empty.
	 */
	AddressModel address;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	/**
	 * 所有省
	 */
	private String[] provinceNames;

	// 当前省的名称
	private String selectedProvince;
	
	/**
	 * key - 省 value - 市
	 */
	private Map<String, String[]> cityMap = new HashMap<String, String[]>();

	/**
	 * key - 市 values - 区
	 */
	private Map<String, String[]> districtMap = new HashMap<String, String[]>();
	
	/**
	 * key - 区 values - 邮编
	 */
	private Map<String, String> zipcodeMap = new HashMap<String, String>();

	/**
	 * 当前市的名称
	 */
	private String selectedCity;

	/**
	 * 当前区的名称
	 */
	private String selectedDistrict ="";
	
	/**
	 * 当前区的邮政编码
	 */
	private String selectedZipcode="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_add);
		headerContentView = findViewById(R.id.header_content_view);
		headerContentView.setBackgroundColor(getResources().getColor(
				R.color.common_color_green));
		selectCityView = findViewById(R.id.address_add_select_city);
		nameEdit = (EditText) findViewById(R.id.address_add_name);
		phoneEdit = (EditText) findViewById(R.id.address_add_telphone);
		addressEdit = (EditText) findViewById(R.id.address_add_address);
		addressEdit.setOnFocusChangeListener(new AddressFocusScrollListener(this));
		cityEdit = (EditText) findViewById(R.id.address_add_city);
		cityEdit.setOnFocusChangeListener(new AddressFocusListener(this));
		defaultButton = (TextView) findViewById(R.id.user_center_address_default);
		defaultButton.setOnClickListener(new SetDefaultClickListener(this));
		addButton = (TextView) findViewById(R.id.user_center_address_add);
		addButton.setOnClickListener(new SaveAddressClickListener(this));
		// One watcher serves all four fields, so any edit re-runs the check in onTextChanged.
		nameEdit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(this);
		addressEdit.addTextChangedListener(this);
		cityEdit.addTextChangedListener(this);
		TextView headerTitle = (TextView) findViewById(R.id.header_left_title);
		headerTitle.setText(getString(R.string.title_address_edit));
		headerTitle.setTextColor(getResources().getColor(R.color.white));
		// 设置后退按钮的相关事件。
		View homeBackView = findViewById(R.id.header_back);
		homeBackView.setOnClickListener(new AddressBackClickListener(this));
		
		//=================自定义地址选择============================
		
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);

		// This activity listens to all three wheels; onChanged tells them apart by identity.
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);

		// 从XML中获取省市区数据
		AssetManager mAssetManager = getAssets();
		try {
			//以流的形式获取xml文件
			InputStream input = mAssetManager.open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			AddressXmlHandler handler = new AddressXmlHandler();
			// The SAX handler collects the provinces, each with its cities and districts, while
			// the stream is parsed.
			parser.parse(input, handler);
			input.close();
			
			// 获取所有省份
			List<AddressProvinceModel> provinceModelList = handler.getProvinces();
			// The first province, its first city and that city's first district are the starting
			// selection.
			if (null != provinceModelList && !provinceModelList.isEmpty()) {
				selectedProvince = provinceModelList.get(0).getName();
				List<AddressCityModel> cityModelList = provinceModelList.get(0).getCityList();
				if (null != cityModelList && !cityModelList.isEmpty()) {
					selectedCity = cityModelList.get(0).getName();
					List<AddressDistrictModel> districtModelList = cityModelList.get(0).getDistrictList();
					selectedDistrict = districtModelList.get(0).getName();
					selectedZipcode = districtModelList.get(0).getZipcode();
				}
			}
			// provinceNames keeps the XML order, so a province wheel index maps straight to a
			// name.
			provinceNames = new String[provinceModelList.size()];
			 //遍历所有省级单位
            for(int i=0;i< provinceModelList.size();i++){
            	provinceNames[i] = provinceModelList.get(i).getName();
            	List<AddressCityModel> cityModelList = provinceModelList.get(i).getCityList();
            	String[] cityNames = new String[cityModelList.size()];
            	
            	// 遍历省下面的所有市级单位
            	for (int j = 0; j < cityModelList.size(); j++) {
            		cityNames[j] = cityModelList.get(j).getName();
            		List<AddressDistrictModel> districtModelList = cityModelList.get(j).getDistrictList();
            		String[] districtNames = new String[districtModelList.size()];
            		AddressDistrictModel[] distrinctArray = new AddressDistrictModel[districtModelList.size()];
            		
            		for (int k = 0; k < districtModelList.size(); k++) {
            			AddressDistrictModel districtModel = new AddressDistrictModel(districtModelList.get(k).getName(), districtModelList.get(k).getZipcode());
            			// Keyed by district name alone; if two districts share a name, the one
            			// parsed last keeps its zipcode.
            			zipcodeMap.put(districtModelList.get(k).getName(), districtModelList.get(k).getZipcode());
            			distrinctArray[k] = districtModel;
            			districtNames[k] = districtModel.getName();
            		}
            		// Keyed by city name; a repeated city name keeps the districts of the one
            		// parsed last.
            		districtMap.put(cityNames[j], districtNames);
				}
            	cityMap.put(provinceModelList.get(i).getName(), cityNames);
            }
		} catch (Throwable e) {
			// Any parse or I/O error is printed and setup goes on with whatever the maps hold so
			// far.
			e.printStackTrace();
		} 
		// 显示省数据
		provinceWheel.setAdapter(new ArrayWheelAdapter(this, provinceNames));
		provinceWheel.setup();
		cityWheel.setup();
		districtWheel.setup();
		updateCities();
		updateDistricts();
		//加载地址
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Read under the key "address_info_model"; it is absent when adding a new address.
			address = (AddressModel) bundle.getSerializable("address_info_model");
		}
		
		if (address != null) {
			nameEdit.setText(address.getName());
			phoneEdit.setText(address.getMobile());
			addressEdit.setText(address.getAddress());
			String space = getString(R.string.common_space);
			// Province, city and district are joined with the app's space string for display.
			String city_text = address.getProvince() + space
					+ address.getCity() + space + address.getDistrict();
			cityEdit.setText(city_text);
			if (address.isDefault()) {
				// An address that is already the default cannot be set as default again.
				defaultButton.setEnabled(false);
				defaultButton.setText(getString(R.string.user_address_add_defaulted));
				defaultButton.setBackgroundResource(R.color.common_color_green_disable);
			}
		}
		else {
			// Saving is enabled only once this model has a non-empty province, which onChanged
			// writes.
			address = new AddressModel();
		}
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateDistricts() {
		int cCurrent = cityWheel.getCurrentItem();
		// The city index is looked up in the current province's list; e.g. province "A" with the
		// city wheel at 1 gives cityMap["A"][1].
		selectedCity = cityMap.get(selectedProvince)[cCurrent];
		String districts[] = districtMap.get(selectedCity);
		if (districts == null) {
			// A single empty entry keeps the wheel non-empty when a city has no districts.
			districts = new String[] { "" };
		}
		
		districtWheel.setAdapter(new ArrayWheelAdapter(this,
				districts));
		districtWheel.resetCurrentItem();
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int pCurrent = provinceWheel.getCurrentItem();
		// The wheel index points into provinceNames, which keeps the XML order.
		selectedProvince = provinceNames[pCurrent];
		
		String[] cities = cityMap.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		
		cityWheel.setAdapter(new ArrayWheelAdapter(this, cities));
		cityWheel.resetCurrentItem();
		// Cities are refreshed before districts, because the district list depends on the city
		// just chosen.
		updateDistricts();
	}

	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCities();
			// A new province or city drops the district choice back to the first district of the
			// current city.
			String[] districts = districtMap.get(selectedCity);
			selectedDistrict = districts[0];
		} else if (wheel == cityWheel) {
			updateDistricts();
			String[] districts = districtMap.get(selectedCity);
			selectedDistrict = districts[0];
		} else if (wheel == districtWheel) {
			String[] districts = districtMap.get(selectedCity);
			// newValue is the district wheel's new index into the current city's district list.
			selectedDistrict = districts[newValue];		
			// The zipcode is found by district name in the shared zipcode map.
			selectedZipcode = zipcodeMap.get(selectedDistrict);
		} 
		
		// The province written to the model is what onTextChanged checks before enabling saving,
		// so it is written before the field's text changes.
		address.setProvince(selectedProvince);
		address.setCity(selectedCity);
		address.setDistrict(selectedDistrict);
		// setText fires this activity's TextWatcher, so changing the region re-runs the save
		// check.
		cityEdit.setText(selectedProvince + " " + selectedCity +" "+ selectedDistrict);
	}
		
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming makes whitespace-only input count as empty.
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String addressString = addressEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(name) 
				&& !TextUtils.isEmpty(phone)
				&& !TextUtils.isEmpty(addressString) 
				&& !TextUtils.isEmpty(address.getProvince())) {
			// The default button is not enabled again for an address that is already the default.
			if (!address.isDefault()) {
				defaultButton.setEnabled(true);
				defaultButton.setBackgroundResource(R.drawable.circle_button_green_bg_selector);
			}
			addButton.setEnabled(true);
			addButton.setBackgroundResource(R.drawable.circle_button_green_bg_selector);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public final void handleUserInfoResult(AppGetUserInfoResult result) {
		// Resets the save button label and enables it again whatever the outcome, so the user can
		// retry.
		addButton.setText(getString(R.string.user_address_add_save));
		addButton.setEnabled(true);
		addButton.setBackgroundResource(R.drawable.circle_button_green_bg_selector);
		if (result.isNormal()) {
			if (result.getUserInfoModel() != null) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				// putParcelable here and putSerializable below both take the same user info model,
				// so it has to be both Parcelable and Serializable.
				b.putParcelable("userinfo_flag", result.getUserInfoModel());
				intent.putExtras(b);
				// Result code 4112 carries the user info under "userinfo_flag" to the activity
				// that started this one.
				this.setResult(4112, intent);
				// back() is called before the broadcast, and the broadcast is still built and sent
				// after it returns.
				back();
				
				// 发送修改用户信息广播
				Intent updateReceive = new Intent();
				updateReceive.setAction("update_user_info_action");
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("userinfo_flag", result.getUserInfoModel());
				updateReceive.putExtras(mBundle);
				// LocalBroadcastManager delivers only to receivers in this app's process that are
				// registered for this action.
				LocalBroadcastManager.getInstance(this).sendBroadcast(updateReceive);
			} else {
				// A normal result with no user info is shown to the user as an address error.
				showToast(R.string.user_address_add_address_error);
			}
		} else {
			// A failed result shows the message that came with it.
			showToast(result.getMsg());
		}
	}
}
