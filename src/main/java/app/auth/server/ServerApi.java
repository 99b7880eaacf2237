package app.auth.server;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.ui.util.DeviceInfo2;
import app.ui.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Calls of the account server at ResourceHelper.getServerUrl. Parameters travel as form fields
 * (query fields for GET). A 200 answer carries JSON; any other status carries JSON with
 * "errorCode" ("USS-0101" and the like). Paths used here: st/get (ST for a TGT: st, ttl, userid),
 * tgt/get (sign-in: tgt, ttl, userid), tgt/delete, userid/get, account/get (alias, gender),
 * profile/get (avatarUrl, portraitVersion), config/get (value), account/check, account/register, password/reset,
 * captcha/send, captcha/check, captcha/image (PNG), voicecode/send (JSON status).
 */
public class ServerApi {
    public static final String TAG = "LenovoIdServerApi";

    /**
     * nvps holds name/value pairs in turn; a pair with a null value is left out.
     */
    public static HttpResponse request(Context context, HttpMethod method, String base, String path,
                                       String[] nvps, Map<String, String> headers) throws ApiException {
        StringBuilder form = new StringBuilder();
        try {
            if (nvps != null) {
                for (int i = 0; i + 1 < nvps.length; i += 2) {
                    if (nvps[i + 1] == null) {
                        continue;
                    }
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(nvps[i], "UTF-8")).append('=')
                            .append(URLEncoder.encode(nvps[i + 1], "UTF-8"));
                }
            }
            String url = base + path;
            if (method == HttpMethod.GET && form.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod(method.name());
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (method == HttpMethod.POST) {
                    if (headers == null || !headers.containsKey("Content-Type")) {
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    }
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                }
                int status = connection.getResponseCode();
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                return new HttpResponse(status, readAll(in));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            throw new ApiException(path, e);
        }
    }

    public static HttpResponse sendRequest(Context context, HttpMethod method, String base, String path,
                                           String[] nvps, Map<String, String> headers) throws ApiException {
        return request(context, method, base, path, nvps, headers);
    }

    public static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The "errorCode" of an answer, or "USS-C0203" when the answer has none.
     */
    public static String getErrorCode(HttpResponse response) {
        try {
            String code = new JSONObject(response.getBody()).optString("errorCode");
            if (!TextUtils.isEmpty(code)) {
                return code;
            }
        } catch (JSONException | RuntimeException e) {
            Logger.error(TAG, "no error code: " + response.statusCode);
        }
        return "USS-C0203";
    }

    /**
     * 0 for a 200 answer, else the number of its error code: "USS-0101" gives 101, a client code
     * such as "USS-C0203" gives -203.
     */
    public static int parseErrorCode(HttpResponse response) {
        if (response.statusCode == 200) {
            return 0;
        }
        return codeNumber(getErrorCode(response));
    }

    public static int codeNumber(String code) {
        String number = code.startsWith("USS-") ? code.substring(4) : code;
        try {
            if (number.startsWith("C")) {
                return -Integer.parseInt(number.substring(1));
            }
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -203;
        }
    }

