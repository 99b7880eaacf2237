/*
 * Holds one event's parameters as numbered slots, each a key and value pair kept in ascending slot
 * order, plus a separate map of extra strings.
 */
package com.lenovo.lps.reaper.sdk.api;

import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

/**
 * Event parameters: a key and a value in each numbered slot, plus the SDK's extras.
 */
public class ParamMap {
    private final TreeMap<Integer, String[]> params = new TreeMap<Integer, String[]>();
    private final HashMap<String, String> extras = new HashMap<String, String>();

    public void put(int slot, String key, String value) {
        params.put(slot, new String[] {key, value});
    }

    public void putExtras(HashMap<String, String> extras) {
        this.extras.putAll(extras);
    }

    public Set<Integer> getSlots() {
        return params.keySet();
    }

    /**
     * A slot that was never put gives a null array here, so this throws NullPointerException;
     * getValue behaves the same way.
     */
    public String getKey(int slot) {
        return params.get(slot)[0];
    }

    public String getValue(int slot) {
        return params.get(slot)[1];
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }
}
