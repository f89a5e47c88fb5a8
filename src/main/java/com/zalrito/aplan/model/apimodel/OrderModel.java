/*
 * Parses one order entry from a JSON object. It reads flat string fields first, then the nested
 * option_info object, the "lables" array of LabelModel entries and the nested open_info object, in
 * that order. Nested objects become child models filled by their own fillWithJSONObject. Any
 * exception is printed and ends parsing at that step, so later parts keep their earlier values.
 */
package com.zalrito.aplan.model.apimodel;

import com.zalrito.aplan.config.StoragePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单实体
 * 
 */
public class OrderModel extends BasicModel {

	private static final long serialVersionUID = 1L;
	/**
	 * All scalar order fields are kept as raw strings. Prices, times and the status colour are not
	 * parsed or checked here.
	 */
	private String order_type;
	private String order_id;
	private String order_time;
	private String movie_name;
	private String cinema_name;
	private String plan_time;

	private String seat_info;
	private String total_price;
	private String total_discount;
	private String mobile;
	private String order_status;
	private OptionInfoModel option_info;
	private String order_status_color;
	private String order_vcode;
	/**
	 * Null until a fill reaches the label step. After that it is a fresh list, possibly empty.
	 */
	private List<LabelModel> lables;
	private OpenInfoModel open_info;
	private String title;

	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		super.fillWithJSONObject(jsonObject);
		if (jsonObject != null) {
			try {
				// Each fill with a non-null object overwrites every string field. A missing key
				// stores StoragePaths.placeholder, so an absent value never leaves old data
				// behind.
				this.order_type = jsonObject.optString("order_type", StoragePaths.placeholder);
				this.order_id = jsonObject.optString("order_id", StoragePaths.placeholder);
				this.order_time = jsonObject.optString("order_time", StoragePaths.placeholder);
				this.movie_name = jsonObject.optString("movie_name", StoragePaths.placeholder);
				this.cinema_name = jsonObject.optString("cinema_name", StoragePaths.placeholder);
				this.plan_time = jsonObject.optString("plan_time", StoragePaths.placeholder);
				this.seat_info = jsonObject.optString("seat_info", StoragePaths.placeholder);

				this.total_price = jsonObject.optString("total_price", StoragePaths.placeholder);
				this.total_discount = jsonObject.optString("total_discount", StoragePaths.placeholder);
				this.mobile = jsonObject.optString("mobile", StoragePaths.placeholder);
				this.order_status = jsonObject.optString("order_status", StoragePaths.placeholder);
				this.order_status_color = jsonObject.optString("order_status_color", StoragePaths.placeholder);
				this.order_vcode = jsonObject.optString("order_vcode", StoragePaths.placeholder);
				this.title = jsonObject.optString("title", StoragePaths.placeholder);
				
				// option_info is replaced only when the key holds a JSON object. Otherwise the
				// previous value, null on a fresh instance, stays.
				JSONObject optionObject = jsonObject.optJSONObject("option_info");
				if (optionObject != null) {
					this.option_info = new OptionInfoModel();
					this.option_info.fillWithJSONObject(optionObject);
				}

				// The key is spelled "lables" and must match the server's spelling.
				JSONArray lables_array = jsonObject.optJSONArray("lables");
				// A new list replaces the old one on every fill, even when the array is absent.
				// For example, an order without "lables" ends with an empty list, not null.
				lables = new ArrayList<LabelModel>();
				if (lables_array != null) {
					for (int i = 0; i < lables_array.length(); i++) {
						// optJSONObject returns null for an entry that is not an object, and that
						// null is handed to LabelModel as is.
						JSONObject labelObject = lables_array.optJSONObject(i);
						LabelModel tempLabelModel = new LabelModel();
						tempLabelModel.fillWithJSONObject(labelObject);
						// One element is added per index, so the list length matches the array
						// length unless an exception ends the loop early.
						this.lables.add(tempLabelModel);
					}
				}
				// open_info follows the same rule as option_info. It comes after the label loop,
				// so a failure there leaves open_info at its earlier value.
				JSONObject openInfoObject = jsonObject.optJSONObject("open_info");
				if (openInfoObject != null) {
					this.open_info = new OpenInfoModel();
					this.open_info.fillWithJSONObject(openInfoObject);
				}
				
			} catch (Exception e) {
				// Fields set before the failing step keep their new values. The error is printed
				// and not passed to the caller.
				e.printStackTrace();
			}
		}
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getMovie_name() {
		return movie_name;
	}

	public void setMovie_name(String movie_name) {
		this.movie_name = movie_name;
	}

	public String getCinema_name() {
		return cinema_name;
	}

	public void setCinema_name(String cinema_name) {
		this.cinema_name = cinema_name;
	}

	public String getPlan_time() {
		return plan_time;
	}

	public void setPlan_time(String plan_time) {
		this.plan_time = plan_time;
	}

	public String getSeat_info() {
		return seat_info;
	}

	public void setSeat_info(String seat_info) {
		this.seat_info = seat_info;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getTotal_discount() {
		return total_discount;
	}

	public void setTotal_discount(String total_discount) {
		this.total_discount = total_discount;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public OptionInfoModel getOption_info() {
		return option_info;
	}

	public void setOption_info(OptionInfoModel option_info) {
		this.option_info = option_info;
	}

	public String getOrder_status_color() {
		return order_status_color;
	}

	public void setOrder_status_color(String order_status_color) {
		this.order_status_color = order_status_color;
	}

	public String getOrder_vcode() {
		return order_vcode;
	}

	public void setOrder_vcode(String order_vcode) {
		this.order_vcode = order_vcode;
	}

	/**
	 * Returns the list object itself, not a copy. Changes made by callers show up here until the
	 * next fill replaces it.
	 */
	public List<LabelModel> getLables() {
		return lables;
	}

	public void setLables(List<LabelModel> lables) {
		this.lables = lables;
	}

	public OpenInfoModel getOpen_info() {
		return open_info;
	}

	public void setOpen_info(OpenInfoModel open_info) {
		this.open_info = open_info;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
