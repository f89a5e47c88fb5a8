/*
 * Performs CacheCleaner's deletions off the main thread. onPreExecute shows a non-cancelable
 * progress dialog stored on the owner. doInBackground runs the deletions selected by mode.
 * onPostExecute dismisses the dialog and then kills the app's own process. Keeping the dialog on
 * the owner lets a later task see whether one is already showing.
 */
package com.zalrito.aplan.util;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Process;

import java.io.File;

final class ClearTask extends AsyncTask<Void,Void,Void> {
    final CacheCleaner owner;
    /**
     * Selects which deletions run; the default clears both app data and the external folder.
     */
    int mode = CacheCleaner.TYPE_CLEAR_ALL;

    ClearTask(CacheCleaner owner) {
        this.owner = owner;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return runClear();
    }

    private void clearAppCaches() {
        // The steps share one try block, so an exception in any step skips those after it; it is
        // logged, not rethrown.
        try {
            CacheCleaner.clearDatabases(owner.context);
            CacheCleaner.clearSharedPrefs(owner.context);
            CacheCleaner.deletePath(owner.context.getCacheDir().getAbsolutePath());
            CacheCleaner.deletePath(owner.context.getFilesDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearExternalDir(){
        try {
            File rootPath = Environment.getExternalStorageDirectory();
            // Removes a fixed-named folder at the root of external storage, including its whole
            // tree.
            CacheCleaner.deletePath(new File(rootPath, "HappyTime").getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Void runClear() {
        switch (mode) {
            case CacheCleaner.TYPE_APP_CLEAR:
                clearAppCaches();
                break;
            case CacheCleaner.TYPE_EXTERNAL_DIR_CLEAR:
                //清除SD下的缓存文件、
                clearExternalDir();
                break;
            case CacheCleaner.TYPE_CLEAR_ALL:
                clearAppCaches();
                clearExternalDir();
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // A dialog is created only if none is left from an earlier run.
        if (owner.progressDialog == null) {
            owner.progressDialog = new ProgressDialog(owner.context);
            owner.progressDialog.setCancelable(false);
            owner.progressDialog.show();
        }
    }

    @Override
    protected final void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
            owner.progressDialog = null;
        }
        // Ends the app's own process once deletion finishes, so in-memory state is discarded along
        // with the files.
        Process.killProcess(Process.myPid());
    }

}
