/*
 * Holds the endpoint addresses the app calls. Each address starts from a built-in default, and a
 * server-supplied JSON object can replace it. fillWithJSONObject checks a fixed list of keys, and
 * for each key with a non-empty string value it overwrites the matching field through its setter.
 * Missing or empty keys leave the field as it was, so repeated fills build on earlier values.
 * Getters return the current string, and the setters store any value, null or empty included.
 */
package com.zalrito.aplan.model.apimodel;

import android.text.TextUtils;

import com.zalrito.aplan.config.StoragePaths;

import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 通用API地址
 *
 */
public class CommonApiModel extends BasicModel {

	/**
	 * Fixed at 1, so serialized instances stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * These defaults hold until fillWithJSONObject finds a non-empty value under a key spelled
	 * like the field. A new field needs both a default here and its own block in
	 * fillWithJSONObject, or the server can never change it.
	 */
	private String api_category_list = "http://api.app.example/?c=category_list";
	private String api_city_list = "http://api.app.example/?c=city_list";

	/**
	 * The login, callback and reset-password defaults use https, while the SMS-code one next to
	 * them uses http. A server value replaces the whole string, scheme included.
	 */
	private String api_login_callback = "https://api.app.example/?c=login&m=callback";
	private String api_login = "https://api.app.example/?c=login";
	private String api_reset_password = "https://api.app.example/?c=login&m=reset_password";
	private String api_sms_code = "http://api.app.example/?c=act_msg&m=sms_code";

	private String api_user_modify = "http://api.app.example/?c=users&m=modify";
	private String api_user_edit_address = "http://api.app.example/?c=users&m=edit_address";
	private String api_user_avatar = "http://api.app.example/?c=users&m=avatar";
	private String api_order_list = "http://api.app.example/?c=order_list";
	private String api_user_favor_add = "http://api.app.example/?c=users&m=favor_add";
	private String api_user_favor_remove = "http://api.app.example/?c=users&m=favor_remove";
	/**
	 * Paging is part of the default query string, p=0 with size=20 here and size=30 for the
	 * message list below. A server override replaces the whole address, so it must carry its own
	 * paging parameters.
	 */
	private String api_favor_list = "http://api.app.example/?c=favor_list&p=0&size=20";
	/**
	 * These two defaults use a separate host from the api entries and select a page with a model
	 * parameter instead of c/m.
	 */
	private String api_user_feedback = "http://wap.app.example/?model=feedback";
	private String api_user_msg_list = "http://wap.app.example/?model=userMsg&need_login=Y&need_user_info=Y&p=0&size=30";
	private String api_ucenter_check = "http://api.app.example/?c=users&m=ucenter_check";

	/**
	 * Defaults for the action_stat group; each entry differs only in its m parameter.
	 */
	private String api_stat_u_sub = "http://api.app.example/?c=action_stat&m=u_sub";
	private String api_stat_load_next_batch = "http://api.app.example/?c=action_stat&m=load_next_batch";
	private String api_stat_read = "http://api.app.example/?c=action_stat&m=read";
	private String api_stat_share = "http://api.app.example/?c=action_stat&m=share";
	private String api_stat_order = "http://api.app.example/?c=action_stat&m=order";
	private String api_stat_app_stay = "http://api.app.example/?c=action_stat&m=app_stay";
	private String api_order_detail = "http://api.app.example/?c=order_detail";

