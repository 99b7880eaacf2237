/*
 * Binds or unbinds a device by id through signed, JSON-encoded POST requests, using a single enum
 * instance. Both methods build the same parameter set (id, a random nonce, the current millisecond
 * timestamp and the sign type), sign it with ServerConfig.signParams, add token and realm, and
 * enqueue the request asynchronously. Responses are parsed as CommonResult, and neither method
 * reports an outcome back to its caller.
 */
package app.data;

import app.legion.ServerConfig;
import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;
import net.jalvovia.QueryParams;

import com.syteza.legion.bean.CommonResult;

import java.util.Random;

public enum  DeviceBinder {
    INIT;

    DeviceBinder() {}

    public void bindDevice(long deviceId, String token) {

        // The signature is computed over id, nonce, timestamp and sign_type only. Token and realm
        // are added to the request afterwards, so they fall outside the signed set.
        QueryParams params = new QueryParams();
        params.put("id", String.valueOf(deviceId));
        params.put("nonce", String.valueOf(new Random().nextLong()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign_type", "RSA2");
        String sign = ServerConfig.signParams(params.params);
        // "sign" is put after signParams runs, so it is not part of its own input.
        params.put("sign", sign);
        // Posts to ServerConfig.removeRecordUrl. unbindDevice sends identical parameters to
        // restoreRecordUrl instead.
        HttpRequest request = OkHttpManager.post(ServerConfig.removeRecordUrl);
        request.addParam("token", token);
        request.addParam("realm", ServerConfig.getServicePackage());
        request.addParams(params);
        request.useJson();
        request.enqueue(new JsonCallback<CommonResult>(CommonResult.class) {

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                if (result.getData() != null) {
                    if (result.getData() instanceof CommonResult) {

                    }
                }
            }
        });
    }

    public void unbindDevice(long deviceId, String token) {

        // Same signing order as bindDevice: four fields are signed first, then sign, token and
        // realm are added.
        QueryParams params = new QueryParams();
        params.put("id", String.valueOf(deviceId));
        params.put("nonce", String.valueOf(new Random().nextLong()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign_type", "RSA2");
        String sign = ServerConfig.signParams(params.params);
        params.put("sign", sign);
        HttpRequest request = OkHttpManager.post(ServerConfig.restoreRecordUrl);
        request.addParam("token", token);
        request.addParam("realm", ServerConfig.getServicePackage());
        request.addParams(params);
        request.useJson();
        request.enqueue(new JsonCallback<CommonResult>(CommonResult.class) {

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                if (result.getData() != null) {
                    if (result.getData() instanceof CommonResult) {

                    }
                }
            }
        });
    }


}
