/*
 * Plain holder for a city name and its districts; the setter stores the district list as given,
 * and it stays null until setDistrictList is called.
 */
package com.zalrito.aplan.model.apimodel;

import java.util.List;

/**
 * 城市，来自 assets/province_data.xml（见 util.AddressXmlHandler）
 *
 */
public class AddressCityModel {

	private String name;
	private List<AddressDistrictModel> districtList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<AddressDistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<AddressDistrictModel> districtList) {
		this.districtList = districtList;
	}

}
