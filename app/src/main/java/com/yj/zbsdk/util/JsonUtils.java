package com.yj.zbsdk.util;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * Parses json into type; null when json is null or malformed.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Parses each object of a JSON array into type; a null array gives an empty list.
     */
    public static <T> List<T> fromJson(JSONArray array, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            T item = fromJson(String.valueOf(array.opt(i)), type);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
