/*
 * Plain holder that pairs a district name with its zipcode, set either through the two-argument
 * constructor or the setters, with no checks.
 */
package com.zalrito.aplan.model.apimodel;

/**
 * 区县及邮编，来自 assets/province_data.xml（见 util.AddressXmlHandler）
 *
 */
public class AddressDistrictModel {

	private String name;
	private String zipcode;

	public AddressDistrictModel() {
	}

	public AddressDistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

}
