/*
 * Singleton that handles account actions. Each action hashes the credentials, calls AppService,
 * and on a normal result stores the uid and token in ZakerShareDB and caches the whole result JSON
 * in the USERINFO file. Login also copies the uid and token into ZakerShareByFile.
 * getUserLoginInfo reads the USERINFO file back, isLogin checks only the stored uid, and logout
 * blanks both stores and deletes the file.
 */
package com.zalrito.aplan.view.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrito.aplan.global.Contant;
import com.zalrito.aplan.manager.AppBaseService;
import com.zalrito.aplan.model.apimodel.AddressModel;
import com.zalrito.aplan.model.apimodel.UserInfoModel;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;
import com.zalrito.aplan.model.appresult.AppGetOrderResult;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.model.sharepreference.ZakerShareByFile;
import com.zalrito.aplan.model.sharepreference.ZakerShareDB;
import com.zalrito.aplan.network.WebServiceResult;
import com.zalrito.aplan.util.GsonUtils;
import com.zalrito.aplan.util.MD5Utils;

import java.io.File;

/**
 * manager user information
 * 
 */
public class AppUserServer extends AppBaseService {

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static AppUserServer asInstance = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance; the context from the
	 * first call is kept and later context arguments are ignored.
	 */
	public synchronized static AppUserServer getInstance(Context context) {
		if (asInstance == null) {
			asInstance = new AppUserServer(context);
			return asInstance;
		} else
			return asInstance;
	}

	private AppUserServer(Context context) {
		super(context);
	}

	/**
	 * register an user
	 * 
	 * @param userName
	 *            regsiter an user by user name
	 * @param vcode
	 *            validate code
	 * @param password
	 *            a clean password
	 * @return
	 */
	public AppGetUserInfoResult register(String userName, String vcode, String password) {
		Gson gson = new Gson();
		// The user name salts the hash: user "u" with password "p" hashes the string "up", so the
		// same password gives different hashes for different users.
		String md5_password = MD5Utils.encodeBy32BitMD5(userName + password);
		UserInfoModel userInfo = new UserInfoModel();
		userInfo.setId(userName);
		userInfo.setPassword(md5_password);
		// The request code hashes a fixed key, the user name, the hashed password and the
		// verification code, in that order; resetPassword uses the same order.
		String mcode = MD5Utils.encodeBy32BitMD5("YOUR_API_PRIVATE_KEY" + userName + md5_password + vcode);
		// The final true marks a registration; login passes false and a null code.
		AppGetUserInfoResult userInfoResult = AppService.getInstance().getUserInfoResult(gson.toJson(userInfo), vcode, mcode, true);

		if (userInfoResult.isNormal()) {
			UserInfoModel userInfoModel = userInfoResult.getUserInfoModel();
			// The uid and token are saved only when the model is present, but the file is written
			// for any normal result.
			if (userInfoModel != null) {
				ZakerShareDB.getInstance(context).saveLoginOfDolsedid(userInfoModel.getUid());
				ZakerShareDB.getInstance(context).saveLoginTokenOfDolsedid(userInfoModel.get_utoken());
			}
			File writeFile = mFileManager.getEnableFile(Contant.DataStrDir, "USERINFO", context);
			mFileManager.write(GsonUtils.change2Json(userInfoResult), writeFile, false);
		}

		return userInfoResult;
	}

	/**
	 * login an user
	 * 
	 * @param userName
	 *            login an user by user name
	 * @param password
	 *            a clean password
	 * @return
	 */
	public AppGetUserInfoResult login(String userName, String password) {
		Gson gson = new Gson();
		UserInfoModel userInfo = new UserInfoModel();
		String md5_password = MD5Utils.encodeBy32BitMD5(userName + password);
		userInfo.setId(userName);
		userInfo.setPassword(md5_password);
		// The login code has no verification code at the end, unlike register and reset.
		String mcode = MD5Utils.encodeBy32BitMD5("YOUR_API_PRIVATE_KEY" + userName + md5_password);
		AppGetUserInfoResult userInfoResult = AppService.getInstance().getUserInfoResult(gson.toJson(userInfo), null, mcode, false);

		if (userInfoResult.isNormal()) {
			UserInfoModel userInfoModel = userInfoResult.getUserInfoModel();
			if (userInfoModel != null) {
				ZakerShareDB.getInstance(context).saveLoginOfDolsedid(userInfoModel.getUid());
				ZakerShareDB.getInstance(context).saveLoginTokenOfDolsedid(userInfoModel.get_utoken());
				
				// Only login also writes the uid and token to ZakerShareByFile; register and
				// modifyNickName update ZakerShareDB only.
				ZakerShareByFile.saveString(context, "dlosedid_current_uid_key", userInfoModel.getUid());
				ZakerShareByFile.saveString(context, "dlosedid_current_token_key", userInfoModel.get_utoken());
			}
			File writeFile = mFileManager.getEnableFile(Contant.DataStrDir, "USERINFO", context);
			mFileManager.write(GsonUtils.change2Json(userInfoResult), writeFile, false);
		}

		return userInfoResult;
	}

	/**
	 * logout the current user
	 */
	public void logout() {
		// Empty strings make isLogin return false, because TextUtils.isEmpty is true for "".
		ZakerShareDB.getInstance(context).saveLoginOfDolsedid("");
		ZakerShareDB.getInstance(context).saveLoginTokenOfDolsedid("");
		ZakerShareByFile.saveString(context, "dlosedid_current_uid_key", "");
		ZakerShareByFile.saveString(context, "dlosedid_current_token_key", "");
		String relativeDir = Contant.DataStrDir;
		String fileName = "USERINFO";
		File readFile = mFileManager.getExistFile(relativeDir, fileName, context);
		// A missing cache file is skipped, and the result of delete is not checked.
		if (readFile != null) {
			readFile.delete();
		}
	}

