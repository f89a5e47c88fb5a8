/*
 * Parcelable creator that rebuilds SavedState objects from a Parcel and makes SavedState arrays of
 * the requested size.
 */
package com.zalrito.aplan.view.main;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    SavedStateCreator() {
        super();
    }

    @Override
    public final Object createFromParcel(final Parcel source) {
        return new SavedState(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new SavedState[size];
    }
}
