/*
 * Two static helpers that colour an existing SwitchButton from app colour resources, one with a
 * night palette and one with a normal palette. Both set the checked stroke and fill, the unchecked
 * stroke, and a white unchecked fill. On API 14 and above they also pass two more colours to
 * setMyCustom with the flag true; on older versions only the four setters run.
 */
package com.zalrito.aplan.view.components.switchbutton;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;

import com.zalrito.aplan.R;

public class SwitchButtonBuilder {

    /**
     *建立夜间模式的switchButton
     * @param switchButton
     */
    public static void buildNightSwitchButton(SwitchButton switchButton){
        // In night mode the checked stroke and fill come from their own night colour resources
        // rather than sharing one colour.
        Resources resources = switchButton.getResources();
            int fillColorNight = resources.getColor(R.color.switch_fill_night_checked_color);
            int strokeNightColor = resources.getColor(R.color.switch_stroke_night_checked_color);
            switchButton.setStrokeCheckedColor(strokeNightColor);
            switchButton.setFillCheckedColor(fillColorNight);

        switchButton.setStrokeColor(resources.getColor(R.color.switch_zone_line_color));
        switchButton.setFillColor(Color.WHITE);
        // The pair handed to setMyCustom is the normal zone line colour and its night variant, so
        // in night mode the two values differ.
        int switchColorForAPIHigherThan14 = resources.getColor(R.color.switch_zone_line_color);
        int switchColorForAPIHigherThan14Night = resources.getColor(R.color.switch_zone_line_night_color);

        // setMyCustom is only called on ICE_CREAM_SANDWICH (API 14) or newer, so older devices
        // keep just the colours set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            switchButton.setMyCustom(true, switchColorForAPIHigherThan14, switchColorForAPIHigherThan14Night);
        }
    }

    /**
     *  建立正常的switchButton(非夜间模式的)
     * @param switchButton
     */
    public static void buildNormalSwitchButton(SwitchButton switchButton){
        Resources resources = switchButton.getResources();
        int globalTextColor = resources.getColor(R.color.white);
        switchButton.setStrokeCheckedColor(globalTextColor);
        switchButton.setFillCheckedColor(globalTextColor);
        switchButton.setStrokeColor(resources.getColor(R.color.switch_zone_line_color));
        switchButton.setFillColor(Color.WHITE);
        int switchColorForAPIHigherThan14 = resources.getColor(R.color.switch_zone_line_color);
        int switchColorForAPIHigherThan14Night = globalTextColor;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            switchButton.setMyCustom(true, switchColorForAPIHigherThan14, switchColorForAPIHigherThan14Night);
        }
    }
}