    /**
     * passwordEncryptionType 1: the lowercase hex SHA-256 digest of the password's UTF-8 bytes.
     */
    public static String encryptPassword(Context context, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts the pairs and returns the JSON of a 200 answer; any other answer throws with its
     * error code as the message.
     */
    public static JSONObject post(Context context, String path, String... nvps) throws ApiException, ServerError {
        HttpResponse response = request(context, HttpMethod.POST, ResourceHelper.getServerUrl(context), path, nvps, null);
        if (response.statusCode != 200) {
            throw new ServerError(getErrorCode(response));
        }
        try {
            return new JSONObject(response.getBody());
        } catch (JSONException e) {
            throw new ApiException(path, e);
        }
    }

    /** A non-200 answer: the message is its error code. */
    public static class ServerError extends Exception {
        public ServerError(String code) {
            super(code);
        }
    }

    /**
     * Error code 0 on success; a failed request gives -203.
     */
    public static int postForCode(Context context, String path, String... nvps) {
        try {
            return parseErrorCode(request(context, HttpMethod.POST, ResourceHelper.getServerUrl(context), path, nvps, null));
        } catch (ApiException e) {
            Logger.error(TAG, path, e);
            return -203;
        }
    }

    public static ServerInfo tokenInfo(Context context, String path, String tokenField, String... nvps) {
        ServerInfo info = new ServerInfo();
        try {
            JSONObject json = post(context, path, nvps);
            info.token = json.optString(tokenField, null);
            info.ttl = json.optString("ttl", null);
            info.userId = json.optString("userid", null);
        } catch (ServerError e) {
            info.errorCode = e.getMessage();
        } catch (ApiException e) {
            Logger.error(TAG, path, e);
            info.errorCode = "USS-C0203";
        }
        return info;
    }

    /**
     * Trades a TGT for an ST of the realm; extra holds further name/value pairs.
     */
    public static ServerInfo fetchStInfo(Context context, String tgt, String realm, String... extra) {
        String[] nvps = new String[8 + extra.length];
        String[] base = {"lpsutgt", tgt, "realm", realm, "deviceid", DeviceInfo2.getUuid(context),
                "source", DeviceInfo2.getAppInfo(context)};
        System.arraycopy(base, 0, nvps, 0, 8);
        System.arraycopy(extra, 0, nvps, 8, extra.length);
        return tokenInfo(context, "st/get", "st", nvps);
    }

    /**
     * Signs in with account and password and returns the TGT.
     */
    public static ServerInfo requestTgt(Context context, String account, String password, int loginType, String realm) {
        return tokenInfo(context, "tgt/get", "tgt",
                "account", account,
                "password", encryptPassword(context, password),
                "passwordEncryptionType", "1",
                "logintype", String.valueOf(loginType),
                "realm", realm,
                "deviceid", DeviceInfo2.getUuid(context),
                "source", DeviceInfo2.getAppInfo(context),
                "lang", DeviceInfo2.getLocale(context));
    }

    public static int deleteTgt(Context context, String tgt) {
        return postForCode(context, "tgt/delete", "lpsutgt", tgt);
    }

    public static ServerInfo queryUserId(Context context, String st, String realm) {
        return tokenInfo(context, "userid/get", "userid", "lpsust", st, "realm", realm);
    }

    public static TokenResponse queryAccountInfo(Context context, String realm, String st) {
        TokenResponse response = new TokenResponse();
        try {
            JSONObject json = post(context, "account/get", "lpsust", st, "realm", realm);
            response.alias = json.optString("alias", null);
            response.gender = json.optString("gender", null);
        } catch (ServerError e) {
            response.errorCode = e.getMessage();
        } catch (ApiException e) {
            Logger.error(TAG, "queryAccountInfo", e);
            response.errorCode = "USS-C0203";
        }
        return response;
    }

    public static ProfileInfo queryProfile(Context context, String realm, String st) {
        ProfileInfo profile = new ProfileInfo();
        try {
            JSONObject json = post(context, "profile/get", "lpsust", st, "realm", realm);
            profile.avatarUrl = json.optString("avatarUrl", null);
            profile.portraitVersion = json.optString("portraitVersion", null);
        } catch (ServerError e) {
            profile.errorCode = e.getMessage();
        } catch (ApiException e) {
            Logger.error(TAG, "queryProfile", e);
            profile.errorCode = "USS-C0203";
        }
        return profile;
    }

    /**
     * The value of the named client setting, or null when it cannot be fetched.
     */
    public static String getConfig(Context context, String name) {
        try {
            return post(context, "config/get", "name", name, "lang", DeviceInfo2.getLocale(context),
                    "packagename", context.getPackageName()).optString("value", null);
        } catch (ServerError | ApiException e) {
            Logger.error(TAG, "getConfig " + name + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 0 when the account exists, 103 when it does not, 100 when it is no valid account name.
     */
    public static Integer checkAccount(Context context, String account) {
        return postForCode(context, "account/check", "account", account);
    }

    public static Integer checkUsername(Context context, String userName) {
        return checkAccount(context, userName);
    }

    public static int registerEmail(Context context, String email, String password, String deviceId,
                                    String captcha, String source) {
        return postForCode(context, "account/register",
                "account", email,
                "password", encryptPassword(context, password),
                "passwordEncryptionType", "1",
                "captcha", captcha,
                "deviceid", deviceId,
                "source", source,
                "lang", DeviceInfo2.getLocale(context));
    }

    /**
     * Sets the account's password, with the code last sent to it. 0 when done.
     */
    public static int resetPassword(Context context, String account, String password, String code) {
        return postForCode(context, "password/reset",
                "account", account,
                "password", encryptPassword(context, password),
                "passwordEncryptionType", "1",
                "code", code);
    }

    /**
     * Sends a verification code to the account. 0 sent; 160 an image captcha must be solved
     * first (captchaId and captchaCode carry it); 140 the image captcha was wrong.
     */
    public static Integer sendCaptcha(Context context, String account, int type, String areaCode, String tgt,
                                      String captchaId, String captchaCode) {
        return postForCode(context, "captcha/send",
                "account", account,
                "type", String.valueOf(type),
                "areacode", areaCode,
                "lpsutgt", tgt,
                "captchaid", captchaId,
                "captcha", captchaCode,
                "deviceid", DeviceInfo2.getUuid(context),
                "lang", DeviceInfo2.getLocale(context));
    }

    public static int requestCaptcha(Context context, String account, int type, String areaCode, String tgt,
                                     String captchaId, String captchaCode) {
        return sendCaptcha(context, account, type, areaCode, tgt, captchaId, captchaCode);
    }

    public static Integer checkImgCode(Context context, String account, int type, String areaCode, String tgt,
                                       String captchaId, String captchaCode) {
        return sendCaptcha(context, account, type, areaCode, tgt, captchaId, captchaCode);
    }

    /**
     * 0 when code is the verification code last sent to the account.
     */
    public static int checkCaptcha(Context context, String account, int type, String code, String areaCode) {
        return postForCode(context, "captcha/check",
                "account", account,
                "type", String.valueOf(type),
                "code", code,
                "areacode", areaCode);
    }

    /**
     * The "status" of the answer: 1 the call is placed, 0 asked too often, 20020 the image
     * captcha was wrong; a failed request gives its error number.
     */
    public static Integer requestVoiceCode(Context context, String account, String captchaId, String captchaCode,
                                           int type) {
        try {
            return post(context, "voicecode/send",
                    "account", account,
                    "captchaid", captchaId,
                    "captcha", captchaCode,
                    "type", String.valueOf(type),
                    "lang", DeviceInfo2.getLocale(context)).optInt("status", -1);
        } catch (ServerError e) {
            return codeNumber(e.getMessage());
        } catch (ApiException e) {
            Logger.error(TAG, "requestVoiceCode", e);
            return -203;
        }
    }

    /**
     * The image of captcha id, or null when it cannot be loaded.
     */
    public static Drawable loadCaptcha(Context context, String id) {
        try {
            HttpResponse response = request(context, HttpMethod.GET, ResourceHelper.getServerUrl(context),
                    "captcha/image", new String[]{"id", id}, null);
            if (response.statusCode != 200) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (ApiException e) {
            Logger.error(TAG, "loadCaptcha", e);
            return null;
        }
    }
}
