/*
 * Keeps one CommonApiModel for the whole process behind a lazily created shared instance.
 */
package com.zalrito.aplan.model.appresult;

import com.zalrito.aplan.model.apimodel.CommonApiModel;

public class AppCommonApiService {

	private CommonApiModel apiModel;
	public AppCommonApiService() {
		apiModel = new CommonApiModel();
	}
	
	private static AppCommonApiService asInstance = null;
	/**
	 * Synchronized so two threads calling for the first time at once get the same object; the
	 * constructor is public, so instances made with new do not share this model.
	 */
	public synchronized static AppCommonApiService getInstance() {
		AppCommonApiService asResult;
		if (asInstance != null) {
			asResult = asInstance;
		}else {
			AppCommonApiService asInstance = new AppCommonApiService();
			AppCommonApiService.asInstance = asInstance;
			asResult = asInstance;
		}
		return asResult;
	}

	public CommonApiModel getApiModel() {
		return apiModel;
	}

	public void setApiModel(CommonApiModel apiModel) {
		this.apiModel = apiModel;
	}
}
