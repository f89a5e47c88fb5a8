/*
 * Cancelable progress dialog in the CustomDialog style, with its content inflated from
 * progress_dialog_content. The message TextView is looked up in that inflated view and held in a
 * field.
 */
package com.zalrito.aplan.view.components;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrito.aplan.R;

/**
 * 对话框进度条
 */
public final class ProgressDialog2 extends Dialog {
	private Context context;
	private TextView messageView;

	public ProgressDialog2(Context aContext) {
		super(aContext, R.style.CustomDialog);
		this.context = aContext;
		LayoutInflater inflater = getLayoutInflater();
		
		View contentView = inflater.inflate(
				R.layout.progress_dialog_content, null);

		setContentView(contentView);
		messageView = (TextView) contentView
				.findViewById(R.id.progress_dialog_content_message);
		// Lets the back key dismiss the dialog.
		setCancelable(true);
	}

}
