/*
 * Checks in the background whether the server offers a newer app version and, if so, opens
 * UpdateDialogActivity with the version details packed by generateUpdateIntent. onPreExecute and
 * onPostExecute report to an optional ICheckVersionListener, and the state field carries
 * HasNewVersion, NoNewVersion or Downloading from the background step to that listener. Each check
 * writes the has-new-version flag in BoxPreferences. A download flagged as started in
 * BoxPreferences suppresses the dialog. The automatic path is throttled by the last check time and
 * shows each remote version at most once; the settings path always checks.
 */
package com.zalrito.aplan.view.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.model.appresult.AppVersionResult;
import com.zalrito.aplan.model.storage.BoxPreferences;

public class CheckAppVersionTask extends AsyncTask<String, String, AppVersionResult> {
    /**
     * State codes handed to ICheckVersionListener.onCheckEnd.
     */
    public static final int HasNewVersion = 0;
    public static final int NoNewVersion = 1;
    public static final int Downloading = 2;

    public CheckAppVersionTask(Context context) {
        this.context = context;

    }

    /**
     * With isSettingUpdate true, the two-hour throttle is skipped, the listener hears the result,
     * and the dialog opens at once instead of after a delay.
     */
    public CheckAppVersionTask(Context context, boolean isSettingUpdate) {
        this.context = context;
        this.isSettingUpdate = isSettingUpdate;
    }


    final String TAG = CheckAppVersionTask.class.getSimpleName();
    private Context context = null;
    /**
     * Set by stop(); it only blocks the dialog on the settings path.
     */
    boolean isStop = false;
    boolean isSettingUpdate = false;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order.
     */
    int state = NoNewVersion;
    ICheckVersionListener checkListener = null;

