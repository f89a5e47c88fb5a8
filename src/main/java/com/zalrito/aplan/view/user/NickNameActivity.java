/*
 * Screen for editing the nickname. It prefills the field from the "nick_name_flag" extra, puts the
 * cursor at the end and attaches a watcher for the length limit. onUpdateResult restores the save
 * button and, on success, broadcasts the updated user model under "update_user_info_action" before
 * closing.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;

/**
 * 修改昵称
 */
public class NickNameActivity extends BaseActivity {

	EditText nickNameEdit;
    TextView saveButton;
    final int maxLength = 10;
	private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_modify_nickname);

        TextView title = (TextView) findViewById(R.id.header_left_title);
        title.setText(getString(R.string.title_activity_nickname));
        title.setTextColor(getResources().getColor(R.color.white));

        saveButton = (TextView) findViewById(R.id.user_modify_nickname_button);
		nickNameEdit = (EditText) findViewById(R.id.user_modify_nickname_text);
		// The starting intent must carry extras; if "nick_name_flag" is absent, the field starts
		// empty.
		String nickNameFrom = getIntent().getExtras().getString("nick_name_flag");
		nickNameEdit.setText(nickNameFrom);
		Editable ea = nickNameEdit.getText();
		nickNameEdit.setSelection(ea.length());
		nickNameEdit.addTextChangedListener(textWatcher);

		headerView = findViewById(R.id.header_content_view);
		headerView.setBackgroundColor(getResources().getColor(R.color.common_color_green));

		saveButton.setOnClickListener(new NickNameSubmitClickListener(this));
		findViewById(R.id.header_back).setOnClickListener(new NickNameBackClickListener(this));
	}

    //计算字数：ASCII字符算半个，其余算一个，四舍五入
    static long calculateLength(CharSequence text) {
        double len = 0.0;
        for (int i = 0; i < text.length(); i++) {
            int code = text.charAt(i);
            if (code > 0 && code < 127) {
                len += 0.5;
            } else {
                len += 1.0;
            }
        }
        return Math.round(len);
    }

    //限制字数
    TextWatcher textWatcher = new NickNameTextWatcher(this);

    /**
	 * async callback
	 *
	 * @param result result object
	 */
	public final void onUpdateResult(AppGetUserInfoResult result) {
		// The button is reset before the result is checked, so every outcome re-enables saving.
		saveButton.setText(getString(R.string.user_register_finish));
		saveButton.setEnabled(true);
		saveButton.setBackgroundResource(R.drawable.circle_button_green_bg_selector);
        // A null result shows the fixed error toast; a non-normal result shows the server's
        // message instead, and the screen stays open in both cases.
        if (result == null) {
            // handle error
            showToast(R.string.user_new_nickname_error);
        } else if (result.isNormal()) {
            // 返回成功
            showToast(R.string.user_new_nickname_success);
            // broadcast
            Intent intent = new Intent();
            intent.setAction("update_user_info_action");
            Bundle bundle = new Bundle();
            bundle.putSerializable("userinfo_flag", result.getUserInfoModel());
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        } else {
            showToast(result.getMsg());
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
