/*
 * Holds one shipping address filled from a JSON object. The base fill runs first, then each string
 * key falls back to StoragePaths.placeholder when absent, and is_default goes through optFlag.
 * Every field except address_id has a setter, so a screen can build or edit an address in place
 * before it is sent.
 */
package com.zalrito.aplan.model.apimodel;

import com.zalrito.aplan.config.StoragePaths;

import java.util.Map;

import org.json.JSONObject;

/**
 * 收货地址实体。Serializable through BasicModel: it travels in bundles via putSerializable and in
 * UserInfoModel's parcel via writeList. Gson turns it into the "address_info" parameter, so the
 * field names are the JSON keys.
 */
public class AddressModel extends BasicModel {

	private static final long serialVersionUID = 1L;
	/**
	 * Has no setter, so it only ever comes from a fill.
	 */
	private String address_id;
	private String name;
	private String mobile;
	private String province;
	private String city;
	private String district;
	private String address;
	private boolean is_default;

	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		super.fillWithJSONObject(jsonObject);

		if (jsonObject != null) {
			// An exception is printed and ends the fill, keeping the fields set before it.
			try {
				this.address_id = jsonObject.optString("address_id", StoragePaths.placeholder);
				this.name = jsonObject.optString("name", StoragePaths.placeholder);
				this.mobile = jsonObject.optString("mobile", StoragePaths.placeholder);
				this.province = jsonObject.optString("province", StoragePaths.placeholder);
				this.city = jsonObject.optString("city", StoragePaths.placeholder);
				this.district = jsonObject.optString("district", StoragePaths.placeholder);
				this.address = jsonObject.optString("address", StoragePaths.placeholder);
				this.is_default = optFlag(jsonObject, "is_default");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

	public String getAddress_id() {
		return address_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Reads the flag set by optFlag or setIs_default; it is false on a new model.
	 */
	public boolean isDefault() {
		return is_default;
	}

	public void setIs_default(boolean is_default) {
		this.is_default = is_default;
	}

}
