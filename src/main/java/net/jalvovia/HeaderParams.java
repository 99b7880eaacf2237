/*
 * Ordered header store that HttpRequest turns into OkHttp headers. Insertion order is kept by the
 * LinkedHashMap, and a repeated key replaces the earlier value in place.
 */
package net.jalvovia;

import java.util.LinkedHashMap;

/**
 * 介绍：请求的头部参数
 *      发送的参数都需要添加到这里
 */

public class HeaderParams {
    // 头部参数容器
    public LinkedHashMap<String, String> params;

    public HeaderParams() {
        initParams();
    }

    /**
     * Drops the pair if the key or the value is null, so the map never holds nulls through this
     * path.
     */
    public void put(String key, String value) {
        if (null != key && value != null) {
            params.put(key, value);
        }
    }

    public final void initParams() {
        params = new LinkedHashMap<>();
    }

    /**
     * 介绍：合并另外一个HeaderParams到HeaderParams
     */
    public void addAll(HeaderParams otherParams) {
        // Entries of otherParams overwrite same-named keys here, and new keys are appended after
        // existing ones; null or empty input changes nothing.
        if (otherParams != null && otherParams.params != null && !otherParams.params.isEmpty()) {
            params.putAll(otherParams.params);
        }
    }

    /**
     * 介绍：获取参数的个数
     *
     * @return 参数个数
     */
    public int size() {
        if (null != params) {
            return params.size();
        }
        return 0;
    }
}
