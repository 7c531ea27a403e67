/*
 * Keeps the signed-in user's state as keyed entries in AppCache memory, backed by shared
 * preferences under the "login_info" and "local_user_info" names and by time-limited strings in
 * FrameBusManager's PersistenceData. The constructor runs loadLocalState to copy the login flag,
 * phone, area code, client ids and contacts flag into memory. restoreSession then adds name,
 * portrait, face session id and device id, and, for a logged-in user, the account directory and
 * tokens, before marking AppCache ready. Login writes go through saveAccount, saveTokens and
 * saveLoginInfo, and clearSession calls them with nulls. Socket and in-login flags live only in
 * memory.
 */
package com.beldabex.frame_ui.manager;

import android.text.TextUtils;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.PersistenceData;
import com.beldabex.frame_bus.network.DeviceInfo;
import com.beldabex.frame_bus.network.util.HashUtils;
import com.beldabex.frame_ui.CacheKeys;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.storage.AppCache;

public class UserSession implements UserPrefsApi {

    /**
     * Starts at 0, so isTimedOut reports true until setLastConnectTime is first called.
     */
    private long lastConnectTime = 0L;
    private boolean expiredDialogShown;
    public UserSession() {
        loadLocalState();
    }

    /**
     * Clears the connecting flag as well, so a finished attempt never shows as both connected and
     * connecting.
     */
    public void setPublicSocketConnected(boolean ready) {
        AppCache.getInstance().put("PUBLIC_SOCKET_CONNECTED", ready);
        setPublicSocketConnecting(false);
    }
    public void setPublicSocketConnecting(boolean isConnecting) {
        AppCache.getInstance().put("PUBLIC_SOCKET_CONNECTING", isConnecting);
    }
    public void setLastConnectTime(long time) {
        lastConnectTime = time;
    }
    public String getAccessToken() {
        return (String) AppCache.getInstance().get("AUTH_ACCESS_TOKEN");
    }
    public String getClientId() {
        return (String) AppCache.getInstance().get("USER_CLIENT_ID");
    }
    public String getMultiClientId() {
        return (String) AppCache.getInstance().get("USER_CLIENT_ID_MULTI");
    }
    public String getLoginDeviceId() {
        return (String) AppCache.getInstance().get("USER_LOGIN_DEVICE_ID");
    }
    public String getFaceSessionId() {
        return (String) AppCache.getInstance().get("USER_FACE_SESSION_ID");
    }

    public String getNickname() {
        return (String) AppCache.getInstance().get("USER_NICKNAME");
    }

    public String getPortrait() {
        return (String) AppCache.getInstance().get("USER_PORTRAIT");
    }
    public String getReconnectToken() {
        return (String) AppCache.getInstance().get("AUTH_MESSAGE_RECONNECT_TOKEN");
    }
    public String getRefreshToken() {
        return (String) AppCache.getInstance().get("AUTH_REFRESH_TOKEN");
    }
    /**
     * Area code and phone as "<code> <number>", e.g. "86 5551234", the form PhoneFormatter gives
     * address-book numbers.
     */
    public String getPhone() {
        // If either key holds null, as after clearSession, concatenation yields the text "null",
        // e.g. "null null".
        return AppCache.getInstance().get("USER_CC_CODE") + " " + AppCache.getInstance().get("USER_PHONE");
    }

    /**
     * Set while the login-expired prompt is up, so several screens reporting the expiry show it
     * once. Memory only.
     */
    public boolean isExpiredDialogShown() {
        return expiredDialogShown;
    }

    public void setExpiredDialogShown(boolean shown) {
        expiredDialogShown = shown;
    }

