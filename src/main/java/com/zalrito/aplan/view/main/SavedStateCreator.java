package com.zalrito.aplan.view.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds the tab strip's SavedState.
 */
final class SavedStateCreator implements Parcelable.Creator {

    SavedStateCreator() {
        super();
    }

    @Override
    public final Object createFromParcel(final Parcel source) {
        Object state = new SavedState(source, ((byte) 0));
        return ((SavedState) state);
    }

    @Override
    public final Object[] newArray(final int size) {

        final Object[] states = ((Object[]) new SavedState[size]);
        return states;
    }
}
