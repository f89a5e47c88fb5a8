/*
 * Holds one user's profile, sign-in token and address list, which are filled from a JSON object
 * and passed between Android components as a Parcelable. fillWithJSONObject reads the string
 * fields and turns each entry of the "address" array into an AddressModel. writeToParcel and the
 * Parcel constructor copy the same fields out and back in, so both must keep one fixed order. id
 * and password are not read from JSON here; they only move through the setters and the Parcel.
 */
package com.zalrito.aplan.model.apimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrito.aplan.config.StoragePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoModel extends BasicModel implements Parcelable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String uid;
	private String mobile;
	private String name;
	private String password;
	private String avatar_url;
	private String avatar_middle_url;
	private String _utoken;
	private List<AddressModel> address;

	@Override
	public void fillWithJSONObject(JSONObject dataObject) {
		super.fillWithJSONObject(dataObject);
		if (dataObject != null) {
			try {
				// When a key is missing, the value falls back to StoragePaths.placeholder rather
				// than being left unset.
				setName(dataObject.optString("name", StoragePaths.placeholder));
				setUid(dataObject.optString("uid", StoragePaths.placeholder));
				setAvatar_url(dataObject.optString("avatar_url",
						StoragePaths.placeholder));
				setAvatar_middle_url(dataObject.optString("avatar_middle_url",
						StoragePaths.placeholder));
				set_utoken(dataObject.optString("_utoken",
						StoragePaths.placeholder));
				setMobile(dataObject.optString("mobile",
						StoragePaths.placeholder));
				JSONArray addressArray = dataObject.optJSONArray("address");
				// The list is replaced on every fill, even when "address" is absent or empty, so
				// after a fill getAddress gives an empty list rather than null; for example, a
				// reply without "address" yields a list of size 0.
				address = new ArrayList<AddressModel>();
				if (null != addressArray && addressArray.length() > 0) {
					for (int i = 0; i < addressArray.length(); i++) {
						AddressModel addressModel = new AddressModel();
						addressModel.fillWithJSONObject(addressArray
								.optJSONObject(i));
						address.add(addressModel);
					}
				}
			} catch (Exception e) {
				// An exception partway through stops the remaining assignments but keeps the
				// fields that were already set.
				e.printStackTrace();
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here must match the Parcel constructor exactly: mobile, id, uid, name,
	 * password, avatar_url, avatar_middle_url, _utoken, then the address flag; any mismatch shifts
	 * every later value into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mobile);
		dest.writeString(id);
		dest.writeString(uid);
		dest.writeString(name);
		dest.writeString(password);
		dest.writeString(avatar_url);
		dest.writeString(avatar_middle_url);
		dest.writeString(_utoken);
		// A flag byte records whether the list exists, so a null list is rebuilt as null and an
		// empty list as empty, instead of both coming back the same.
		if (address == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(address);
		}
	}

	/**
	 * Reads the fields in the order writeToParcel wrote them; the AddressModel class loader lets
	 * readList rebuild the list elements.
	 */
	protected UserInfoModel(Parcel in) {
		mobile = in.readString();
		id = in.readString();
		uid = in.readString();
		name = in.readString();
		password = in.readString();
		avatar_url = in.readString();
		avatar_middle_url = in.readString();
		_utoken = in.readString();
		if (in.readByte() == 0x01) {
			address = new ArrayList<AddressModel>();
			in.readList(address, AddressModel.class.getClassLoader());
		} else {
			address = null;
		}

	}

	/**
	 * Android uses this to rebuild instances and arrays from a Parcel, as Parcelable requires.
	 */
	public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
		@Override
		public UserInfoModel createFromParcel(Parcel in) {
			return new UserInfoModel(in);
		}

		@Override
		public UserInfoModel[] newArray(int size) {
			return new UserInfoModel[size];
		}
	};

	public UserInfoModel() {

	}

	public List<AddressModel> getAddress() {
		return address;
	}

	public void setAddress(List<AddressModel> address) {
		this.address = address;
	}

	public String getAvatar_middle_url() {
		return avatar_middle_url;
	}

	public void setAvatar_middle_url(String avatar_middle_url) {
		this.avatar_middle_url = avatar_middle_url;
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public String get_utoken() {
		return _utoken;
	}

	public void set_utoken(String _utoken) {
		this._utoken = _utoken;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