    public String getFullPhone() {
        // The leading "" forces string concatenation, e.g. "86" and "5551234" give "865551234",
        // the same string restoreSession hashes for the account directory.
        return ""+ AppCache.getInstance().get("USER_CC_CODE") + AppCache.getInstance().get("USER_PHONE");
    }
    public boolean isInLogin() {
        // The cast unboxes the stored value, so a missing or null entry throws
        // NullPointerException; within this class AUTH_IS_IN_LOGIN is written only by setInLogin
        // and setAuthSocketConnected.
        return (boolean) AppCache.getInstance().get("AUTH_IS_IN_LOGIN");
    }
    public boolean isLoggedIn() {
        return (boolean) AppCache.getInstance().get("AUTH_IS_LOGIN");
    }
    public boolean isPublicSocketConnected() {
        return (boolean) AppCache.getInstance().get("PUBLIC_SOCKET_CONNECTED");
    }
    public boolean isPublicSocketConnecting() {
        return (boolean) AppCache.getInstance().get("PUBLIC_SOCKET_CONNECTING");
    }
    public boolean isAuthSocketConnected() {
        return (boolean) AppCache.getInstance().get("AUTH_SOCKET_CONNECTED");
    }
    public boolean isTimedOut() {
        // True once more than 6000 has elapsed since the recorded time, e.g. set at 10000, now
        // 16000 gives false and 16001 gives true.
        return System.currentTimeMillis() - lastConnectTime > 6000;
    }
    /**
     * An empty clientId keeps the stored one, but name and portrait are always overwritten, even
     * with null, both in memory and in "local_user_info" where restoreSession reads them.
     */
    public void saveUserInfo(String clientId, String name, String portrait) {
        if (!TextUtils.isEmpty(clientId)) {
            AppCache.getInstance().put("USER_CLIENT_ID", clientId);
        }

        AppCache.getInstance().put("USER_NICKNAME", name);
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference("user_name", name, "local_user_info");
        AppCache.getInstance().put("USER_PORTRAIT", portrait);
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference("user_portrait", portrait, "local_user_info");
    }
    /**
     * Reads the "login_info" store with defaults false, "", and 0. Phone and area code come from
     * there, which saveLoginInfo fills from memory, not from the "local_user_info" copies that
     * saveAccount writes.
     */
    public void loadLocalState() {
        // 从本地加载登录状态
        boolean isLogin =   (boolean) PersistenceData.getSharedPreferences(
                "local_user_info",
                false,
                "login_info");
        // 同步到内存
        AppCache.getInstance().put("AUTH_IS_LOGIN", isLogin);

        // 从本地加载手机号
        String phone = (String) PersistenceData.getSharedPreferences(
                "user_phone",
                "",
                "login_info");
        // 同步到内存
        AppCache.getInstance().put("USER_PHONE", phone);
        // 从本地加载区号
        String code = (String) PersistenceData.getSharedPreferences(
                "user_area_code",
                "",
                "login_info");
        // 同步到内存
        AppCache.getInstance().put("USER_CC_CODE", code);

        String clientId = (String) PersistenceData.getSharedPreferences(
                "user_id",
                "",
                "login_info");
        AppCache.getInstance().put("USER_CLIENT_ID", clientId);

        String clientIdMulti = (String) PersistenceData.getSharedPreferences(
                "user_id_multi",
                "",
                "login_info");
        AppCache.getInstance().put("USER_CLIENT_ID_MULTI", clientIdMulti);

        int loadContacts =   (int) PersistenceData.getSharedPreferences(
                "USER_LOAD_PHONE_CONTACTS",
                0,
                "login_info");
        // 同步到内存
        AppCache.getInstance().put("USER_LOAD_PHONE_CONTACTS", loadContacts);
    }

    /*
        恢复用户内存缓存
     */
    public boolean restoreSession() {
        // 避免重复加载
        if (AppCache.getInstance().isReady()) {
            return true;
        }

        // These come from memory, not disk, relying on loadLocalState having run in the
        // constructor.
        String clientId = (String) AppCache.getInstance().get("USER_CLIENT_ID");
        boolean isLogin = (boolean) AppCache.getInstance().get("AUTH_IS_LOGIN");
        String code = (String) AppCache.getInstance().get("USER_CC_CODE");
        String phone = (String) AppCache.getInstance().get("USER_PHONE");

        // Name, portrait and face session id are restored even for a logged-out user, since this
        // runs before the login check.
        String name = (String) PersistenceData.getSharedPreferences(
                "user_name",
                "",
                "local_user_info");
        AppCache.getInstance().put("USER_NICKNAME", name);
        String portrait = (String) PersistenceData.getSharedPreferences(
                "user_portrait",
                "",
                "local_user_info");
        AppCache.getInstance().put("USER_PORTRAIT", portrait);

        String sessionId = (String) PersistenceData.getSharedPreferences(
                "user_face_session_id",
                "",
                "local_user_info");
        AppCache.getInstance().put("USER_FACE_SESSION_ID", sessionId);

        // 设置设备ID
        String deviceId = DeviceInfo.getDeviceId(FrameContext.getInstance().getApplication());
        FrameBusManager.getInstance().getPersistenceData().setDeviceId(deviceId);
        AppCache.getInstance().put("USER_LOGIN_DEVICE_ID", deviceId);

        // 未登录状态，到此为止
        if (TextUtils.isEmpty(clientId) || !isLogin) {
            // Marking ready here makes later calls return at once without loading tokens.
            AppCache.getInstance().setReady(true);
            return true;
        }

        // 按账号哈希创建目录
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
            // Runs only when both parts are non-empty; otherwise no account directory or cache
            // keys are set up, but tokens still load.
            String accountHash = HashUtils.hash(code + phone);
            FrameBusManager.getInstance().getFileManager().createDir(accountHash);
            CacheKeys.createCacheKeys(accountHash);
        }

        // 重新读取一下token
        String accessToken = FrameBusManager.getInstance().getPersistenceData().getTimeLimitStr("loginAccessToken");
        AppCache.getInstance().put("AUTH_ACCESS_TOKEN", accessToken);
        FrameBusManager.getInstance().getPersistenceData().refreshAccessToken(accessToken);
        String refreshToken = FrameBusManager.getInstance().getPersistenceData().getTimeLimitStr("loginRefreshToken");
        AppCache.getInstance().put("AUTH_REFRESH_TOKEN", refreshToken);
        String reconnectToken = FrameBusManager.getInstance().getPersistenceData().getTimeLimitStr("loginMessageToken");
        AppCache.getInstance().put("AUTH_MESSAGE_RECONNECT_TOKEN", reconnectToken);
        // Ready is set only after the tokens are in memory, so callers that wait on isReady see
        // them.
        AppCache.getInstance().setReady(true);

