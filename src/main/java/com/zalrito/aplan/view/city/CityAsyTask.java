/*
 * For FIND_CITY_INFO_TASK, fetches the city list either online or through AppService.getCityList.
 * On the main thread it then stores today's date and the located city in ZakerShareDB_II and
 * passes the list to the registered OnFindCityTaskFinish. The result travels through
 * publishProgress rather than the return value, so onPostExecute has nothing to deliver.
 * UrlUtils.context must be set first, and the listener must be set before the progress update
 * runs, or no date or city is saved and no callback fires.
 */
package com.zalrito.aplan.view.city;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.zalrito.aplan.model.apimodel.CityModel;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.model.appresult.CityListResult;
import com.zalrito.aplan.model.sharepreference.ZakerShareDB_II;
import com.zalrito.aplan.util.DateUtils;
import com.zalrito.aplan.util.UrlUtils;

public class CityAsyTask extends AsyncTask<Void, Object, Object> {
	private WeatherTaskType taskType;
	private OnFindCityTaskFinish onWeatherTaskFinish;
	private double mLatitude, mLongitude;
	private String cityName;


	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Only FIND_CITY_INFO_TASK triggers any fetch; the other values do nothing beyond saving
	 * coordinates.
	 */
	public enum WeatherTaskType {
		FIND_CITY_INFO_TASK, FIND_WEATHER_TASK,FIND_NEW_WEATHER_TASK
	}

	private boolean isGetOnline;

	public CityAsyTask(WeatherTaskType taskType, double latitude,
                       double longitude, boolean isGetOnline) {
		this.taskType = taskType;
		this.mLatitude = latitude;
		this.mLongitude = longitude;
		this.isGetOnline = isGetOnline;
	}

	/**
	 * Coordinates stay 0 and isGetOnline stays false, so this constructor saves no location and
	 * uses AppService.getCityList.
	 */
	public CityAsyTask(WeatherTaskType taskType) {
		this.taskType = taskType;
	}



	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Object doInBackground(Void... arg0) {
		// Zero means "no fix", so a coordinate lying exactly on the equator or prime meridian is
		// not saved either.
		if (mLatitude != 0 && mLongitude != 0) {
			ZakerShareDB_II mZakerShareDB_II = ZakerShareDB_II
					.getInstance(UrlUtils.context);
			mZakerShareDB_II.saveLocation(mLatitude, mLongitude);
		}
		if (taskType == WeatherTaskType.FIND_CITY_INFO_TASK) {
			CityListResult mWeatherListCityResult;
			if (isGetOnline)
				mWeatherListCityResult = AppService.getInstance()
						.getCityListOnLine();
			else
				mWeatherListCityResult = AppService.getInstance()
						.getCityList();
			// Delivers this result, which may be null, to onProgressUpdate on the main thread.
			publishProgress(mWeatherListCityResult);
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		ZakerShareDB_II mZakerShareDB_II = ZakerShareDB_II
				.getInstance(UrlUtils.context);
		if (taskType == WeatherTaskType.FIND_CITY_INFO_TASK) {
			if(values!=null&&values.length>0){
				if (onWeatherTaskFinish != null) {

					mZakerShareDB_II.saveLastLocationDate(DateUtils.getToday());
					CityListResult cityListResult = (CityListResult) values[0];
					// The located city is stored only when coordinates were given and the returned
					// code is non-empty; with the one-argument constructor this block is skipped,
					// but the callback still fires.
					if (cityListResult != null && mLatitude != 0
							&& mLongitude != 0) {
						CityModel cityModel = cityListResult.getLbs_city();

						if (!TextUtils.isEmpty(cityModel.getCode())) {
							mZakerShareDB_II.saveLocationCity(cityModel.getName());
							mZakerShareDB_II.saveUserCity(cityModel.getCode());
						}
					}
					onWeatherTaskFinish.OnFindCityFinish((CityListResult) values[0]);
				}
			}
			else{
				if(onWeatherTaskFinish!=null)
					onWeatherTaskFinish.OnFindCityFinish( null);

			}

		}

	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

	}

	public interface OnFindCityTaskFinish {
		public void OnFindCityFinish(CityListResult cityInfoResult);
	}

	public interface OnFavoriteTaskStat {
		public void onFavoriteTaskFinish(Object result);
	}

	public OnFindCityTaskFinish getOnWeatherTaskFinish() {
		return onWeatherTaskFinish;
	}

	public void setOnWeatherTaskFinish(
			OnFindCityTaskFinish onWeatherTaskFinish) {
		this.onWeatherTaskFinish = onWeatherTaskFinish;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		Log.d("weather", "WeatherAsyncTask.........finalize..........");
	}

}
