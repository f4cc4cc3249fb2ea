/*
 * Stores each user's map display settings as a single JSON list under one key in a private
 * SharedPreferences file. The setter reads the whole list, updates the matching user's entry or
 * appends a new one, and writes the whole list back. The getter reads the same list and scans it
 * for the user. New entries always get the normal map type, because only the traffic flag is set
 * here.
 */
package com.tormevik.android.bumblebee.app.ladtask.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.MapType;
import com.tormevik.android.bumblebee.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时路况存储辅助类
 *
 */
public class CarTrackStorage {
    /**
     * 保存车辆实时路况值
     *
     * @param context           上下文对象
     * @param personId          用户id
     * @param trafficEnabledValue   实时路况值
     */
    public static void setTrafficEnabled(Context context, String personId, boolean trafficEnabledValue) {
        // Gson parses the stored text into a list, and the list is rewritten in full on every
        // call, so two callers that change it at the same time can overwrite each other.
        SharedPreferences sharedPre = context.getSharedPreferences("CarTrackStorage", Context.MODE_PRIVATE);
        String json = sharedPre.getString("CarTrack", null);
        List<CarTrackSet> carTrackSetList;
        if (json != null) {
            carTrackSetList = JsonUtils.getGson().fromJson(json, new TypeToken<List<CarTrackSet>>() {}.getType());
            // A matching entry is updated in place. When the last entry does not match, a new one
            // is appended inside the loop. For example, with the list [A], setting B gives: i=0
            // does not match and is the last index, so B is added and the size becomes 2. Then i=1
            // matches B, sets the same value again and breaks.
            for (int i = 0; i < carTrackSetList.size(); i++) {
                if (carTrackSetList.get(i).getPersonId().equals(personId)) {
                    carTrackSetList.get(i).setTrafficEnabled(trafficEnabledValue);
                    break;
                } else {
                    if (i == carTrackSetList.size() - 1) {
                        carTrackSetList.add(new CarTrackSet(personId, trafficEnabledValue, MapType.MAP_TYPE_NORMAL.getValue()));
                    }
                }
            }
        } else {
            carTrackSetList = new ArrayList<CarTrackSet>();
            carTrackSetList.add(new CarTrackSet(personId, trafficEnabledValue, MapType.MAP_TYPE_NORMAL.getValue()));
        }
        // commit() writes synchronously, so the new value is on disk before this method returns.
        SharedPreferences.Editor sharedPreEditor = sharedPre.edit();
        sharedPreEditor.putString("CarTrack", JsonUtils.getGson().toJson(carTrackSetList));
        sharedPreEditor.commit();
    }

    /**
     * 获取车辆实时路况值
     *
     * @param context       上下文对象
     * @param personId      用户id
     */
    public static boolean isTrafficEnabled(Context context, String personId) {
        // Reads the same "CarTrack" list that setTrafficEnabled writes. A missing list, or a user
        // with no entry, gives false.
        SharedPreferences sharedPre = context.getSharedPreferences("CarTrackStorage", Context.MODE_PRIVATE);
        String json = sharedPre.getString("CarTrack", null);
        if (json != null) {
            List<CarTrackSet> carTrackSetList = JsonUtils.getGson().fromJson(json, new TypeToken<List<CarTrackSet>>() {}.getType());
            for (int i = 0; i < carTrackSetList.size(); i++) {
                // Entries are compared by person id. The first match wins.
                if (personId.equals(carTrackSetList.get(i).getPersonId())) {
                    return carTrackSetList.get(i).getTrafficEnabled();
                }
            }
        }
        return false;
    }

    /**
     * Gson serializes this class, so the field names are the JSON keys. Renaming a field makes
     * stored values unreadable for that field. The no-argument constructor lets Gson build
     * instances.
     */
    private static class CarTrackSet {
        private String  personId;           //用户id
        private boolean trafficEnabled;     //实时路况值
        private int     mapType;            //车辆轨迹地图类型

        public CarTrackSet() {
        }

        public CarTrackSet(String personId, boolean trafficEnabled, int mapType) {
            this.personId = personId;
            this.trafficEnabled = trafficEnabled;
            this.mapType = mapType;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public boolean getTrafficEnabled() {
            return trafficEnabled;
        }

        public void setTrafficEnabled(boolean trafficEnabled) {
            this.trafficEnabled = trafficEnabled;
        }

        public int getMapType() {
            return mapType;
        }

        public void setMapType(int mapType) {
            this.mapType = mapType;
        }
    }

}
