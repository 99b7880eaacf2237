/*
 * Converts a ParamMap to JSON text for the database and parses it back, writing slots in ascending
 * order followed by the extras object.
 */
package com.lenovo.lps.reaper.sdk.db;

import com.lenovo.lps.reaper.sdk.api.ParamMap;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores a ParamMap as JSON text: {"1":["key","value"], ..., "extras":{...}}.
 */
public class ParamMapConverter implements PropertyConverter<ParamMap, String> {

    @Override
    public ParamMap convertToEntityProperty(String databaseValue) {
        try {
            // Every key but extras must parse as an int; a non-numeric key throws
            // NumberFormatException, which the JSONException catch does not turn into
            // IllegalArgumentException.
            JSONObject json = new JSONObject(databaseValue);
            ParamMap paramMap = new ParamMap();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                if ("extras".equals(name)) {
                    continue;
                }
                JSONArray pair = json.getJSONArray(name);
                // isNull turns a JSON null into Java null rather than a string.
                paramMap.put(Integer.parseInt(name), pair.isNull(0) ? null : pair.getString(0),
                        pair.isNull(1) ? null : pair.getString(1));
            }
            // A missing extras object throws JSONException, reported as IllegalArgumentException
            // carrying the stored text.
            JSONObject extrasJson = json.getJSONObject("extras");
            HashMap<String, String> extras = new HashMap<String, String>();
            keys = extrasJson.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                // getString gives text for any value type, so a number in extras comes back as a
                // string.
                extras.put(name, extrasJson.getString(name));
            }
            paramMap.putExtras(extras);
            return paramMap;
        } catch (JSONException e) {
            throw new IllegalArgumentException(databaseValue, e);
        }
    }

    @Override
    public String convertToDatabaseValue(ParamMap entityProperty) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        // getSlots iterates the TreeMap in ascending order and the LinkedHashMap keeps that order,
        // so slot 2 is written before slot 10.
        for (Integer slot : entityProperty.getSlots()) {
            json.put(String.valueOf(slot), new JSONArray(Arrays.asList(entityProperty.getKey(slot), entityProperty.getValue(slot))));
        }
        json.put("extras", new JSONObject(entityProperty.getExtras()));
        return new JSONObject(json).toString();
    }
}
