/*
 * Serialises a map to a JSON object string with a fresh Gson instance.
 */
package com.norvano.utils;

import com.google.gson.Gson;

import java.util.Map;

public class HashmapToJson {
    public static String toJson(Map<String, Object> map) {
        return new Gson().toJson(map);
    }
}
