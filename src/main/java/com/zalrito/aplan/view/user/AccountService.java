/*
 * Process-wide account operations: logging in with or without a verification code, logging out,
 * reading the cached profile, resetting the password, and updating nickname, avatar and address
 * through AppService. A successful server call that returns user data rewrites a single cached
 * JSON file named USERINFO under StoragePaths.dataStrDir, and getCachedUserInfo reads that file
 * back. Both login methods store the uid and token in BoxPreferences and also in PropertyStore
 * shared values. isLoggedIn checks only the BoxPreferences uid, so logout clears both stores and
 * deletes the cache file. Before the password goes into any request model, it is replaced by an
 * MD5 of uid plus password.
 */
package com.zalrito.aplan.view.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.service.BaseService;
import com.zalrito.aplan.model.apimodel.AddressModel;
import com.zalrito.aplan.model.apimodel.UserInfoModel;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;
import com.zalrito.aplan.model.appresult.AppGetOrderListResult;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.model.storage.BoxPreferences;
import com.zalrito.aplan.model.storage.PropertyStore;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.network.WebServiceResult;
import com.zalrito.aplan.util.JsonConverter;
import com.zalrito.aplan.util.Md5Utils;

import java.io.File;

public final class AccountService extends BaseService {
	/**
	 * Lazily created singleton; getInstance is synchronized, so concurrent first calls build only
	 * one instance.
	 */
	private static AccountService instance = null;

	public final synchronized static AccountService getInstance(
			Context context) {

		// Later calls ignore their context argument and return the instance built from the first
		// caller's context.
		if (instance != null) {
			return instance;
		}
		instance = new AccountService(context);

		return instance;
	}

	private AccountService(Context context) {
		super(context);
	}

	/**
	 * Login with a code: AppService receives the code and the flag true, and the signature appends
	 * the code, so uid u, password p and code c give sign = MD5(prefix + u + MD5(u + p) + c).
	 */
	public final AppGetUserInfoResult loginWithCache(String uid,
			String code, String password) {
		Gson gson = new Gson();

		// Hash input is the uid followed by the password; String.valueOf turns a null uid into the
		// text "null" rather than failing.
		String md5password = Md5Utils
				.md5Full(new StringBuilder(String.valueOf(uid)).append(
						password).toString());
		UserInfoModel userinfomodel = new UserInfoModel();
		userinfomodel.setId(uid);
		userinfomodel.setPassword(md5password);
		String sign = Md5Utils.md5Full((new StringBuilder(
				"SIGN_SALT_PLACEHOLDER").append(uid).append(md5password).append(
				code).toString()));

		AppGetUserInfoResult result = AppService.getInstance()
				.getUserInfoResult(gson.toJson(userinfomodel), code,
						sign, true);
		// Only a normal result changes local state; on failure nothing is stored and the caller
		// inspects the returned result.
		if (result.isNormal()) {
			UserInfoModel userInfo = result.getUserInfoModel();
			// Credentials are written only when the result carries a user model, but the cache
			// file is rewritten whenever the result is normal.
			if (userInfo != null) {
				BoxPreferences.getInstance(this.appContext).setCurrentUid(
						userInfo.getUid());
				BoxPreferences.getInstance(this.appContext)
						.setCurrentToken(userInfo.get_utoken());
				PropertyStore.setShareValue(this.appContext, "dlosedid_current_uid_key", userInfo.getUid());
				PropertyStore.setShareValue(this.appContext, "dlosedid_current_token_key", userInfo.get_utoken());
			}

			// Writers use getOrCreateCachedFile so the first login creates the file; readers use
			// findCachedFile, which may return null.
			File userInfoCacheFile = this.dataStore.getOrCreateCachedFile(
					StoragePaths.dataStrDir, "USERINFO", appContext);
			this.dataStore.writeStringToFile(
					JsonConverter.userInfoToJson(result), userInfoCacheFile);
		}

		return result;
	}

	/**
	 * Same flow as loginWithCache but without a code: the request passes null and false, and the
	 * signature has no code suffix.
	 */
	public final AppGetUserInfoResult login(String uid, String password) {
		Gson gson = new Gson();
		UserInfoModel model = new UserInfoModel();

		String md5password = Md5Utils
				.md5Full(new StringBuilder(String.valueOf(uid)).append(
						password).toString());
		model.setId(uid);
		model.setPassword(md5password);
		String sign = Md5Utils.md5Full(new StringBuilder("SIGN_SALT_PLACEHOLDER")
				.append(uid).append(md5password).toString());

		AppGetUserInfoResult result = AppService.getInstance().getUserInfoResult(gson.toJson(model), null, sign, false);
		if (result.isNormal()) {
			UserInfoModel userinfomodel = result.getUserInfoModel();
			if (userinfomodel != null) {
				BoxPreferences.getInstance(this.appContext).setCurrentUid(userinfomodel.getUid());
				BoxPreferences.getInstance(this.appContext).setCurrentToken(userinfomodel.get_utoken());
				PropertyStore.setShareValue(this.appContext, "dlosedid_current_uid_key", userinfomodel.getUid());
				PropertyStore.setShareValue(this.appContext, "dlosedid_current_token_key", userinfomodel.get_utoken());
			}

			File userInfoCacheFile = this.dataStore.getOrCreateCachedFile(
					StoragePaths.dataStrDir, "USERINFO", appContext);
			this.dataStore.writeStringToFile(
					JsonConverter.userInfoToJson(result), userInfoCacheFile);
		}

		return result;
	}