        return true;
    }

    // 用户退出
    public void clearSession() {
        // Order matters: saveAccount nulls the phone and area code in memory before saveLoginInfo
        // copies them into "login_info", and the last call also clears the connecting and in-login
        // flags.
        saveTokens(null, null);
        saveAccount(null, null, null, null);
        saveLoginInfo(null, null, null, null, false);
        setAuthSocketConnected(false);
    }
    public void saveTokens(String accessToken, String refreshToken) {
        // 1. 更新内存缓存
        AppCache.getInstance().put("AUTH_ACCESS_TOKEN", accessToken);
        AppCache.getInstance().put("AUTH_REFRESH_TOKEN", refreshToken);

        // 2. 更新框架层 PersistenceData
        FrameBusManager.getInstance().getPersistenceData().refreshAccessToken(accessToken);
        // All three tokens are stored with the same time limit.
        FrameBusManager.getInstance().getPersistenceData().putStrTimeLimit("loginAccessToken", accessToken, 31536000);
        FrameBusManager.getInstance().getPersistenceData().putStrTimeLimit("loginRefreshToken", refreshToken, 31536000);
        // Saving tokens always blanks the message reconnect token, so a new one must be set by
        // saveLoginInfo afterwards.
        FrameBusManager.getInstance().getPersistenceData().putStrTimeLimit("loginMessageToken", "", 31536000);
        AppCache.getInstance().put("AUTH_MESSAGE_RECONNECT_TOKEN", "");
    }

    // 保存人脸会话ID
    public void setFaceSessionId(String sessionId) {
        // An empty id is ignored, so this cannot clear a stored face session id.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        // 只同步到内存和本地存储
        AppCache.getInstance().put("USER_FACE_SESSION_ID", sessionId);
        // 更新本地存储
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference(
                "user_face_session_id",
                sessionId,
                "local_user_info");

    }
    public void setInLogin(boolean inLogin) {
        AppCache.getInstance().put("AUTH_IS_IN_LOGIN", inLogin);
    }

    // 保存账号信息（手机号CC码）
    public void saveAccount(String cc, String mobile, String refreshToken, String accessToken) {
        // 1. 更新内存缓存
        AppCache.getInstance().put("USER_CC_CODE", cc);
        AppCache.getInstance().put("USER_PHONE", mobile);

        // 2. 保存到本地存储（持久化）
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference(
                "user_phone",
                mobile,
                "local_user_info");
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference(
                "user_area_code",
                cc,
                "local_user_info");

        // 3. 同时更新 Token
        saveTokens(accessToken, refreshToken);
    }
    // 保存登录信息（客户端ID等）
    public void saveLoginInfo(String clientId,
                              String clientIdMulti,
                              String deviceId,
                              String messageToken,
                              boolean isLogin) {

        // Writes the login flag under the key loadLocalState reads. Phone and area code are copied
        // from memory, so saveAccount must run first for them to be current.
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference(
                "local_user_info",
                isLogin,
                "login_info");
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference(
                "user_area_code",
                (String) AppCache.getInstance().get("USER_CC_CODE"),
                "login_info");
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference(
                "user_phone",
                (String) AppCache.getInstance().get("USER_PHONE"),
                "login_info");

        FrameBusManager.getInstance().getPersistenceData().putSharedPreference(
                "user_id",
                clientId,
                "login_info");
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference(
                "user_id_multi",
                clientIdMulti,
                "login_info");
        AppCache.getInstance().put("USER_CLIENT_ID_MULTI", clientIdMulti);

        FrameBusManager.getInstance().getPersistenceData().putSharedPreference(
                "user_id",
                clientId,
                "local_user_info");
        // Stored as "loginMessageToken", the key restoreSession reads back into
        // AUTH_MESSAGE_RECONNECT_TOKEN.
        FrameBusManager.getInstance().getPersistenceData().putStrTimeLimit("loginMessageToken", messageToken, 31536000);

        // 1. 更新内存缓存
        AppCache.getInstance().put("USER_CLIENT_ID", clientId);
        AppCache.getInstance().put("USER_LOGIN_DEVICE_ID", deviceId);
        AppCache.getInstance().put("AUTH_MESSAGE_RECONNECT_TOKEN", messageToken);

        // 2. 更新登录状态
        AppCache.getInstance().put("AUTH_IS_LOGIN", isLogin);
    }
    /**
     * Any socket result, up or down, also ends the connecting state and the in-login flag.
     */
    public void setAuthSocketConnected(boolean ready) {
        AppCache.getInstance().put("AUTH_SOCKET_CONNECTED", ready);
        AppCache.getInstance().put("AUTH_SOCKET_CONNECTING", false);
        setInLogin(false);
    }
}
