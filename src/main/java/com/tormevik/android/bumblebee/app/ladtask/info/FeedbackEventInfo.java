/*
 * Describes one road-event option for a feedback picker. The event's id and name come from an
 * EventAction, and the constructor picks matching checked and unchecked icons and a highlight
 * color. All three visual fields hold resource ids rather than ready values, so callers must
 * resolve them through Resources before drawing. Instances are Serializable, so they can be put
 * into an Intent or Bundle as extras.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;

import java.io.Serializable;

public class FeedbackEventInfo implements Serializable {

    private int eventId;

    private String eventName;

    /**
     * Drawable resource ids for the selected and unselected states.
     */
    private int checkedPicRId, uncheckedPicRId;
    /**
     * Holds an R.color resource id, not a packed ARGB value, so it has to be resolved before use
     * as a text color.
     */
    private int checkedNameColor;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getCheckedPicRId() {
        return checkedPicRId;
    }

    public void setCheckedPicRId(int checkedPicRId) {
        this.checkedPicRId = checkedPicRId;
    }

    public int getUncheckedPicRId() {
        return uncheckedPicRId;
    }

    public void setUncheckedPicRId(int uncheckedPicRId) {
        this.uncheckedPicRId = uncheckedPicRId;
    }

    public int getCheckedNameColor() {
        return checkedNameColor;
    }

    public void setCheckedNameColor(int checkedNameColor) {
        this.checkedNameColor = checkedNameColor;
    }

    /**
     * Id and name are copied before the switch, so a null action fails right here with a
     * NullPointerException at getValue.
     */
    public FeedbackEventInfo(EventAction action) {
        this.eventId = action.getValue();
        this.eventName = action.getStrValue();
        // Jam, closure, fault and accident get red text; every other listed event, and the default
        // branch, gets orange.
        switch (action) {
            case RoadJam:
                checkedPicRId = R.drawable.icon_road_jam_checked;
                uncheckedPicRId = R.drawable.icon_road_jam_unchecked;
                checkedNameColor = R.color.font_color_red;
                break;
            case RoadClosure:
                checkedPicRId = R.drawable.icon_road_closure_checked;
                uncheckedPicRId = R.drawable.icon_road_closure_unchecked;
                checkedNameColor = R.color.font_color_red;
                break;
            case RoadFault:
                checkedPicRId = R.drawable.icon_road_fault_checked;
                uncheckedPicRId = R.drawable.icon_road_fault_unchecked;
                checkedNameColor = R.color.font_color_red;
                break;
            case RoadAccident:
                checkedPicRId = R.drawable.icon_road_accident_checked;
                uncheckedPicRId = R.drawable.icon_road_accident_unchecked;
                checkedNameColor = R.color.font_color_red;
                break;
            case RoadOther:
                // Only this case overrides the name taken from the action, replacing it with the
                // fixed label 其他.
                eventName = "其他";
                checkedPicRId = R.drawable.icon_road_other_checked;
                uncheckedPicRId = R.drawable.icon_road_other_unchecked;
                checkedNameColor = R.color.font_color_orange;
                break;
            case RoadWeather:
                checkedPicRId = R.drawable.icon_road_weather_checked;
                uncheckedPicRId = R.drawable.icon_road_weather_unchecked;
                checkedNameColor = R.color.font_color_orange;
                break;
            case RoadSearchCar:
                checkedPicRId = R.drawable.icon_road_search_car_checked;
                uncheckedPicRId = R.drawable.icon_road_search_car_unchecked;
                checkedNameColor = R.color.font_color_orange;
                break;
            case RoadRefuel:
                checkedPicRId = R.drawable.icon_road_refuel_checked;
                uncheckedPicRId = R.drawable.icon_road_refuel_unchecked;
                checkedNameColor = R.color.font_color_orange;
                break;
            case RoadWeatherRain:
                checkedPicRId = R.drawable.icon_road_weather_rain_checked;
                uncheckedPicRId = R.drawable.icon_road_weather_rain_unchecked;
                checkedNameColor = R.color.font_color_orange;
                break;
            case RoadWeatherFog:
                checkedPicRId = R.drawable.icon_road_weather_fog_checked;
                uncheckedPicRId = R.drawable.icon_road_weather_fog_unchecked;
                checkedNameColor = R.color.font_color_orange;
                break;
            case RoadWeatherSnow:
                checkedPicRId = R.drawable.icon_road_weather_snow_checked;
                uncheckedPicRId = R.drawable.icon_road_weather_snow_unchecked;
                checkedNameColor = R.color.font_color_orange;
                break;
            case RoadWeatherWind:
                checkedPicRId = R.drawable.icon_road_weather_wind_checked;
                uncheckedPicRId = R.drawable.icon_road_weather_wind_unchecked;
                checkedNameColor = R.color.font_color_orange;
                break;
            // Any action not listed above falls back to the RoadOther icons and orange color but
            // keeps the action's own name, unlike the RoadOther case.
            default:
                checkedPicRId = R.drawable.icon_road_other_checked;
                uncheckedPicRId = R.drawable.icon_road_other_unchecked;
                checkedNameColor = R.color.font_color_orange;
                break;
        }
    }

}
