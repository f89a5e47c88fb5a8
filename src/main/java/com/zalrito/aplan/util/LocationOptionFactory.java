/*
 * Builds a LocationClientOption for the Baidu location SDK with high-accuracy mode, gcj02
 * coordinates, address details, GPS turned on, and a periodic scan interval.
 */
package com.zalrito.aplan.util;

import com.baidu.location.LocationClientOption;

public final class LocationOptionFactory {

    public static LocationClientOption createDefaultLocationOption(){
        LocationClientOption locationClientOption  = new LocationClientOption();
        //设置定位模式
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回的定位结果使用gcj02坐标系
        locationClientOption.setCoorType("gcj02");
        //返回的定位结果包含地址信息
        locationClientOption.setIsNeedAddress(true);
        //打开GPS
        locationClientOption.setOpenGps(true);
        //自动定位的时间间隔
        locationClientOption.setScanSpan(60*60*1000);
        // The scan span set above is 60*60*1000 = 3,600,000 ms, so automatic fixes come an hour
        // apart.
        return locationClientOption;
    }

}
