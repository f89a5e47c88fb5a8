package com.zalrito.aplan.model.apimodel;

import com.zalrito.aplan.config.StoragePaths;

import java.util.Map;

import org.json.JSONObject;

/**
 * 城市实体
 *
 */
public class CityModel extends BasicModel {

	/**
	 * Kept at 1L because the model is Java-serialized through BasicModel.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String code;
	private String letter;
	private String province;

	/**
	 * Accepts null (CityListResult passes a missing "lbs_city" through), leaving the fields as
	 * they were.
	 */
	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		super.fillWithJSONObject(jsonObject);

		// The null case described above ends here, with nothing overwritten.
		if (jsonObject != null) {
			try {
				// name, code and province fall back to StoragePaths.placeholder. Only letter gets
				// "".
				this.name = jsonObject.optString("name", StoragePaths.placeholder);
				this.code = jsonObject.optString("code", StoragePaths.placeholder);
				// The letter groups and sorts the list and is dereferenced there, so a missing one
				// becomes "".
				this.letter = jsonObject.optString("letter", "");
				this.province = jsonObject.optString("province", StoragePaths.placeholder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getProvince() {
		return province;
	}

}
