// Stand-in for Tencent's QQ SDK: the listener a share reports to.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
