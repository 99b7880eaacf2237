/*
 * Builds the common query parameters for a signed server request from app, OS and device details.
 * addCommonParams fills the shared QueryParams and returns this for chaining, and the signature is
 * computed last over everything already present.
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

public class SignedRequest implements Serializable {
    public Context context;
    public QueryParams params;

    public SignedRequest(Context context) {
        this.context = context;
        if (params == null) {
            // The field has no initializer, so this check always passes and each request starts
            // with an empty parameter set.
            params = new QueryParams();
        }
    }

    public SignedRequest addCommonParams() {
        params.put("appId", "YOUR_APP_ID");                                                     //应用ID

        params.put("version", DeviceInfo2.getVersionName(context));                          //应用版本号

        params.put("channel", "preload");                                                       //分发渠道

        params.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));                         //操作系统版本

        params.put("osBits", "no");                                                             //不获取。操作系统位数

        params.put("deviceModel", DeviceInfo2.getModel(context));                            //设备机型

        params.put("deviceId", DeviceIdProvider.INIT.getDeviceId());               //设备唯一标识

        // Timestamp and nonce change on each call, so each signature covers fresh values.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));                    //请求时间戳

        params.put("nonce", String.valueOf(new Random().nextLong()));                           //随机数

        params.put("sign_type", ServerConfig.signAlgorithm);                                //签名算法

        // Must stay last: the signature is taken over params.params as it stands now, so anything
        // put afterwards is not covered.
        params.put("sign", ServerConfig.signParams(params.params));                             //请求签名

        return this;
    }

    public QueryParams getParams() {
        return params;
    }
}
