/*
 * Background loader for the city list. doInBackground saves any given coordinates, fetches the
 * list from AppService and passes it to publishProgress, so onProgressUpdate hands it to the
 * callback on the UI thread; onPostExecute gets null and adds nothing. Only FIND_CITY_INFO_TASK
 * loads anything; other types finish without a callback.
 */
package com.zalrito.aplan.view.city;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.zalrito.aplan.model.apimodel.CityModel;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.model.appresult.CityListResult;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.DateUtils;
import com.zalrito.aplan.util.UrlHelper;

public final class CityInfoTask extends AsyncTask<Void, Object, Object> {
    private CityTaskType taskType;
    private CityListCallback callback;
    private double latitude;
    private double longitude;
    /**
     * True only through the coordinate constructor, which switches the fetch to getCityListOnLine.
     */
    private boolean useOnlineData;

    public CityInfoTask(CityTaskType taskType) {
        this.taskType = taskType;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Void... params) {
        // A zero latitude or longitude counts as no location, so nothing is saved.
        if (latitude != 0 && longitude != 0) {
            RootSettings.getInstance(UrlHelper.appContext);
            RootSettings.saveLocation(latitude, longitude);
        }

        if (taskType == CityTaskType.FIND_CITY_INFO_TASK) {
            Object result = useOnlineData ? AppService.getInstance().getCityListOnLine() : AppService.getInstance().getCityList();
            publishProgress(result);
        }
        return null;
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        RootSettings.getInstance(UrlHelper.appContext);

        if (taskType == CityTaskType.FIND_CITY_INFO_TASK) {
            if (values != null && values.length > 0) {
                if (callback != null) {
                    // Today's date is saved as the last location date on every delivery with a
                    // callback, even when the result is null.
                    RootSettings.setLastLocationDate(DateUtils.getToday());
                    CityListResult cityListResult = (CityListResult)values[0];
                    // The located city is applied only for tasks given coordinates, and a located
                    // city with an empty code leaves the saved city unchanged.
                    if ((cityListResult != null) && (latitude != 0) && (longitude != 0)) {
                        CityModel cityModel = cityListResult.getLbs_city();
                        if (!TextUtils.isEmpty(cityModel.getCode())) {
                            RootSettings.setWeatherCity(cityModel.getName());
                            RootSettings.setCity(cityModel.getCode());
                        }
                    }


                    callback.onCityListLoaded((CityListResult)values[0]);
                }
            } else {
                if (callback != null) {
                    callback.onCityListLoaded(null);
                }
            }
        }
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
    }

    public final void setCallback(CityListCallback callback) {
        this.callback = callback;
    }

    public CityInfoTask(CityTaskType taskType, double latitude, double longitude) {
        this.taskType = taskType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.useOnlineData = true;
    }

    /**
     * Logs when the task object is collected.
     */
    protected final void finalize() throws Throwable {
        super.finalize();
        Log.d("weather", "WeatherAsyncTask.........finalize..........");
    }

}