	/**
	 * get user login info
	 * 
	 * @return
	 */
	public UserInfoModel getUserLoginInfo() {
		AppGetUserInfoResult userInfoResult = null;
		String relativeDir = Contant.DataStrDir;
		String fileName = "USERINFO";
		File readFile = mFileManager.getExistFile(relativeDir, fileName, context);
		if (readFile != null) {
			userInfoResult = GsonUtils.change2UserInfoObject(mFileManager.read(readFile));
		}

		// Returns null when the file is absent, cannot be parsed, or holds a result that is not
		// normal.
		if (userInfoResult == null || !userInfoResult.isNormal()) {
			return null;
		} else {
			return userInfoResult.getUserInfoModel();
		}
	}

	/**
	 * judge an user is login or not
	 * 
	 * @return true is login,otherwise not
	 */
	public boolean isLogin() {
		// Only the stored uid decides this; the token is not checked.
		String loginCode = ZakerShareDB.getInstance(context).getLoginOfDolsedid();
		return !TextUtils.isEmpty(loginCode);
	}

	/**
	 * find password
	 * 
	 * @param userName
	 *            the user name which input
	 * @param password
	 *            a clean password
	 * @param vcode
	 *            validate code
	 * @return
	 */
	public WebServiceResult resetPassword(String userName, String password, String vcode) {
		// Uses the same user-name-plus-password hash as login, so the new password matches what
		// login sends later.
		String md5_password = MD5Utils.encodeBy32BitMD5(userName + password);

		Gson gson = new Gson();
		UserInfoModel userInfo = new UserInfoModel();
		userInfo.setId(userName);
		userInfo.setPassword(md5_password);
		String mcode = MD5Utils.encodeBy32BitMD5("YOUR_API_PRIVATE_KEY" + userName + md5_password + vcode);
		WebServiceResult findPassResult = AppService.getInstance().resetPassword(gson.toJson(userInfo), vcode, mcode);

		return findPassResult;
	}

	/**
	 * modify an user nick name
	 * 
	 * @param nickName
	 *            nick name
	 * @return
	 */
	public AppGetUserInfoResult modifyNickName(String nickName) {
		AppGetUserInfoResult modifyNickNameResult = AppService.getInstance().modifyNickName(nickName);

		// A nickname change also rewrites the stored uid and token from the response.
		if (modifyNickNameResult.isNormal()) {
			UserInfoModel userInfoModel = modifyNickNameResult.getUserInfoModel();
			if (userInfoModel != null) {
				ZakerShareDB.getInstance(context).saveLoginOfDolsedid(userInfoModel.getUid());
				ZakerShareDB.getInstance(context).saveLoginTokenOfDolsedid(userInfoModel.get_utoken());
			}
			File writeFile = mFileManager.getEnableFile(Contant.DataStrDir, "USERINFO", context);
			mFileManager.write(GsonUtils.change2Json(modifyNickNameResult), writeFile, false);
		}

		return modifyNickNameResult;
	}

	/**
	 * update user head portrait
	 * 
	 * @param avatar
	 *            avatar address
	 * @return
	 */
	public UserInfoModel updateUserAvatar(String avatar) {
		AppGetUserInfoResult updateUserAvatarResult = AppService.getInstance().updateUserAvatar(avatar);
		// Returns only the model. Null means either a failed request or a response without a
		// model, and in both cases the cache file is not touched.
		if (updateUserAvatarResult.isNormal()) {
			UserInfoModel userInfoModel = updateUserAvatarResult.getUserInfoModel();
			if (userInfoModel != null) {
				File writeFile = mFileManager.getEnableFile(Contant.DataStrDir, "USERINFO", context);
				mFileManager.write(GsonUtils.change2Json(updateUserAvatarResult), writeFile, false);
				return userInfoModel;
			} else
				return null;
		} else
			return null;
	}

	/**
	 * update user address
	 * 
	 * @param addressModel
	 *            address info
	 * @return
	 */
	public AppGetUserInfoResult updateAddress(AddressModel addressModel) {
		// The address id is sent separately as well as inside the JSON of the whole model.
		AppGetUserInfoResult updateAddressResult = AppService.getInstance().updateAddress(addressModel.getAddress_id(),
				new Gson().toJson(addressModel));
		if (updateAddressResult.isNormal()) {
			UserInfoModel userInfoModel = updateAddressResult.getUserInfoModel();
			if (userInfoModel != null) {
				File writeFile = mFileManager.getEnableFile(Contant.DataStrDir, "USERINFO", context);
				mFileManager.write(GsonUtils.change2Json(updateAddressResult), writeFile, false);
			}
		}
		return updateAddressResult;
	}
	
	/**
	 * get order list
	 * @param url
	 * @return
	 */
	public AppGetOrderResult getOrderList(String url) {
		// Passes the call straight to AppService without caching the result.
		AppGetOrderResult orderResult = AppService.getInstance().getOrderList(url);
		return orderResult;
	}

	/**
	 * get collection list
	 * @param url
	 * @return
	 */
	public AppGetActivityListResult getCollectList(String url) {
		// Passes the call straight to AppService; the result is not cached locally.
		AppGetActivityListResult activityListResult = AppService.getInstance().getCollectList(url);
		return activityListResult;
	}
}