    public ICheckVersionListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(ICheckVersionListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * 请求从网络获取要升级的最新版本信息
     */
    private AppVersionResult getVersion() {
        AppVersionResult result = null;
        // For the "SAMSUNG" channel no request is made, null is returned and the has-new-version
        // flag is left untouched.
        if (!"SAMSUNG".equals(AppConfig.channel)) {
            Log.i(TAG, "开始检查版本");
            AppService service = AppService.getInstance();
            String currentVersion = AppConfig.appVersion;
            AppVersionResult tResult = null;
            tResult = service.getVersion_OL();
            // A result is returned only when the response is normal and its version is newer;
            // otherwise the flag is reset to false.
            if (tResult != null && tResult.isNormal()
                    && isVersionNew(currentVersion, tResult.getVersion())) {
                BoxPreferences.getInstance(context).setHasNewVersion(true);
                state = HasNewVersion;
                result = tResult;
            } else {
                BoxPreferences.getInstance(context).setHasNewVersion(false);
            }

        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (checkListener != null)
            checkListener.onCheckStart();
    }

    @Override
    protected AppVersionResult doInBackground(String... params) {
        AppVersionResult result = null;
        if (!isSettingUpdate) {
            long currentTime = System.currentTimeMillis();
            // If the last full check was under 2 * 60 * 60 * 1000 = 7,200,000 ms ago, the version
            // is still queried to refresh the flag and state, but result stays null, so no dialog
            // opens. For example, a last check one hour ago takes this branch; one three hours ago
            // stores the new time and does a full check.
            if (currentTime - BoxPreferences.getInstance(context).getLastCheckTime() < 2 * 60 * 60 * 1000) {
                Log.e(TAG, "No Check in 2 hours");
                AppService service = AppService.getInstance();
                String currentVersion = AppConfig.appVersion;
                AppVersionResult tResult = null;
                tResult = service.getVersion();
                if (tResult.isNormal()
                        && isVersionNew(currentVersion, tResult.getVersion())) {
                    BoxPreferences.getInstance(context).setHasNewVersion(true);
                    state = HasNewVersion;
                    Log.e(TAG, "Has New");
                } else {
                    BoxPreferences.getInstance(context).setHasNewVersion(false);
                }
            } else {
                BoxPreferences.getInstance(context).setLastCheckTime(currentTime);
                result = getVersion();
            }
        } else {
            // The settings path checks every time and does not touch the stored last check time.
            result = getVersion();
        }
        return result;
    }


    @Override
    protected void onPostExecute(AppVersionResult result) {
        super.onPostExecute(result);
        // A true start-check flag means a download is running, set by
        // DownloadNewVersionTask.startDownload, so no dialog is shown.
        if (result != null && !BoxPreferences.getInstance(context).isStartCheck()) {
            // A non-null result here means state is HasNewVersion, so the listener is told of the
            // new version before the dialog opens.
            if (isSettingUpdate) {
                if (checkListener != null) {
                    checkListener.onCheckEnd(state);
                }
                Intent intent = generateUpdateIntent(result);
                BoxPreferences.getInstance(context)
                        .saveBoolean(
                                UpdateDefine.UPDATEFLAG,
                                true);
                if (!isStop)
                    context.startActivity(intent);
            } else {
                // The automatic path shows each remote version once. With lastVersion "2.1.0", a
                // remote "2.1.0" is not newer and is skipped; a remote "2.2.0" is shown and
                // becomes the new lastVersion.
                if (BoxPreferences.getInstance(context).getLastVersion() == null ||
                        isVersionNew(BoxPreferences.getInstance(context).getLastVersion(), result.getVersion())) {
                    final Intent intent = generateUpdateIntent(result);
                    // The intent carries FLAG_ACTIVITY_NEW_TASK, so it can be started from the
                    // application context one second later, after the task has finished. The
                    // Handler is created in onPostExecute, on the main thread, and uses that
                    // thread's looper.
                    final Context applicationContext = this.context.getApplicationContext();
                    new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            applicationContext.startActivity(intent);
                            return false;
                        }
                    }).sendEmptyMessageDelayed(0, 1000);
                    BoxPreferences.getInstance(context)
                            .saveBoolean(
                                    UpdateDefine.UPDATEFLAG,
                                    true);
                    BoxPreferences.getInstance(context).setLastVersion(result.getVersion());
                }

            }
        } else if (isSettingUpdate && checkListener != null) {
            // This branch covers a null result or a running download, on the settings path only. A
            // running download reports Downloading; otherwise state stays NoNewVersion, since the
            // settings check sets HasNewVersion only together with a non-null result.
            if (BoxPreferences.getInstance(context).isStartCheck())
                state = Downloading;
            checkListener.onCheckEnd(state);
        }
    }

    /**
     * This method is generate UpdateDialogActivity need intent object.
     */
    protected Intent generateUpdateIntent(
            AppVersionResult result) {

        // The URL is parsed into a Uri and turned back into a string for the extra.
        Uri downUrl = Uri.parse(result.getUrl());

        Intent i = new Intent();
        i.putExtra(UpdateDefine.UPDATE_VERSION_KEY, result.getVersion());
        i.putExtra(UpdateDefine.UPDATE_TITLE_KEY, result.getTitle());
        i.putExtra(UpdateDefine.UPDATE_CONTENTDES_KEY, result.getDescription());
        i.putExtra(UpdateDefine.UPDATE_DOWNLOAD_URL_KEY, downUrl.toString());
        i.putExtra(UpdateDefine.UPDATE_ISHOWTIP_KEY, true);
        i.putExtra(UpdateDefine.UPDATE_COMPONENTNAME_KEY, result.getComponentName());
        i.putExtra(UpdateDefine.UPDATE_BUTTONTITLE_KEY, result.getDownloadText());
        i.putExtra(UpdateDefine.UPDATE_MARKETURI_KEY, result.getMarketUri());
        i.putExtra(UpdateDefine.UPDATE_WEBURL_KEY, result.getWebUrl());
        i.putExtra(UpdateDefine.UPDATE_MARKETDOWNLOAD_URL, result.getMarketDownloadUrl());
        i.putExtra(UpdateDefine.UPDATE_MARKETDOWNLOADDIALOG_TITLE, result.getMarketDownloadDialogTitle());
        i.putExtra(UpdateDefine.UPDATE_MARKETDOWNLOADDIALOG_CONTENT, result.getMarketDownloadDialogContent());
        i.putExtra(UpdateDefine.UPDATE_MARKETDOWNLOADDIALOG_YES, result.getMarketDownloadDialogYes());
        i.putExtra(UpdateDefine.UPDATE_MARKETDOWNLOADDIALOG_NO, result.getMarketDownloadDialogNo());
        i.putExtra(UpdateDefine.UPDATE_IS_SPECAIL_MARTKET, result.getIsMarketSpecial());
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent may be started from a non-activity
        // context.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(context, UpdateDialogActivity.class);
        return i;
    }

    /**
     * 使用 . 来分割版本信息
     *
     * @param currentVer xxxx.xx.x
     * @param webVer     xxx.x.x
     * @return true or false
     */
    public boolean isVersionNew(String currentVer, String webVer) {
        // Splits each version at its first and last dot into major, minor and build, then compares
        // them in that order. It returns true only when webVer is strictly greater; a null
        // argument gives false. For example, "2.10.3" against "2.9.7" is false, because the majors
        // are equal and 10 > 9.
        boolean result = false;
        if (currentVer != null && webVer != null) {
            // A version without a dot keeps minor and build at -1, so "3" against "3.0" is true:
            // the majors are equal and -1 < 0.
            int currentMajor = -1, currentMin = -1, currentBuild = -1, newMajor = -1, newMin = -1, newBuild = -1;
            if (currentVer.indexOf(".") != -1) {

                String temp = currentVer;
                int first = temp.indexOf(".");
                currentMajor = Integer.valueOf(temp.substring(0, first));
                temp = temp.substring(first + 1);
                int second = currentVer.lastIndexOf(".");
                if (second != first) {
                    // Traced for "12.3.45": first = 2 and temp = "3.45"; second = 4, so minor =
                    // temp.substring(0, 1) = "3"; temp becomes ".45" and build = "45".
                    currentMin = Integer.valueOf(temp.substring(0, second - first - 1));
                    temp = temp.substring(second - first - 1);
                    currentBuild = Integer.valueOf(temp.substring(1));
                } else {
                    // With exactly one dot the build defaults to 0, so "1.2" against "1.2.1"
                    // compares 0 < 1 and is true.
                    currentMin = Integer.valueOf(temp.substring(0));
                    currentBuild = 0;
                }
            } else {
                currentMajor = Integer.valueOf(currentVer);
            }
            if (webVer.indexOf(".") != -1) {

                String temp = webVer;
                int first = temp.indexOf(".");
                newMajor = Integer.valueOf(temp.substring(0, first));
                temp = temp.substring(first + 1);
                int second = webVer.lastIndexOf(".");
                if (second != first) {
                    newMin = Integer.valueOf(temp.substring(0, second - first - 1));
                    temp = temp.substring(second - first - 1);
                    newBuild = Integer.valueOf(temp.substring(1));
                } else {
                    newMin = Integer.valueOf(temp.substring(0));
                    newBuild = 0;
                }
            } else {
                newMajor = Integer.valueOf(webVer);
            }
            if (currentMajor < newMajor) {
                result = true;
            } else if (currentMajor == newMajor) {
                if (currentMin < newMin)
                    result = true;
                else if (currentMin == newMin) {
                    if (currentBuild < newBuild)
                        result = true;
                }
            }
        }
        return result;
    }

    /**
     * Only prevents the settings path from starting the dialog; the background check itself keeps
     * running.
     */
    public void stop() {
        isStop = true;
    }

    /**
     * Both callbacks are invoked from onPreExecute and onPostExecute, so they run on the main
     * thread.
     */
    public interface ICheckVersionListener {
        public void onCheckEnd(int state);

        public void onCheckStart();
    }
}
