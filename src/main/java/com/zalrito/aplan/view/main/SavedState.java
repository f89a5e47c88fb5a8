/*
 * Adds the strip's current tab position to the parent view's saved state; writeToParcel and the
 * Parcel constructor must write and read the int in the same order.
 */
package com.zalrito.aplan.view.main;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

// 保存实例
class SavedState extends View.BaseSavedState {
	// 进行int值的存储。
	int position;

	public SavedState(Parcelable superState) {
		super(superState);
	}

	// 供SavedStateCreator从Parcel中恢复时使用
	SavedState(Parcel in) {
		super(in);
		position = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(position);
	}

	public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
}
