/*
 * Adds or cancels a collect entry through AppService for the id given to execute. It then hands
 * the result and the add/cancel flag back to the launching screen on the main thread. Only
 * ActivityDetailActivity and BaseWebViewActivity receive the callback; any other activity gets
 * nothing.
 */
package com.zalrito.aplan.view.activities;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.network.WebServiceResult;
import com.zalrito.aplan.view.components.BaseWebViewActivity;

import java.lang.ref.WeakReference;

public class CollectActivityTask extends AsyncTask<String, Object, WebServiceResult>
    {
        /**
         * Weak, so a pending request does not keep a closed activity in memory; it may read null
         * by the time the result arrives.
         */
        WeakReference<Activity> reference;
        private boolean isAddCollect = true;

        public CollectActivityTask(Activity activity, boolean isAddCollect) {
            reference = new WeakReference<Activity>(activity);
            this.isAddCollect = isAddCollect;
        }

        @Override
        protected WebServiceResult doInBackground(String ... params)
        {
            WebServiceResult result = null;
            if (isAddCollect)
            {
                // params[0] is the first argument to execute, so at least one must be passed.
                result = AppService.getInstance().addCollect(params[0]);
            }
            else
            {
                result = AppService.getInstance().cancleCollect(params[0]);
            }
            return result;
        }

        @Override
        protected void onPostExecute(WebServiceResult result)
        {
            // instanceof is false for a cleared reference, so a collected activity is skipped.
            if(reference.get() instanceof ActivityDetailActivity){
                ActivityDetailActivity activity = (ActivityDetailActivity)reference.get();
                if(activity != null) activity.onCollectResult(result,isAddCollect);
            }else if(reference.get() instanceof BaseWebViewActivity){
                BaseWebViewActivity activity =  (BaseWebViewActivity)reference.get();
                if(activity != null) activity.onCollectResult(result,isAddCollect);
            }
        }
    }
