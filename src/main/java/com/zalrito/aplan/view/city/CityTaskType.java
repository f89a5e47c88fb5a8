/*
 * Kinds of work for CityInfoTask; only FIND_CITY_INFO_TASK makes it load anything.
 */
package com.zalrito.aplan.view.city;

public enum CityTaskType
{
  FIND_CITY_INFO_TASK, FIND_WEATHER_TASK, FIND_NEW_WEATHER_TASK;

}
