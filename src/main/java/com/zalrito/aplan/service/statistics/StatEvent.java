/*
 * Maps each statistics event to the string name that StatisticsManager.reportEvent passes to
 * MobclickAgent.
 */
package com.zalrito.aplan.service.statistics;

/**
 * 统计事件
 */
public enum StatEvent {
    CityList("city_list_statistics"),//城市列表
    CityChange("city_change_statistics"),//手动切换城市
    CityChangeGps("city_change_gps_statistics"),//gps切换城市
    ActivityTel("activity_tel_statistic"),//活动电话
    ActivityMap("activity_map_statistics"),//活动地图
    OrderList("order_list_statistics");//订单列表

    /**
     * Analytics event id; for example, CityChange sends "city_change_statistics".
     */
    private String eventName;

    StatEvent(String eventName) {
        this.eventName = eventName;
    }

    public final String getEventName() {
        return eventName;
    }
}
