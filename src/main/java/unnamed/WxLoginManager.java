/*
 * Manages login and WeChat binding against a server through LoginApi, keeping the parsed
 * WxUserLoginResult and the bind flags in memory. login either returns the cached result or starts
 * one request; later callers wait in two listener lists, and both lists are cleared when that
 * request succeeds or fails. A successful login or WeChat binding replaces the cached result.
 * ctime and a local timestamp are loaded from MMKV in the constructor, saved to MMKV when set to a
 * nonzero value, and combined by getEffectiveTime.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.utils.MmkvUtils;
import com.obraren.sceneadsdk.base.utils.TimeStampUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class WxLoginManager {


    private final LoginApi loginClient;
    private boolean weixinBound;
    private boolean aliBound;
    private long ctime;

    /**
     * MMKV store name and keys used when saving ctime and the local timestamp.
     */
    private static final String prefsName = CipherUtils.decrypt("");
    private static final String ctimeKey = CipherUtils.decrypt("");
    private static final String localTimeKey = CipherUtils.decrypt("");

    // 本地时间
    private long localTimeStamp;

    private WxUserLoginResult loginResult;

    /**
     * Callbacks waiting on the in-flight login. CopyOnWriteArrayList iterates over a snapshot, so
     * entries added while listeners are being notified do not disturb the loop.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;

    private final List<Response.ErrorListener> errorListeners;

    public WxLoginManager(Context context) {
        loginClient = new LoginApi(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        // Restores the saved ctime and local timestamp. A missing key gives 0 from decodeLong, and
        // getEffectiveTime treats a local timestamp of 0 as unset.
        MMKV mmkv = MmkvUtils.getMmkv(CipherUtils.decrypt(""));
        ctime = mmkv.decodeLong(CipherUtils.decrypt(""));
        localTimeStamp = mmkv.decodeLong(CipherUtils.decrypt(""));
    }

    /**
     * Used by loginWithWx. Caches the bound account's result, can only turn weixinBound on, never
     * off, and passes the result to the single listener given rather than to the queued ones.
     */
    private void handleLoginSuccess(Response.Listener listener, JSONObject response) {
        LogUtils.logi(null, CipherUtils.decrypt("") + response);
        loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(loginResult.getCtime());
        if (loginResult != null && loginResult.isBindWeixinFlag()) {
            weixinBound = true;
        }
        if (listener != null) {
            listener.onResponse(loginResult);
        }
    }

    /**
     * Success path of the shared login request. Unlike the binding handlers, it copies both bind
     * flags outright and passes the server time to TimeStampUtils.
     */
    private void onLoginResponse(JSONObject response) {
        loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (loginResult != null) {
            DeviceActivateManager.getInstance().setLoginSuccess(true);
            weixinBound = loginResult.isBindWeixinFlag();
            aliBound = loginResult.isBindAliFlag();
            TimeStampUtils.setCurrentTimeStamp(loginResult.getCurrentTimeStamp());
            saveCtime(loginResult.getCtime());
        }
        // Every queued listener receives the same result, which is null if parsing produced
        // nothing.
        for (Response.Listener<WxUserLoginResult> listener : successListeners) {
            if (listener != null) {
                listener.onResponse(loginResult);
            }
        }

        // Clearing both lists ends the in-flight state. The next login call without a cached
        // result then starts a new request.
        successListeners.clear();
        errorListeners.clear();
    }

    /**
     * A ctime of 0 is skipped, so a response without a ctime keeps the previous in-memory and
     * stored values.
     */
    private void saveCtime(long ctime) {
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        MmkvUtils.getMmkv(prefsName).encode(ctimeKey, this.ctime);
    }

    /**
     * Failure path of the shared login. Each queued error listener is called, and the waiting
     * success listeners are dropped without a response.
     */
    private void onLoginError(VolleyError error) {
        DeviceActivateManager.getInstance().setLoginSuccess(false);

        for (Response.ErrorListener listener : errorListeners) {
            if (listener != null) {
                listener.onErrorResponse(error);
            }
        }

        successListeners.clear();
        errorListeners.clear();
    }

    /**
     * 处理绑定微信的返回结果
     */
    private void onSilentLoginResponse(JSONObject response) {
        LogUtils.logi(null, CipherUtils.decrypt("") + response);
        loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(loginResult.getCtime());
        if (loginResult != null && loginResult.isBindWeixinFlag()) {
            weixinBound = true;
        }
    }

    /**
     * 登录，已有登录结果时直接返回缓存的结果<p>
     * 请求进行中时，后续的回调会排队等待同一个请求的结果
     */
    public void login(Response.Listener<WxUserLoginResult> successListener,
                      Response.ErrorListener errorListener) {
        // With a cached result, this returns it at once and never calls errorListener.
        if (loginResult != null) {
            if (successListener != null) {
                successListener.onResponse(loginResult);
            }
            return;
        }
        // Empty lists mean no request is running, so this caller starts one; otherwise the caller
        // only joins the queue. Both listeners are added even when null, which keeps the two lists
        // the same length.
        if (successListeners.isEmpty() && errorListeners.isEmpty()) {
            successListeners.add(successListener);
            errorListeners.add(errorListener);
            loginClient.login(this::onLoginResponse, this::onLoginError);
        } else {
            successListeners.add(successListener);
            errorListeners.add(errorListener);
            LogUtils.logi(null, CipherUtils.decrypt(""));
        }
    }

    public boolean isAliBound() {
        return aliBound;
    }

    /**
     * Changes only the cached result and the flag held here; this method sends no request. Without
     * a cached result it does nothing.
     */
    public void bindAliUser(String aliId) {
        if (!TextUtils.isEmpty(aliId)
                && loginResult != null) {
            loginResult.setAliUserId(aliId);
            loginResult.setBindAliFlag(true);
            aliBound = true;
        }
    }

    /**
     * 直接从服务器获取用户登录信息
     */
    public void fetchLoginResult(Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        // Skips the cache: the parsed result goes to the caller but is not stored in loginResult.
        loginClient.fetchLoginResult(response -> {
            if (successListener != null) {
                successListener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
            }
        }, error -> {
            if (errorListener != null) {
                LogUtils.logw(null, CipherUtils.decrypt("") + error.getMessage());
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * 把微信信息传给服务器进行绑定，已绑定时不再请求
     */
    public void bindWeixinAccount(String weixinIcon, String weixinNickName, String weixinOpenId, String weixinUnionId) {
        // Skips the request once WeChat is bound. A successful response goes through
        // onSilentLoginResponse, which caches the result for later login calls; errors are only
        // logged.
        if (weixinBound) {
            LogUtils.logi(null, CipherUtils.decrypt(""));
            return;
        }
        loginClient.bindWeixinAccount(weixinIcon, weixinNickName, weixinOpenId, weixinUnionId
                , this::onSilentLoginResponse,
                error -> LogUtils.loge(null, CipherUtils.decrypt("") + error.getMessage())
        );
    }

    /**
     * 本地时间戳大于 0 时返回本地时间戳，否则返回 ctime
     *
     * @return 时间戳
     */
    public long getEffectiveTime() {
        // For example, a localTimeStamp of 0 with a ctime of 5000 returns 5000, while a
        // localTimeStamp of 7000 returns 7000 whatever ctime is.
        return localTimeStamp > 0 ? localTimeStamp : ctime;
    }

    /**
     * 使用微信登陆
     *
     * @param wxLoginResult    从微信获取信息传递传给我们的服务器
     * @param successListener  从服务器获取用户信息成功
     * @param errorListener    获取用户信息失败
     */
    public void loginWithWx(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        // A null WeChat result fails at once through errorListener, and no request is made.
        if (wxLoginResult == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(CipherUtils.decrypt("")));
            }
            return;
        }
        WxLoginResult.UserInfo userInfo = wxLoginResult.getUserInfo();
        // Missing user info sends an empty nickname and avatar but still binds with the open id
        // and union id.
        String nickName = userInfo != null ? userInfo.getNickName() : "";
        String avatar = userInfo != null ? userInfo.getIconUrl() : "";
        loginClient.bindWeixinAccount(avatar, nickName, wxLoginResult.getOpenId(), wxLoginResult.getUnionId(), response -> {
            handleLoginSuccess(successListener, response);
        }, error -> {
            LogUtils.loge(null, CipherUtils.decrypt("") + error.getMessage());
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    public boolean isWeixinBound() {
        return weixinBound;
    }

    public void fetchUserInfo(String uid, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // Needs a cached login result; without one, errorListener is called at once and no request
        // is made.
        if (loginResult == null) {
            errorListener.onErrorResponse(new VolleyError(CipherUtils.decrypt("")));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put(CipherUtils.decrypt(""), uid);
        loginClient.requestUserInfo(param, successListener, errorListener);
    }

    /**
     * A value of 0 is ignored, as in saveCtime, so this method cannot reset a stored nonzero
     * timestamp back to 0.
     */
    public void setLocalTimeStamp(long localTimeStamp) {
        if (localTimeStamp == 0) {
            return;
        }
        this.localTimeStamp = localTimeStamp;
        MmkvUtils.getMmkv(prefsName).encode(localTimeKey, this.localTimeStamp);
    }

    public long getCtime() {
        return ctime;
    }

    public WxUserLoginResult getLoginResult() {
        return loginResult;
    }

    /**
     * 通过uid查询用户信息
     *
     * @param uid             需要查询的uid
     * @param successListener 查询成功
     * @param errorListener   查询失败
     */
    public void fetchUserInfoByUid(String uid, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // Same check and request as fetchUserInfo: the uid is sent as the only entry in the map
        // passed to requestUserInfo.
        if (loginResult == null) {
            errorListener.onErrorResponse(new VolleyError(CipherUtils.decrypt("")));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put(CipherUtils.decrypt(""), uid);
        loginClient.requestUserInfo(param, successListener, errorListener);
    }
}
