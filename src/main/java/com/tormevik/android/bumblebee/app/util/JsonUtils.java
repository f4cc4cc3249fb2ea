package com.tormevik.android.bumblebee.app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson of the newer code (field names as declared); the old screens use apl.compact.util.JsonUtils.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** The elements of a JSON array; an empty list for null or a non-array. */
    public static <T> List<T> parseList(JsonElement json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        if (json != null && json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                list.add(GSON.fromJson(e, clazz));
            }
        }
        return list;
    }
}