	/**
	 * The update-check and uninstall defaults are direct script paths with no c query. The
	 * uninstall default also sits on yet another host.
	 */
	private String api_android_update_check = "http://api.app.example/update_android.php";
	private String api_stat_uninstall ="http://poll.app.example/uninstall/app_uninstall.php";


	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {

		// Runs the base hook first. In BasicModel it does nothing, but keeping the call means
		// later base behaviour also applies here.
		super.fillWithJSONObject(jsonObject);

		// A null object changes nothing, so every field keeps its default or earlier value.
		if (jsonObject != null) {
			try {

				// optString without a fallback returns "" for a missing key, so the isEmpty test
				// skips both missing and empty entries. The second call's fallback only applies to
				// a missing key, which the test has already ruled out, so the stored value is the
				// string just tested. For example, {"api_login":""} keeps the default login
				// address, while {"api_login":"X"} stores "X".
				if (!TextUtils.isEmpty(jsonObject.optString("api_category_list"))) {
					this.setApi_category_list(jsonObject.optString("api_category_list", StoragePaths.placeholder));
				}
				if (!TextUtils.isEmpty(jsonObject.optString("api_city_list"))) {
					this.setApi_city_list(jsonObject.optString("api_city_list", StoragePaths.placeholder));
				}
				// The login callback and login addresses are overridden independently, so a server
				// may change one and leave the other at its default.
				if (!TextUtils.isEmpty(jsonObject.optString("api_login_callback"))) {
					this.setApi_login_callback(jsonObject.optString("api_login_callback", StoragePaths.placeholder));
				}
				if (!TextUtils.isEmpty(jsonObject.optString("api_login"))) {
					this.setApi_login(jsonObject.optString("api_login", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_reset_password"))) {
					this.setApi_reset_password(jsonObject.optString("api_reset_password", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_sms_code"))) {
					this.setApi_sms_code(jsonObject.optString("api_sms_code", StoragePaths.placeholder));
				}

				// The user-account group follows the same rule: replace on a non-empty value,
				// otherwise keep the current value.
				if (!TextUtils.isEmpty(jsonObject.optString("api_user_modify"))) {
					this.setApi_user_modify(jsonObject.optString("api_user_modify", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_user_edit_address"))) {
					this.setApi_user_edit_address(jsonObject.optString("api_user_edit_address", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_user_avatar"))) {
					this.setApi_user_avatar(jsonObject.optString("api_user_avatar", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_order_list"))) {
					this.setApi_order_list(jsonObject.optString("api_order_list", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_user_favor_add"))) {
					this.setApi_user_favor_add(jsonObject.optString("api_user_favor_add", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_user_favor_remove"))) {
					this.setApi_user_favor_remove(jsonObject.optString("api_user_favor_remove", StoragePaths.placeholder));
				}

				// An override for the favor list drops the p=0&size=20 paging of the default
				// unless the new string includes it.
				if (!TextUtils.isEmpty(jsonObject.optString("api_favor_list"))) {
					this.setApi_favor_list(jsonObject.optString("api_favor_list", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_user_feedback"))) {
					this.setApi_user_feedback(jsonObject.optString("api_user_feedback", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_user_msg_list"))) {
					this.setApi_user_msg_list(jsonObject.optString("api_user_msg_list", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_ucenter_check"))) {
					this.setApi_ucenter_check(jsonObject.optString("api_ucenter_check", StoragePaths.placeholder));
				}

				// The statistics addresses follow the same non-empty rule, one key per action.
				if (!TextUtils.isEmpty(jsonObject.optString("api_stat_u_sub"))) {
					this.setApi_stat_u_sub(jsonObject.optString("api_stat_u_sub", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_stat_load_next_batch"))) {
					this.setApi_stat_load_next_batch(jsonObject.optString("api_stat_load_next_batch", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_stat_read"))) {
					this.setApi_stat_read(jsonObject.optString("api_stat_read", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_stat_share"))) {
					this.setApi_stat_share(jsonObject.optString("api_stat_share", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_stat_order"))) {
					this.setApi_stat_order(jsonObject.optString("api_stat_order", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_stat_app_stay"))) {
					this.setApi_stat_app_stay(jsonObject.optString("api_stat_app_stay", StoragePaths.placeholder));
				}

				if (!TextUtils.isEmpty(jsonObject.optString("api_order_detail"))) {
					this.setApi_order_detail(jsonObject.optString("api_order_detail", StoragePaths.placeholder));
				}

				// The update-check and uninstall keys are handled last, but order does not matter
				// here because each block touches only its own field.
				if (!TextUtils.isEmpty(jsonObject.optString("api_android_update_check"))) {
					this.setApi_android_update_check(jsonObject.optString("api_android_update_check", StoragePaths.placeholder));
				}
				if (!TextUtils.isEmpty(jsonObject.optString("api_stat_uninstall"))) {
					this.setApi_stat_uninstall(jsonObject.optString("api_stat_uninstall", StoragePaths.placeholder));
				}

			} catch (Exception e) {
				// The error is only printed, not rethrown. Fields already written keep their new
				// values and the rest keep their old ones, so a failure can leave a mix of server
				// and default addresses.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the default until a fill or setter replaces it.
	 */
	public String getApi_category_list() {
		return api_category_list;
	}

	/**
	 * Stores the argument as given. Unlike the fill path, which never writes empty strings, this
	 * can set null or "".
	 */
	public void setApi_category_list(String api_category_list) {
		this.api_category_list = api_category_list;
	}

	public String getApi_login_callback() {
		return api_login_callback;
	}

	public void setApi_login_callback(String api_login_callback) {
		this.api_login_callback = api_login_callback;
	}

	public String getApi_login() {
		return api_login;
	}

	public void setApi_login(String api_login) {
		this.api_login = api_login;
	}

	public String getApi_reset_password() {
		return api_reset_password;
	}

	public void setApi_reset_password(String api_reset_password) {
		this.api_reset_password = api_reset_password;
	}

	public String getApi_sms_code() {
		return api_sms_code;
	}

	public void setApi_sms_code(String api_sms_code) {
		this.api_sms_code = api_sms_code;
	}

	public String getApi_user_modify() {
		return api_user_modify;
	}

	public void setApi_user_modify(String api_user_modify) {
		this.api_user_modify = api_user_modify;
	}

	public String getApi_user_edit_address() {
		return api_user_edit_address;
	}

	public void setApi_user_edit_address(String api_user_edit_address) {
		this.api_user_edit_address = api_user_edit_address;
	}

	public String getApi_user_avatar() {
		return api_user_avatar;
	}

	public void setApi_user_avatar(String api_user_avatar) {
		this.api_user_avatar = api_user_avatar;
	}

	public String getApi_order_list() {
		return api_order_list;
	}

	public void setApi_order_list(String api_order_list) {
		this.api_order_list = api_order_list;
	}

	public String getApi_user_favor_add() {
		return api_user_favor_add;
	}

	public void setApi_user_favor_add(String api_user_favor_add) {
		this.api_user_favor_add = api_user_favor_add;
	}

	public String getApi_user_favor_remove() {
		return api_user_favor_remove;
	}

	public void setApi_user_favor_remove(String api_user_favor_remove) {
		this.api_user_favor_remove = api_user_favor_remove;
	}

	public String getApi_favor_list() {
		return api_favor_list;
	}

	public void setApi_favor_list(String api_favor_list) {
		this.api_favor_list = api_favor_list;
	}

	public String getApi_user_feedback() {
		return api_user_feedback;
	}

	public void setApi_user_feedback(String api_user_feedback) {
		this.api_user_feedback = api_user_feedback;
	}

	public String getApi_city_list() {
		return api_city_list;
	}

	public void setApi_city_list(String api_city_list) {
		this.api_city_list = api_city_list;
	}

	public String getApi_stat_u_sub() {
		return api_stat_u_sub;
	}

	public void setApi_stat_u_sub(String api_stat_u_sub) {
		this.api_stat_u_sub = api_stat_u_sub;
	}

	public String getApi_stat_read() {
		return api_stat_read;
	}

	public void setApi_stat_read(String api_stat_read) {
		this.api_stat_read = api_stat_read;
	}

	public String getApi_stat_share() {
		return api_stat_share;
	}

	public void setApi_stat_share(String api_stat_share) {
		this.api_stat_share = api_stat_share;
	}

	public String getApi_stat_order() {
		return api_stat_order;
	}

	public void setApi_stat_order(String api_stat_order) {
		this.api_stat_order = api_stat_order;
	}

	public String getApi_stat_app_stay() {
		return api_stat_app_stay;
	}

	public void setApi_stat_app_stay(String api_stat_app_stay) {
		this.api_stat_app_stay = api_stat_app_stay;
	}

	public String getApi_user_msg_list() {
		return api_user_msg_list;
	}

	public void setApi_user_msg_list(String api_user_msg_list) {
		this.api_user_msg_list = api_user_msg_list;
	}

	public String getApi_ucenter_check() {
		return api_ucenter_check;
	}

	public void setApi_ucenter_check(String api_ucenter_check) {
		this.api_ucenter_check = api_ucenter_check;
	}

	public String getApi_order_detail() {
		return api_order_detail;
	}

	public void setApi_order_detail(String api_order_detail) {
		this.api_order_detail = api_order_detail;
	}

	/**
	 * Returns the default script address unless the server supplied api_android_update_check.
	 */
	public String getApi_android_update_check() {
		return api_android_update_check;
	}

	public void setApi_android_update_check(String api_android_update_check) {
		this.api_android_update_check = api_android_update_check;
	}

	public String getApi_stat_uninstall() {
		return api_stat_uninstall;
	}

	public void setApi_stat_uninstall(String api_stat_uninstall) {
		this.api_stat_uninstall = api_stat_uninstall;
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

	/**
	 * The fill step sets this one from the key api_stat_load_next_batch, even though its accessors
	 * come after toMap.
	 */
	public String getApi_stat_load_next_batch() {
		return api_stat_load_next_batch;
	}

	public void setApi_stat_load_next_batch(String api_stat_load_next_batch) {
		this.api_stat_load_next_batch = api_stat_load_next_batch;
	}
}
