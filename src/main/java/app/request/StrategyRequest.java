/*
 * Builds signed query parameters for a strategy request that carries a strategy id and a
 * threshold-method number along with OS and device details. The constructor stores those two
 * values. addStrategyParams adds them and the rest to a fresh QueryParams, signs the set last and
 * returns this for chaining.
 */
package app.request;

import android.content.Context;
import android.os.Build;

import app.legion.ServerConfig;
import app.callback.DeviceIdProvider;
import app.hardware.DeviceInfo2;
import net.jalvovia.QueryParams;

import java.io.Serializable;
import java.util.Random;

public class StrategyRequest implements Serializable {

    /**
     * Not set by the constructor; it stays null unless a caller assigns it before
     * addStrategyParams, which passes it to DeviceInfo2.getModel.
     */
    public Context context;
    public long strategyId;
    public int personalThresholdMethod;
    public QueryParams params;

    public StrategyRequest(long strategyId, int personalThresholdMethod) {
        this.strategyId = strategyId;
        this.personalThresholdMethod = personalThresholdMethod;
        if (params == null) {
            params = new QueryParams();
        }
    }

    public StrategyRequest addStrategyParams() {
        params.put("appId", "YOUR_APP_ID");                                                     //应用ID

        // Numbers are sent as decimal strings.
        params.put("strategyId", String.valueOf(strategyId));                                   //策略ID

        params.put("personalThresholdMethod", String.valueOf(personalThresholdMethod));              //个性化阈值方法

        params.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));                         //操作系统版本

        params.put("osBits", "no");                                                             //不获取。操作系统位数

        params.put("deviceModel", DeviceInfo2.getModel(context));                            //设备机型

        params.put("deviceId", DeviceIdProvider.INIT.getDeviceId());               //设备唯一标识

        params.put("timestamp", String.valueOf(System.currentTimeMillis()));                    //请求时间戳

        params.put("nonce", String.valueOf(new Random().nextLong()));                           //随机数

        params.put("sign_type", ServerConfig.signAlgorithm);                                //签名算法

        // Computed after all other keys, so only those keys are covered by the signature.
        params.put("sign", ServerConfig.signParams(params.params));                             //请求签名

        return this;
    }

    public QueryParams getParams() {
        return params;
    }
}
