/*
 * Builds ParamMap objects for analytics events, as used by AnalyticsHelper's ParamMap methods.
 * Each builder puts one or two named string values under indexes 1 and 2, in the order the
 * arguments are listed, and returns a new map on every call. No builder checks its values, except
 * that buildLidParams can leave out its source.
 */
package app.core.tracking;

import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.api.ParamMap;

public class EventParamBuilder {
    public static ParamMap buildClickTypeParams(String clickType) {
        ParamMap params = new ParamMap();
        // The single entry goes at index 1 under the key clickType.
        params.put(1, "clickType", clickType);
        return params;
    }

    /**
     * Yields the same single clickType entry as buildClickTypeParams.
     */
    public static ParamMap buildClickTypeOnlyParams(String clickType) {
        ParamMap params = new ParamMap();
        params.put(1, "clickType", clickType);
        return params;
    }

    public static ParamMap buildGameParams(String gameName, String gamePkg) {
        ParamMap params = new ParamMap();
        params.put(1, "game_name", gameName);
        params.put(2, "game_pkg", gamePkg);
        return params;
    }

    public static ParamMap buildLidParams(String lid, String source) {
        ParamMap params = new ParamMap();
        params.put(1, "lid", lid);
        // A null or empty source leaves index 2 unset, so the map then holds only lid.
        if (!TextUtils.isEmpty(source)) {
            params.put(2, "source", source);
        }
        return params;
    }

    public static ParamMap buildClickSourceParams(String clickType, String source) {
        ParamMap params = new ParamMap();
        // Unlike buildLidParams, source is stored even when null or empty.
        params.put(1, "clickType", clickType);
        params.put(2, "source", source);
        return params;
    }

    public static ParamMap buildLidTotalParams(String lid, String total) {
        ParamMap params = new ParamMap();
        params.put(1, "lid", lid);
        params.put(2, "total", total);
        return params;
    }

    public static ParamMap buildLidModeParams(String lid, String mode) {
        ParamMap params = new ParamMap();
        params.put(1, "lid", lid);
        params.put(2, "mode", mode);
        return params;
    }

    public static ParamMap buildUsageParams(String usetimes, String lid) {
        ParamMap params = new ParamMap();
        // Here usetimes takes index 1 and lid index 2, the reverse of the builders that put lid
        // first.
        params.put(1, "usetimes", usetimes);
        params.put(2, "lid", lid);
        return params;
    }

    public static ParamMap buildLidGameParams(String lid, String gmName) {
        ParamMap params = new ParamMap();
        params.put(1, "lid", lid);
        params.put(2, "gmName", gmName);
        return params;
    }

    public static ParamMap buildStatusParams(String status) {
        ParamMap params = new ParamMap();
        params.put(1, "status", status);
        return params;
    }
    public static ParamMap buildModeParams(String mode) {
        ParamMap params = new ParamMap();
        params.put(1, "mode", mode);
        return params;
    }

}
