/*
 * Handler callback for ActivityListFragment that maps message codes to UI: 0 shows the loading
 * view, 1 the network-error view, and 2 a net_error toast through MainActivity. Other codes do
 * nothing.
 */
package com.zalrito.aplan.view.main;

import android.os.Handler;
import android.os.Message;

import com.zalrito.aplan.R;

final class FragmentMessageHandler implements Handler.Callback {
    final ActivityListFragment fragment;

    FragmentMessageHandler(final ActivityListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        int what = message.what;

        if (what == 0) {
            this.fragment.loadingView.showLoading();
        } else if (what == 1) {
            this.fragment.loadingView.showNetError();
        } else if (what == 2) {
            ((MainActivity) this.fragment.getActivity()).showToast(R.string.net_error);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
