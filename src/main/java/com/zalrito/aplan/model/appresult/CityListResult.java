/*
 * Parses a city-list response into three parts: a full city list, a hot-city list and one
 * location-based city. Each array element becomes a new CityModel filled from its own JSON object.
 * Hot cities are all given the letter "#". The base class fills its fields first, and a null JSON
 * adds nothing here.
 */
package com.zalrito.aplan.model.appresult;

import com.zalrito.aplan.model.apimodel.CityModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityListResult extends AppGetBasicResult  {
	private static final long serialVersionUID = 1L;
	/**
	 * Both lists start empty and fillWithJSONObject only appends to them, so filling the same
	 * object twice doubles the entries.
	 */
	private List<CityModel> cities= new ArrayList<CityModel>();
	private List<CityModel> hot_cities= new ArrayList<CityModel>();
	private CityModel lbs_city = new CityModel();
	
	@Override
	public void fillWithJSONObject(JSONObject json) {
		super.fillWithJSONObject(json);
		// A null response leaves both lists empty and lbs_city in its default state.
		if(json!=null){
			JSONArray jsonArray=  json.optJSONArray("cities");
			// A missing or non-array "cities" key skips the loop, and the list stays empty.
			if(jsonArray!=null){
				for(int i=0;i<jsonArray.length();i++){
					JSONObject cityJson  = jsonArray.optJSONObject(i);
					CityModel cityModel= new CityModel();
					cityModel.fillWithJSONObject(cityJson);
					cities.add(cityModel);
				}
			}
			jsonArray=  json.optJSONArray("hot_cities");
			if(jsonArray!=null){
				for(int i=0;i<jsonArray.length();i++){
					JSONObject cityJson  = jsonArray.optJSONObject(i);
					CityModel cityModel= new CityModel();
					cityModel.fillWithJSONObject(cityJson);
					// Every hot city gets the letter "#" whatever its JSON says, so they group
					// under one heading apart from the lettered cities.
					cityModel.setLetter("#");
					hot_cities.add(cityModel);
				}
			}

			 // The existing lbs_city instance is filled in place rather than replaced, so a
			 // reference taken from getLbs_city before the fill sees the new values.
			 JSONObject jsonObject =  json.optJSONObject("lbs_city");
			 lbs_city.fillWithJSONObject( jsonObject);

		}

	}
	
	public List<CityModel> getCities() {
		return cities;
	}
	public void setCities(List<CityModel> cities) {
		this.cities = cities;
	}
	public List<CityModel> getHot_cities() {
		return hot_cities;
	}
	public void setHot_cities(List<CityModel> hot_cities) {
		this.hot_cities = hot_cities;
	}
	public CityModel getLbs_city() {
		return lbs_city;
	}
}
