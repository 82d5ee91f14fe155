/*
 * Builds parameter maps for account actions (login, registration, password reset, mobile change,
 * device registration id) and passes each one, with its URL from ApiEndpoints, to one of the
 * request methods inherited from BaseApiService. One instance is created on the first getInstance
 * call and kept in a static field. A few methods first read the stored TOKEN preference. When it
 * is empty they send nothing, and the callback is then never called.
 */
package app.api.goods;

import android.content.Context;
import android.text.TextUtils;

import app.util.ApiEndpoints;
import app.util.SharedPrefs;

import java.util.HashMap;

/**
 * 账户相关接口
 */
public class AccountApi extends BaseApiService {

    /**
     * Set by the first getInstance call, so the Context given on that call is the one kept.
     * Contexts passed on later calls are not used.
     */
    private static AccountApi instance;

    /**
     * Values for the "type" parameter. Of these, only TYPE_REGISTER is used in this class, by
     * registerAccount.
     */
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_RESET = "reset";
    public static final String TYPE_UPDATE = "update";
    public static final String TYPE_BIND = "bind";

    public static AccountApi getInstance(Context context) {
        if (instance == null) { instance = new AccountApi(context); }
        return instance;
    }

    private AccountApi(Context context) { super(context); }

    /**
     * All four values go to the accountLogin endpoint exactly as given. Nothing is checked before
     * put, so null or empty values are sent too.
     */
    public void loginWithOpenId(
        String mobile, String smsCode, String accessToken, String openId, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_code", smsCode);
        map.put("access_token", accessToken);
        map.put("openid", openId);
        requestJson(ApiEndpoints.getInstance().accountLogin, map, cb);
    }

    /**
     * Uses the same accountLogin endpoint as loginWithOpenId. The only extra entry is invite_code.
     */
    public void registerWithOpenId(
        String mobile, String smsCode, String inviteCode, String accessToken, String openId,
        ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_code", smsCode);
        map.put("invite_code", inviteCode);
        map.put("access_token", accessToken);
        map.put("openid", openId);
        requestJson(ApiEndpoints.getInstance().accountLogin, map, cb);
    }

    /**
     * Sends an empty map through requestWithFallback, the same path fetchAgreement uses.
     */
    public void fetchAuthInfo(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithFallback(ApiEndpoints.getInstance().authInfo, map, cb);
    }

    /**
     * Passes a null callback, so the caller gets no result handed back from this call.
     */
    public void reportType(String mobile, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        requestJson(ApiEndpoints.getInstance().reportType, map, null);
    }

    /**
     * The request runs only when the stored TOKEN is non-empty. Otherwise nothing is sent and cb
     * receives neither onSuccess nor onFailure.
     */
    public void fetchUserInfo(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithToken(ApiEndpoints.getInstance().userInfo, map, cb);
        }
    }

    public void fetchAgreement(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithFallback(ApiEndpoints.getInstance().agreement, map, cb);
    }

    /**
     * Only mobile is always sent; the other three values are added only when non-empty. For
     * example, ("13800000000", "", "1234", null) sends just mobile and sms_code.
     */
    public void loginByPassword(
        String mobile, String password, String smsCode, String registrationId, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);

        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        if (!TextUtils.isEmpty(smsCode)) {
            map.put("sms_code", smsCode);
        }
        if (!TextUtils.isEmpty(registrationId)) {
            map.put("registration_id", registrationId);
        }
        String debugInfo = "---registration_id--------" + registrationId;
        requestJson(ApiEndpoints.getInstance().loginPassword, map, cb);
    }

    /**
     * password and rePassword are not compared here; both are sent exactly as given.
     */
    public void resetPassword(
        String mobile, String smsCode, String password, String rePassword, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_code", smsCode);
        map.put("password", password);
        map.put("re_password", rePassword);
        requestJson(ApiEndpoints.getInstance().resetPassword, map, cb);
    }

    /** Moves the account to newMobile; smsCode is the code sent to its present mobile. */
    public void changeMobile(String mobile, String smsCode, String newMobile, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_code", smsCode);
        map.put("new_mobile", newMobile);
        // Goes through requestWithToken, while the other mobile-and-code calls in this class use
        // requestJson.
        requestWithToken(ApiEndpoints.getInstance().changeMobile, map, cb);
    }

    /**
     * type is fixed to TYPE_REGISTER. invite_code is put even when null or empty.
     */
    public void registerAccount(
        String mobile, String smsCode, String inviteCode, String password, String rePassword,
        ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", TYPE_REGISTER);
        map.put("sms_code", smsCode);
        map.put("invite_code", inviteCode);
        map.put("password", password);
        map.put("re_password", rePassword);
        requestJson(ApiEndpoints.getInstance().registerUrl, map, cb);
    }

    /**
     * registration_id is put even when empty. The request itself runs only with a non-empty stored
     * TOKEN, and otherwise cb is never called.
     */
    public void updateRegistrationId(String registrationId, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("registration_id", registrationId);
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithToken(ApiEndpoints.getInstance().registrationId, map, cb);
        }
    }

    public void fetchByUid(String uid, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        requestWithToken(ApiEndpoints.getInstance().byUid, map, cb);
    }

    /**
     * mobile is sent under the key code, and smsCode is sent under registration_id but only when
     * non-empty. Both go to the accountLogin endpoint.
     */
    public void loginByCode(String mobile, String smsCode, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", mobile);
        if (!TextUtils.isEmpty(smsCode)) {
            map.put("registration_id", smsCode);
        }
        String debugInfo = "---registration_id--------" + smsCode;
        requestJson(ApiEndpoints.getInstance().accountLogin, map, cb);
    }

    /**
     * The guide pages' pictures (data: a list of picture urls).
     */
    public void getGuideImages(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestJson(ApiEndpoints.getInstance().guideImages, map, cb);
    }
}
