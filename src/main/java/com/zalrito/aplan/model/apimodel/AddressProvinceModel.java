/*
 * Plain holder for a province name and its cities, the top of the province, city, district chain;
 * cityList is null until it is set.
 */
package com.zalrito.aplan.model.apimodel;

import java.util.List;

/**
 * 省份，来自 assets/province_data.xml（见 util.AddressXmlHandler）
 *
 */
public class AddressProvinceModel {

	private String name;
	private List<AddressCityModel> cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<AddressCityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<AddressCityModel> cityList) {
		this.cityList = cityList;
	}

}
