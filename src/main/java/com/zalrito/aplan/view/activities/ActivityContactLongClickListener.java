/*
 * On a long press, copies the phone text of the first contact of the activity shown in
 * ActivityDetailActivity to the clipboard, then confirms it with a toast.
 */
package com.zalrito.aplan.view.activities;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ContactModel;

final class ActivityContactLongClickListener implements View.OnLongClickListener {
    final ActivityDetailActivity activity;

    ActivityContactLongClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final boolean onLongClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy happens only on HONEYCOMB or later and only when the contact list is non-null
        // and non-empty; otherwise the press changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && activity.activityModel.getContacts() != null && activity.activityModel.getContacts().size() > 0) {
            ContactModel contact = activity.activityModel.getContacts().get(0);
            clipboard.setText(contact.getTel_text());
            activity.showToast(activity.getString(R.string.about_us_copy_notice) + contact.getTel_text());
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