	/**
	 * Empty strings mark the logged-out state because isLoggedIn treats an empty uid as logged
	 * out; the collected-activity setting is cleared along with them.
	 */
	public final void logout() {
		BoxPreferences.getInstance(this.appContext).setCurrentUid("");
		BoxPreferences.getInstance(this.appContext).setCurrentToken("");
		PropertyStore.setShareValue(appContext, "dlosedid_current_uid_key", "");
		PropertyStore.setShareValue(appContext, "dlosedid_current_token_key", "");
		RootSettings.getInstance(this.appContext).setCollectedActivity("");
		
		// findCachedFile rather than getOrCreate, so logging out with no cache does not create a
		// file; the delete result is not checked.
		File file = this.dataStore.findCachedFile(StoragePaths.dataStrDir, "USERINFO", appContext);
		if (file != null) {
			file.delete();
		}
	}

	/**
	 * Returns null when the cache file is missing, when its contents do not parse into a result,
	 * or when the stored result is not normal.
	 */
	public final UserInfoModel getCachedUserInfo() {
		UserInfoModel userinfomodel = null;

		File userInfoCacheFile = this.dataStore.findCachedFile(
				StoragePaths.dataStrDir, "USERINFO", appContext);

		AppGetUserInfoResult userInfoResult = null;
		if (userInfoCacheFile != null) {
			userInfoResult = JsonConverter.parseUserInfo(this.dataStore
					.readFileToString(userInfoCacheFile));
		}

		if ((userInfoResult != null) && userInfoResult.isNormal()) {
			userinfomodel = userInfoResult.getUserInfoModel();
		}

		return userinfomodel;
	}

	/**
	 * Only the BoxPreferences uid decides; the token and the PropertyStore values are not
	 * consulted.
	 */
	public final boolean isLoggedIn() {
		String uid = BoxPreferences.getInstance(this.appContext).getCurrentUid();
		return !TextUtils.isEmpty(uid);
	}

	/**
	 * Static, so no instance is needed; it builds the same hashed model and code-suffixed
	 * signature as loginWithCache but stores nothing locally.
	 */
	public static WebServiceResult resetPassword(String uid, String password, String code) {
			String md5password = Md5Utils.md5Full(new StringBuilder(
					String.valueOf(uid)).append(password).toString());

			Gson gson = new Gson();

			UserInfoModel userinfomodel = new UserInfoModel();
			userinfomodel.setId(uid);
			userinfomodel.setPassword(md5password);
			String sign = Md5Utils.md5Full(new StringBuilder(
					"SIGN_SALT_PLACEHOLDER").append(uid).append(md5password).append(
					code).toString());

		return AppService.getInstance().resetPassword(gson.toJson(userinfomodel), code, sign);
	}

	/**
	 * Refreshes the BoxPreferences uid and token and the cache file from the server's reply; the
	 * PropertyStore values are left as they are.
	 */
	public final AppGetUserInfoResult modifyNickName(final String nickname) {

		AppGetUserInfoResult result = AppService.getInstance().modifyNickName(nickname);
		if (result.isNormal()) {
			UserInfoModel userinfomodel = result.getUserInfoModel();
			if (userinfomodel != null) {
				BoxPreferences.getInstance(appContext).setCurrentUid(
						userinfomodel.getUid());
				BoxPreferences.getInstance(appContext).setCurrentToken(
						userinfomodel.get_utoken());
			}
			File userInfoCacheFile = this.dataStore.getOrCreateCachedFile(
					StoragePaths.dataStrDir, "USERINFO", appContext);
			this.dataStore.writeStringToFile(
					JsonConverter.userInfoToJson(result), userInfoCacheFile);
		}
		
		return result;
	}

	/**
	 * Returns the new user model, or null when the call fails or carries no model; the cache is
	 * written only in the success-with-model case.
	 */
	public final UserInfoModel updateAvatar(final String headIcon) {

		AppGetUserInfoResult result = AppService.getInstance().updateUserAvatar(headIcon);
		if (result.isNormal()) {
			UserInfoModel userinfomodel = result.getUserInfoModel();
			if (userinfomodel != null) {
				File userInfoCacheFile = this.dataStore.getOrCreateCachedFile(
						StoragePaths.dataStrDir, "USERINFO", appContext);
				this.dataStore.writeStringToFile(
						JsonConverter.userInfoToJson(result), userInfoCacheFile);
				return userinfomodel;
			}
		}

		return null;
	}

	/**
	 * The address id is sent separately from the address's JSON form; a null address throws before
	 * any request is made.
	 */
	public final AppGetUserInfoResult updateAddress(final AddressModel address) {
		AppGetUserInfoResult result = AppService.getInstance().updateAddress(address.getAddress_id(), new Gson().toJson(address));
				// The cache is rewritten only for a normal result with a user model, but the raw
				// result is returned either way.
				if (result.isNormal() && result.getUserInfoModel() != null) {
					File newuserfile = this.dataStore.getOrCreateCachedFile(StoragePaths.dataStrDir, "USERINFO", appContext);
					this.dataStore.writeStringToFile(JsonConverter.userInfoToJson(result), newuserfile);
				}
		
		return result;
	}	

	/**
	 * Thin static pass-throughs to AppService with no local caching.
	 */
	public static AppGetOrderListResult getOrderList(String url) {
		return AppService.getInstance().getOrderList(url);
	}	
	
	public static AppGetActivityListResult getCollectList(String url) {
		return AppService.getInstance().getCollectList(url);
	}
}
