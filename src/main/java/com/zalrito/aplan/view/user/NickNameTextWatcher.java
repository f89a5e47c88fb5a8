/*
 * Enforces NickNameActivity.maxLength after each edit, measured by calculateLength. It deletes
 * characters just before the cursor until the text fits, then restores the cursor.
 */
package com.zalrito.aplan.view.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits the nickname to 10 by NickNameActivity.calculateLength and trims extra input at the cursor.
 */
final class NickNameTextWatcher implements TextWatcher {

	final NickNameActivity activity;
	
	NickNameTextWatcher(
			NickNameActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		int len = activity.nickNameEdit.getText().length();
	}

    @Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

    @Override
	public final void afterTextChanged(Editable s) {
		// The selection is read before trimming, because each delete is counted back from it.
		int editStart = activity.nickNameEdit.getSelectionStart();
		int editEnd = activity.nickNameEdit.getSelectionEnd();

		// 先去掉监听器，否则会出现栈溢出
		activity.nickNameEdit.removeTextChangedListener(activity.textWatcher);

		// Each pass deletes from one before the selection start through the selection end, then
		// moves both ends left. For example, if the text measures one over the limit and one
		// character fixes it, a single pass removes the character just typed.
		while (NickNameActivity.calculateLength(s.toString()) > activity.maxLength) // 当输入字符个数超过限制的大小时，进行截断操作
		{
			s.delete(editStart - 1, editEnd);
			editStart--;
			editEnd--;
		}
		// The cursor goes back to the adjusted start, which is where the deleted text began.
		activity.nickNameEdit.setSelection(editStart);

		// 恢复监听器
		activity.nickNameEdit.addTextChangedListener(activity.textWatcher);
	}
}
