/*
 * Serves the category list from a cached JSON file when the stored last-update time is at most two
 * hours old and no immediate refresh is flagged, and from the server otherwise.
 * getLocalCategoryInfo is the entry point. It reads the cache through findCategoryFromLocal and
 * falls back to getCategoryOnLine, which writes each normal response to the same file name that
 * findCategoryFromLocal reads.
 */
package com.zalrito.aplan.view.main;

import android.content.Context;

import com.zalrito.aplan.global.Contant;
import com.zalrito.aplan.manager.AppBaseService;
import com.zalrito.aplan.model.appresult.AppGetCategoryListResult;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.model.sharepreference.ZakerShareDB_II;
import com.zalrito.aplan.util.GsonUtils;
import com.zalrito.aplan.util.UrlUtils;

import java.io.File;

/**
 * 管理 category 相关的请求与本地缓存
 * 
 */
public class AppCategoryService extends AppBaseService {

	/**
	 * Cache lifetime in milliseconds: 3600 * 2 * 1000 = 7,200,000. This fits in int arithmetic
	 * before being widened to long.
	 */
	private final long mUpdateCategoryInterval = 3600 * 2 * 1000;// 2个小时
	
	public AppCategoryService(Context context) {
		super(context);
	}

	/**
	 * 从服务器获取分类信息
	 * 
	 * @return
	 */
	public AppGetCategoryListResult getCategoryOnLine() {
		AppGetCategoryListResult mCategoryListResult = AppService.getInstance().getCategoryList();
		// Only normal results are written, so a failed request leaves the previous cached file in
		// place.
		if (mCategoryListResult.isNormal()) {
			// 缓存到本地
			File writeFile = mFileManager.getEnableFile(Contant.DataStrDir, "CATEGORYINFONAME", context);
			mFileManager.write(GsonUtils.change2Json(mCategoryListResult), writeFile, false);
		}
		return mCategoryListResult;
	}
	
	/**
	 * 获取分类信息
	 * 从本地提取
	 * @return
	 */
	public AppGetCategoryListResult getLocalCategoryInfo() {
		ZakerShareDB_II mZakerShareDB_II = ZakerShareDB_II.getInstance(UrlUtils.context);
		long lastLocationDate = mZakerShareDB_II.getLastUpdateCategoryDate(); // 上次更新 category 时间
		boolean isUpdateNow = mZakerShareDB_II.isUpdateCategoryNow(); // 是否立即更新
		long nowDate = System.currentTimeMillis();
		AppGetCategoryListResult mCategoryListResult = null;
		//如果不需要重新获取数据，从本地读取
		if(!isUpdateNow && (nowDate-lastLocationDate)<=mUpdateCategoryInterval){
			//先从原文件读取
			mCategoryListResult = findCategoryFromLocal();
			// Treats a missing file, an unparseable file or an empty list as no cache. For
			// example, if the last update was one hour ago (3,600,000 ≤ 7,200,000) but the file is
			// absent, the server is asked anyway, and this path does not save a new update time.
			if(mCategoryListResult==null || mCategoryListResult.getCategories().size()<1){
				mCategoryListResult = getCategoryOnLine();
			}
		}else{
			mCategoryListResult = getCategoryOnLine();
			if(mCategoryListResult.isNormal()){
				// The timestamp moves only after a normal server result, so a failed refresh is
				// retried on the next call.
				mZakerShareDB_II.saveLastUpdateCategoryDate();
			}
		}
		return mCategoryListResult;
	}

	/**
	 * 从本地文件中获取
	 * 
	 * @return
	 */
	public AppGetCategoryListResult findCategoryFromLocal() {
		String relativeDir = Contant.DataStrDir;
		String fileName = "CATEGORYINFONAME";
		File readFile = mFileManager.getExistFile(relativeDir, fileName, context);
		return readFile == null ? null : GsonUtils.change2CategoryObject(mFileManager.read(readFile));
	}
}
