/*
 * Turns a reply into an InfoModel plus two lists of ActivityModel, one for the regular
 * "activities" entries and one for the "promote" entries. Each array element becomes one model,
 * filled from its JSON object in array order.
 */
package com.zalrito.aplan.model.appresult;

import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.InfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppGetActivityListResult extends AppGetBasicResult {

	private static final long serialVersionUID = 1L;
	/**
	 * Replaced on every fill with a non-null object, even when "info" is missing, in which case it
	 * is filled from null.
	 */
	private InfoModel infoModel;
	/**
	 * Created once with the object and only appended to, so calling fillWithJSONObject twice keeps
	 * the first call's entries; it stays empty rather than null when "activities" is missing.
	 */
	private List<ActivityModel> activities = new ArrayList<ActivityModel>();
	/**
	 * Stays null when the reply has no "promote" array; otherwise a fresh list replaces any
	 * earlier one, so callers must check for null before iterating.
	 */
	private List<ActivityModel> promote;

	@Override
	public void fillWithJSONObject(JSONObject resultObject) {
		super.fillWithJSONObject(resultObject);
		if (resultObject != null) {
			JSONObject infoObject = resultObject.optJSONObject("info");
			infoModel = new InfoModel();
			infoModel.fillWithJSONObject(infoObject);
			JSONArray activitiesArray = resultObject.optJSONArray(
					"activities");
			if (activitiesArray != null) {
				for (int i = 0; i < activitiesArray.length(); i++) {
					JSONObject activityObject = activitiesArray
							.optJSONObject(i);
					ActivityModel activityModel = new ActivityModel();
					activityModel.fillWithJSONObject(activityObject);
					activities.add(activityModel);
				}
			}

			// promote
			JSONArray promoteArray = resultObject.optJSONArray("promote");
			if (promoteArray != null) {
				promote = new ArrayList<ActivityModel>();
				for (int i = 0; i < promoteArray.length(); i++) {
					JSONObject promoteObject = promoteArray.optJSONObject(i);
					ActivityModel activityModel = new ActivityModel();
					activityModel.fillWithJSONObject(promoteObject);
					promote.add(activityModel);
				}
			}
		}
	}

	public List<ActivityModel> getActivities() {
		return activities;
	}

	public void setActivities(List<ActivityModel> activities) {
		this.activities = activities;
	}

	public List<ActivityModel> getPromote() {
		return promote;
	}

	public void setPromote(List<ActivityModel> promote) {
		this.promote = promote;
	}

	public InfoModel getInfoModel() {
		return infoModel;
	}

	/**
	 * Sets the value that getInfoModel returns.
	 */
	public void setNext_url(InfoModel infoModel) {
		this.infoModel = infoModel;
	}
}
