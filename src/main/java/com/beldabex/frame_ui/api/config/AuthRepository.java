/*
 * Builds and runs the network calls for login, token refresh, logout, device registration, the
 * MQTT connection, profile updates and log upload, each wrapped in an RxJava Flowable. Most
 * methods call the shared API client, pass the response through a map step that copies fields into
 * the user session and posts events, then hand the stream to the base class's applySchedulers.
 * connectLoginServer chains a guide-server request into loginMqtt. loginWithAccessToken and
 * registerDevice send the same device body as that guide-server request. Login state lives in the
 * session singleton: its logged-in flag and its public-socket connecting and connected flags are
 * read and set by several of these methods. The two upload methods query stored logs, convert them
 * with toUploadBody and post them as one batch.
 */
package com.beldabex.frame_ui.api.config;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.AppVersion;
import com.beldabex.frame_bus.api.result.AuthResult;
import com.beldabex.frame_bus.api.result.UploadLogResult;
import com.beldabex.frame_bus.api.result.auth.AuthVerResult;
import com.beldabex.frame_bus.api.result.auth.AuthVerWarpResult;
import com.beldabex.frame_bus.api.result.register.NativeLanguageResult;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.mqtt.impl.bean.MqUserInfo;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.remote.model.DeviceInfo;
import com.beldabex.frame_bus.remote.model.DeviceInfoList;
import com.beldabex.frame_bus.remote.model.SmsCodeRequest;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.rx.event.ErrorEvent;
import com.beldabex.frame_bus.util.DeviceUtils;
import com.beldabex.frame_bus.network.NetworkStatus;
import com.beldabex.frame_bus.network.util.HashUtils;
import com.beldabex.frame_ui.CacheKeys;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.AnalyseManager;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.analytics.UploadLogBean;
import com.beldabex.frame_ui.base.BaseRepository;
import com.beldabex.frame_ui.bean.CountryDistrictsBean;
import com.beldabex.frame_ui.crash.BuglyReporter;
import com.beldabex.frame_ui.chat.MessageService;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.chat.message.FriendEvent;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.util.StringEncoder;
import com.beldabex.frame_ui.value.CodeHolder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

/**
 * Holds no fields of its own; all state lives in the session, persistence and manager singletons.
 * Most work happens only when the returned Flowable is subscribed, but some steps run at call
 * time: connectLoginServer's flag and cache setup, loginWithAccessToken's session clearing and
 * cache setup, and the token parsing in the two MQTT login methods.
 */
public class AuthRepository extends BaseRepository {

    //将原始的数据转换成要发送给服务器的数据
    private DeviceInfoList toUploadBody(List<UploadLogBean> logs) {
        // Produces one DeviceInfo per log entry, in the same order. An empty list gives a body
        // with an empty list, though both callers return before that case reaches here.
        DeviceInfoList body = new DeviceInfoList();
        List<DeviceInfo> list = new ArrayList<>();
        // Brand, model and OS release are read once and copied into every entry, so every record
        // in a batch carries the same device fields.
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String system = Build.VERSION.RELEASE;
        for (UploadLogBean logBean : logs) {
            DeviceInfo info = new DeviceInfo();
            info.setUdid(logBean.getUdid());
            info.setUid(logBean.getUid());
            info.setType(logBean.getType());
            info.setBeginTime(logBean.getStartTime());
            info.setEndTime(logBean.getEndTime());
            info.setBrand(brand);
            info.setModel(model);
            info.setSystem(system);
            list.add(info);
        }
        body.setList(list);
        return body;
    }

    /**
     * Maps a dialing code to a language tag: "86" gives "zh_CN", "62" gives "in_ID", and any other
     * value, null included, gives "en_US". For example, "1" yields "en_US".
     */
    private String getLanguageCode(String ccode) {
        if (TextUtils.equals(ccode, "86")) {
            return "zh_CN";
        } else if (TextUtils.equals(ccode, "62")) {
            return "in_ID";
        } else {
            return "en_US";
        }
    }

    /**
     * The language is stored locally at call time. The update request runs on subscribe, and only
     * if it succeeds is the account saved and the login events posted. The AuthResult passed in
     * becomes the response data whether or not the update succeeded.
     */
    public Flowable<ApiResponse<AuthResult>> saveAuthResult(final AuthResult authResult) {
        // The persisted language is refreshed before the updateLanguage request is built, so the
        // stored value is already current when the request is prepared.
        FrameBusManager.getInstance().getPersistenceData().refreshLanguage(SessionLocator.getInstance().getAuthSession().getLanguage());
        Flowable<ApiResponse<AuthResult>> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().updateLanguage().map(new Function<ApiResponse, ApiResponse<AuthResult>>() {
            @Override
            public ApiResponse<AuthResult> apply(@NonNull ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    // Phone, country code and both tokens are saved before the login info, so the
                    // account exists by the time the login is marked as complete.
                    SessionLocator.getInstance().getUserSession().saveAccount(authResult.ccCode, authResult.phone, authResult.refresh_token, authResult.access_token);
                    // The account id is the part of jti before the first underscore: "abc_123_x"
                    // gives "abc". A jti with no underscore makes indexOf return -1, substring
                    // throws, and the Flowable ends with that error.
                    String accountId = authResult.jti.substring(0, authResult.jti.indexOf("_"));
                    SessionLocator.getInstance().getUserSession().saveLoginInfo(accountId, authResult.jti, authResult.udid, authResult.mqttReconnectToken, true);
                    // These two events are posted only after both session writes, so subscribers
                    // see a fully saved session.
                    RxBus.getInstance().post(new CodeHolder(0));
                    RxBus.getInstance().post(new FriendEvent(3));
                }
                // The data is attached even on failure, so callers always get the same AuthResult
                // back and must check the response code.
                response.setData(authResult);
                return response;
            }
        });
        return applySchedulers(flowable);
    }

    /**
     * The server returns a list of results. The map step wraps it into one AuthVerWarpResult and
     * copies the code and message over unchanged, so a failed response still comes back as a
     * wrapper, around whatever data it held.
     */
    public Flowable<ApiResponse<AuthVerWarpResult>> loginWithSmsCode(String ccCode, String phone, String smsCode, int smsType) {
        // Phone and smsCode are encoded before sending. The country code and derived language tag
        // are sent as given.
        Flowable<ApiResponse<List<AuthVerResult>>> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().loginWithSmsCode(ccCode, StringEncoder.encode(phone), StringEncoder.encode(smsCode), String.valueOf(smsType), getLanguageCode(ccCode));
        // The wrapping map is added after applySchedulers. It is a pure conversion and touches no
        // session state.
        return applySchedulers(flowable).map(new Function<ApiResponse<List<AuthVerResult>>, ApiResponse<AuthVerWarpResult>>() {
            @Override
            public ApiResponse<AuthVerWarpResult> apply(@NonNull ApiResponse<List<AuthVerResult>> listApiResponse) throws Exception {
                ApiResponse<AuthVerWarpResult> apiResponse = new ApiResponse<>();
                return apiResponse.createResult(new AuthVerWarpResult(listApiResponse.getData()), listApiResponse.getCode(), listApiResponse.getMessage());
            }
        });
    }

    /**
     * Unlike loginWithSmsCode and queryAuthVerify, every argument here, phone and validation code
     * included, is sent without StringEncoder. The list result is then wrapped the same way.
     */
    public Flowable<ApiResponse<AuthVerWarpResult>> bindThirdPartyPhone(String ccCode, String phone, String channel, String thirdId, String validateCode) {
        Flowable<ApiResponse<List<AuthVerResult>>> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().bindThirdPartyPhone(ccCode, phone, channel, thirdId, validateCode);
        return applySchedulers(flowable).map(new Function<ApiResponse<List<AuthVerResult>>, ApiResponse<AuthVerWarpResult>>() {
            @Override
            public ApiResponse<AuthVerWarpResult> apply(@NonNull ApiResponse<List<AuthVerResult>> listApiResponse) throws Exception {
                ApiResponse<AuthVerWarpResult> apiResponse = new ApiResponse<>();
                return apiResponse.createResult(new AuthVerWarpResult(listApiResponse.getData()), listApiResponse.getCode(), listApiResponse.getMessage());
            }
        });
    }

    public Flowable<ApiResponse<AuthVerWarpResult>> queryAuthVerify(String ccCode, String phone, String verifyCode) {
        // Phone and code are encoded, the country code is not.
        Flowable<ApiResponse<List<AuthVerResult>>> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().queryAuthVerify(ccCode, StringEncoder.encode(phone), StringEncoder.encode(verifyCode));
        return applySchedulers(flowable).map(new Function<ApiResponse<List<AuthVerResult>>, ApiResponse<AuthVerWarpResult>>() {
            @Override
            public ApiResponse<AuthVerWarpResult> apply(@NonNull ApiResponse<List<AuthVerResult>> authVerApiResponse) throws Exception {
                ApiResponse<AuthVerWarpResult> apiResponse = new ApiResponse<>();
                // The same wrapping as the other verify calls: the list becomes an
                // AuthVerWarpResult, with code and message copied.
                return apiResponse.createResult(new AuthVerWarpResult(authVerApiResponse.getData()), authVerApiResponse.getCode(), authVerApiResponse.getMessage());
            }
        });
    }

    /**
     * The version code goes as a decimal string, for example 21 becomes "21". The second argument
     * is always the fixed string "translate".
     */
    public Flowable<AppVersion> getAppVersion(int versionCode) {
        Flowable<AppVersion> flowable = FrameBusManager.getInstance().getApiClient().getSystemApi().getAppVersion(String.valueOf(versionCode), "translate");
        return applySchedulers(flowable);
    }

    /**
     * Sends a refresh-token grant using the refresh token held in the session at call time. Any
     * stored tokens change only when the response code is exactly 0.
     */
    public Flowable<ApiResponse<AuthResult>> refreshToken() {
        Map<String, Object> map = new HashMap<>();
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("grant_type", "refresh_token");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        map.put("refresh_token", SessionLocator.getInstance().getUserSession().getRefreshToken());
        Flowable<ApiResponse<AuthResult>> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().getToken(map).map(new Function<ApiResponse<AuthResult>, ApiResponse<AuthResult>>() {
            @Override
            public ApiResponse<AuthResult> apply(ApiResponse<AuthResult> authResultApiResponse) throws Exception {
                // This method checks the code for 0 where the others use isSuccess. On 0, both
                // tokens from the response replace the stored ones, so a later refresh uses the
                // new refresh token.
                if (authResultApiResponse.getCode() == 0) {
                    SessionLocator.getInstance().getUserSession().saveTokens(authResultApiResponse.getData().access_token, authResultApiResponse.getData().refresh_token);
                }
                return authResultApiResponse;
            }
        });
        return applySchedulers(flowable);
    }

    /**
     * Logging out always clears the local session, whether the server call succeeds or fails. On
     * failure the caller sees code -99 with the error message appended.
     */
    public Flowable<ApiResponse> logout() {
        Flowable<ApiResponse> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().logout(SessionLocator.getInstance().getUserSession().getClientId(), 0,SessionLocator.getInstance().getUserSession().getLoginDeviceId(),0).
                onErrorReturn(new Function<Throwable, ApiResponse>() {
                      @Override
                      public ApiResponse apply(Throwable throwable) throws Exception {
                          return ApiResponse.errResult(-99, "接口调用异常: " + throwable.getMessage());
                      }
                  }).
                map(new Function<ApiResponse, ApiResponse>() {
            @Override
            public ApiResponse apply(@NonNull ApiResponse response) throws Exception {
                // The session is cleared first, then the push session is reset, chat data is
                // cleared, the message service is released and the analytics profile is set to
                // null.
                SessionLocator.getInstance().getUserSession().clearSession();
                // The reset stream is subscribed with no handlers and is not waited on, so logout
                // returns without knowing whether the reset finished.
                TranslatorMqttClient.getInstance().resetPushSession().subscribe();
                ChatSessionManager.getInstanceOrNull().clearSessionData();
                MessageService.getInstance().release();
                UmengAnalytics.setUserProfile(null);
                return response;
            }
        });
        return applySchedulers(flowable);
    }

    /**
     * Differs from loginWithSmsCode in that phone and smsCode are sent as given, without
     * StringEncoder. The list result is wrapped the same way.
     */
    public Flowable<ApiResponse<AuthVerWarpResult>> checkAuthCode(String countryCode, String phone, String smsCode, int type) {
        // The language tag is derived from the country code, as in loginWithSmsCode.
        Flowable<ApiResponse<List<AuthVerResult>>> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().checkAuthCode(countryCode, phone, smsCode, String.valueOf(type), getLanguageCode(countryCode));
        return applySchedulers(flowable)
                .map(new Function<ApiResponse<List<AuthVerResult>>, ApiResponse<AuthVerWarpResult>>() {
                    @Override
                    public ApiResponse<AuthVerWarpResult> apply(@NonNull ApiResponse<List<AuthVerResult>> listApiResponse) throws Exception {
                        ApiResponse<AuthVerWarpResult> apiResponse = new ApiResponse<>();
                        return apiResponse.createResult(new AuthVerWarpResult(listApiResponse.getData()), listApiResponse.getCode(), listApiResponse.getMessage());
                    }
                });
    }

    /**
     * Returns the cached list at once when the auth session holds a non-empty one. Otherwise it
     * loads the list only on subscribe, through the scheduled path.
     */
    public Flowable<List<CountryDistrictsBean>> getCountryDistricts() {
        List<CountryDistrictsBean> localDistricts = SessionLocator.getInstance().getAuthSession().getCountryDistricts();
        // A null list and an empty list are treated alike, so an empty cache triggers a fresh load
        // on each call.
        if (localDistricts == null || localDistricts.isEmpty()) {
            Flowable<List<CountryDistrictsBean>> flowable = Flowable.create(new FlowableOnSubscribe<List<CountryDistrictsBean>>() {
                @Override
                public void subscribe(FlowableEmitter<List<CountryDistrictsBean>> e) throws Exception {
                    // The loaded list is emitted once. Nothing here writes it back to the cached
                    // list checked above.
                    e.onNext(SessionLocator.getInstance().getAuthSession().loadCountryDistricts());
                }
            }, BackpressureStrategy.BUFFER);
            return applySchedulers(flowable);
        } else {
            return Flowable.just(localDistricts);
        }
    }

    /**
     * Connects MQTT with identity taken from the login token and, on success, returns an
     * AuthResult holding all the account values passed in, ready for saveAuthResult. Nothing is
     * written to the session here. A failed connection state gives code 1 with only mqState set.
     */
    public Flowable<ApiResponse<AuthResult>> loginMqttWithAccount(String mqttLoginToken, final String mqttReconnectToken, final String ccCode, final String phone, final String refreshToken, final String accessToken) {
        try {
            // The token is split on dots and the second segment is Base64-decoded as JSON, from
            // which jti and udid are read. A token with fewer than two segments, bad Base64 or a
            // missing key throws here.
            String[] arr = mqttLoginToken.split("\\.");
            String json = new String(Base64.decode(arr[1], Base64.DEFAULT));
            JSONObject jsonObject = new JSONObject(json);
            final String jti = jsonObject.getString("jti");
            final String udid = jsonObject.getString("udid");
            // connect may emit several states, and each emitted state is mapped to its own
            // response.
            return TranslatorMqttClient.getInstance().connect(jti, udid, mqttLoginToken, mqttReconnectToken)
                    .map(new Function<MqttConnector.ConnectState, ApiResponse<AuthResult>>() {
                        @Override
                        public ApiResponse<AuthResult> apply(@NonNull MqttConnector.ConnectState connectState) throws Exception {
                            ApiResponse<AuthResult> mqLoginApiResult = new ApiResponse<>();
                            AuthResult mqLoginResult = new AuthResult();
                            mqLoginResult.mqState = connectState;
                            if (connectState == MqttConnector.ConnectState.success) {
                                mqLoginResult.ccCode = ccCode;
                                mqLoginResult.phone = phone;
                                mqLoginResult.refresh_token = refreshToken;
                                mqLoginResult.access_token = accessToken;
                                mqLoginResult.jti = jti;
                                mqLoginResult.udid = udid;
                                mqLoginResult.mqttReconnectToken = mqttReconnectToken;
                                mqLoginApiResult.setCode(0);
                            } else {
                                mqLoginApiResult.setCode(1);
                            }
                            mqLoginApiResult.setData(mqLoginResult);
                            return mqLoginApiResult;
                        }
                    });
        } catch (Exception e) {
            // Only the synchronous parsing above can land here. Errors raised later inside the map
            // step reach the subscriber as stream errors instead, while a parse failure returns a
            // single -1 response.
            e.printStackTrace();
            return Flowable.just(ApiResponse.errResult(-1, "连接异常"));
        }
    }

    /**
     * Connects MQTT for the session at hand rather than building a result for a later save. On
     * success it writes the login info, marked with false, and sets the public-socket flag. Every
     * connect state is also posted on the bus.
     */
    public Flowable<ApiResponse<AuthResult>> loginMqtt(String mqttLoginToken, String mqttReconnectToken) {
        try {
            // Parsed the same way as in loginMqttWithAccount: the second dot-separated segment,
            // Base64-decoded as JSON, supplies jti and udid.
            String[] arr = mqttLoginToken.split("\\.");
            String json = new String(Base64.decode(arr[1], Base64.DEFAULT));
            JSONObject jsonObject = new JSONObject(json);
            final String jti = jsonObject.getString("jti");
            final String udid = jsonObject.getString("udid");
            return TranslatorMqttClient.getInstance().connect(jti, udid, mqttLoginToken, mqttReconnectToken)
                    .map(new Function<MqttConnector.ConnectState, ApiResponse<AuthResult>>() {
                        @Override
                        public ApiResponse<AuthResult> apply(@NonNull MqttConnector.ConnectState connectState) throws Exception {
                            ApiResponse<AuthResult> mqLoginApiResult = new ApiResponse<>();
                            AuthResult mqLoginResult = new AuthResult();
                            mqLoginResult.mqState = connectState;
                            if (connectState == MqttConnector.ConnectState.success) {
                                mqLoginApiResult.setCode(0);
                                mqLoginResult.jti = jti;
                                mqLoginResult.udid = udid;
                                mqLoginResult.mqttReconnectToken = mqttReconnectToken;
                                // The connected flag is set before the login info is saved.
                                // Neither this map nor the one in connectLoginServer clears the
                                // connecting flag.
                                SessionLocator.getInstance().getUserSession().setPublicSocketConnected(true);
                                // Same account-id rule as saveAuthResult: "abc_123" gives "abc",
                                // and a jti without an underscore throws inside the stream.
                                String accountId = jti.substring(0, jti.indexOf("_"));
                                SessionLocator.getInstance().getUserSession().saveLoginInfo(accountId, jti, udid, mqttReconnectToken, false);
                                // Unread counts are refreshed only once the login info is saved.
                                ChatSessionManager.getInstanceOrNull().refreshUnreadCount();
                            } else {
                                // Any state other than success marks the socket as not connected
                                // and returns code 1, with mqState set so callers can tell which
                                // state it was.
                                SessionLocator.getInstance().getUserSession().setPublicSocketConnected(false);
                                mqLoginApiResult.setCode(1);
                            }
                            mqLoginApiResult.setData(mqLoginResult);
                            // The ErrorEvent is posted for every state, success included, so bus
                            // listeners see each connection attempt.
                            RxBus.getInstance().post(new ErrorEvent(connectState, null));
                            return mqLoginApiResult;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing throws, because the try block returns in every other case. The
        // connected flag is cleared and a single -1 response is emitted.
        SessionLocator.getInstance().getUserSession().setPublicSocketConnected(false);
        return Flowable.just(ApiResponse.errResult(-1, "连接异常"));
    }

    /**
     * Checks state in a fixed order and returns a one-item error at the first match: logged in
     * gives -2, no network gives -3, already connecting gives -4, already connected gives -5. Past
     * those checks it sets the connecting flag and prepares the cache at call time, then on
     * subscribe requests guide-server tokens and hands them to loginMqtt.
     */
    public Flowable<ApiResponse<AuthResult>> connectLoginServer() {
        // （状态0)判断:是否已经登录 && 是否处于登录过程中 && 是否处于连接系统引导服务中
        boolean isLogin = SessionLocator.getInstance().getUserSession().isLoggedIn();
        if (isLogin) {
            return Flowable.just(ApiResponse.errResult(-2, "已登录过账号，无需连接系统引导服务!"));
        }
        if (!NetworkStatus.isNetworkAvailable(FrameContext.getInstance().getApplication())) {
            return Flowable.just(ApiResponse.errResult(-3, "网络不可用"));
        }
        boolean isLogining = SessionLocator.getInstance().getUserSession().isPublicSocketConnecting();
        if (isLogining) {
            return Flowable.just(ApiResponse.errResult(-4, "正在连接系统引导服务..."));
        }
        boolean isConnected = SessionLocator.getInstance().getUserSession().isPublicSocketConnected();
        if (isConnected) {
            return Flowable.just(ApiResponse.errResult(-5, "已连接系统引导服务!"));
        }
        // 连接系统引导服务
        SessionLocator.getInstance().getUserSession().setPublicSocketConnecting(true);
        // Chat data is cleared and the connecting flag is set before any request is made, so a
        // second call made meanwhile gets -4.
        ChatSessionManager.getInstanceOrNull().clearSessionData();
        String udid = DeviceUtils.getUdid(FrameContext.getInstance().getApplication());

        System.out.println("TESTLW publicMessageToken: " + udid);

        // The stored access token is set to an empty string, since this guest connection runs
        // without an account token.
        getPersistenceData().refreshAccessToken("");
        // Cache keys are scoped to a directory named by the hash of the device udid, so each
        // device gets its own cache path before login.
        String tempDir = HashUtils.hash(udid);
        FrameBusManager.getInstance().getFileManager().createDir(tempDir);
        CacheKeys.createCacheKeys(tempDir);
        Map<String, Object> map = new HashMap();
        // The app version is a fixed "21". The same device body is built in loginWithAccessToken
        // and registerDevice.
        map.put("appVersion", String.valueOf(21));
        // "%1s" and "%2s" are minimum widths, not positions. Values at least that long print as
        // is, so "Acme" and "X1" become "Acme X1", while a one-character model such as "A" is
        // padded to " A".
        map.put("deviceName", String.format("%1s %2s", Build.MANUFACTURER, Build.MODEL));
        map.put("osInfo", String.format("Android%1s %2s",
                Build.VERSION.RELEASE, DeviceUtils.getRomVersion()));
        map.put("udid", udid);
        Flowable<ApiResponse<AuthResult>> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().connectGuideServer(map).
                flatMap(new Function<ApiResponse<AuthResult>, Publisher<? extends ApiResponse<AuthResult>>>() {
                    @Override
                    public Publisher<? extends ApiResponse<AuthResult>> apply(@NonNull ApiResponse<AuthResult> authResultApiResponse) throws Exception {
                        if (authResultApiResponse.isSuccess()) {
                            return loginMqtt(authResultApiResponse.getData().mqttMsgToken, authResultApiResponse.getData().mqttReconnectToken);
                        }
                        // A failed guide-server response clears the connected flag and is passed
                        // through unchanged to the caller.
                        SessionLocator.getInstance().getUserSession().setPublicSocketConnected(false);
                        return Flowable.just(authResultApiResponse);
                    }
                }).
                onErrorReturn(new Function<Throwable, ApiResponse<AuthResult>>() {
                    @Override
                    public ApiResponse<AuthResult> apply(@NonNull Throwable throwable) throws Exception {
                        // Only the error path clears the connecting flag here. The error becomes a
                        // -99 response, so subscribers never receive onError from this chain.
                        SessionLocator.getInstance().getUserSession().setPublicSocketConnecting(false);
                        return ApiResponse.errResult(-99, "出现异常：" + throwable.getLocalizedMessage());
                    }
                });
        return applySchedulers(flowable);
    }

    /**
     * Requests tokens with either a password or an SMS code, based on pwdLogin. On success the
     * crash reporter's user id is set to the country code joined with the phone, for example "86"
     * and "1380000" give "861380000". No tokens are stored here.
     */
    public Flowable<ApiResponse<AuthResult>> loginWithPassword(final String ccCode, final String phone, String passwordOrSmsCode, String uid, boolean pwdLogin) {
        Map<String, Object> map = new HashMap<>();
        // The "password" field carries either the password or the SMS code. Only SMS login adds
        // "uid". grant_type is "password" in both cases.
        if (pwdLogin) {
            map.put("auth_type", "password");
        } else {
            map.put("auth_type", "sms");
            map.put("uid", uid);
        }
        map.put("cc_code", ccCode);
        map.put("username", phone);
        map.put("password", passwordOrSmsCode);
        map.put("scope", "all");
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("grant_type", "password");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        // The language comes from the auth session at call time, so saveAuthResult's later refresh
        // does not change what this request sends.
        map.put("language", SessionLocator.getInstance().getAuthSession().getLanguage());
        Flowable<ApiResponse<AuthResult>> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().getToken(map).
                map(new Function<ApiResponse<AuthResult>, ApiResponse<AuthResult>>() {
            @Override
            public ApiResponse<AuthResult> apply(@NonNull ApiResponse<AuthResult> authResultApiResponse) throws Exception {
                if (authResultApiResponse.isSuccess()) {
                    BuglyReporter.getInstance().setUserId(ccCode + phone);
                }
                return authResultApiResponse;
            }
        });
        return applySchedulers(flowable);
    }

    /**
     * Clears chat data, stores the given access token and creates a cache directory named by a
     * hash of country code plus phone, all at call time. The device request runs only on
     * subscribe.
     */
    public Flowable<ApiResponse<AuthResult>> loginWithAccessToken(final String accessToken, final String refreshToken, final String ccCode, String phone) {
        ChatSessionManager.getInstanceOrNull().clearSessionData();
        // The stored access token is replaced before the device request is built, so the request
        // is made after the new token is in place.
        getPersistenceData().refreshAccessToken(accessToken);
        // Here the cache directory comes from a hash of the country code plus phone, not from the
        // udid as in connectLoginServer.
        String tempDir = HashUtils.hash(ccCode + phone);
        FrameBusManager.getInstance().getFileManager().createDir(tempDir);
        CacheKeys.createCacheKeys(tempDir);
        Map<String, Object> map = new HashMap();
        map.put("appVersion", String.valueOf(21));
        map.put("deviceName", String.format("%1s %2s", Build.MANUFACTURER, Build.MODEL));
        map.put("osInfo", String.format("Android%1s %2s",
                Build.VERSION.RELEASE, DeviceUtils.getRomVersion()));
        map.put("udid", DeviceUtils.getUdid(FrameContext.getInstance().getApplication()));
        Flowable<ApiResponse<AuthResult>> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().loginDevice(map).
                map(new Function<ApiResponse<AuthResult>, ApiResponse<AuthResult>>() {
                    @Override
                    public ApiResponse<AuthResult> apply(@NonNull ApiResponse<AuthResult> authResultApiResponse) throws Exception {
                        // When the response is successful and has data, its tokens are overwritten
                        // with the ones passed in, so callers get back the same tokens they
                        // supplied.
                        if (authResultApiResponse.isSuccess() && authResultApiResponse.getData() != null) {
                            authResultApiResponse.getData().access_token = accessToken;
                            authResultApiResponse.getData().refresh_token = refreshToken;
                        }
                        return authResultApiResponse;
                    }
                });
        return applySchedulers(flowable);
    }

    /**
     * Sends the same device body as loginWithAccessToken without touching the cache or stored
     * token. On success it parses the returned message token and saves the login info, marked with
     * true.
     */
    public Flowable<ApiResponse<AuthResult>> registerDevice() {
        Map<String, Object> map = new HashMap();
        map.put("appVersion", String.valueOf(21));
        map.put("deviceName", String.format("%1s %2s", Build.MANUFACTURER, Build.MODEL));
        map.put("osInfo", String.format("Android%1s %2s",
                Build.VERSION.RELEASE, DeviceUtils.getRomVersion()));
        map.put("udid", DeviceUtils.getUdid(FrameContext.getInstance().getApplication()));
        Flowable<ApiResponse<AuthResult>> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().loginDevice(map).
                map(new Function<ApiResponse<AuthResult>, ApiResponse<AuthResult>>() {
                    @Override
                    public ApiResponse<AuthResult> apply(@NonNull ApiResponse<AuthResult> authResultApiResponse) throws Exception {
                        // Parsing runs inside map, so a missing data object, a malformed token or
                        // a jti without an underscore ends the stream with an error, not an error
                        // response.
                        if (authResultApiResponse.isSuccess()) {
                            String mqttMsgToken = authResultApiResponse.getData().mqttMsgToken;
                            String[] arr = mqttMsgToken.split("\\.");
                            String json = new String(Base64.decode(arr[1], Base64.DEFAULT));
                            JSONObject jsonObject = new JSONObject(json);
                            final String jti = jsonObject.getString("jti");
                            // The account id is the jti prefix before the first underscore, as in
                            // the other login paths.
                            String accountId = jti.substring(0, jti.indexOf("_"));
                            final String udid = jsonObject.getString("udid");
                            String reconnectToken = authResultApiResponse.getData().mqttReconnectToken;
                            // The reconnect token comes from the response itself, not from the
                            // token payload.
                            SessionLocator.getInstance().getUserSession().saveLoginInfo(accountId, jti, udid, reconnectToken, true);
                        }
                        return authResultApiResponse;
                    }
                });
        return applySchedulers(flowable);
    }

    /**
     * The user id, nickname and portrait are saved only on success, and the unchanged response is
     * returned to the caller.
     */
    public Flowable<ApiResponse<UserResult>> getUserInfo() {
        Flowable<ApiResponse<UserResult>> flowable = FrameBusManager.getInstance().getApiClient().getUserApi().getUserInfo();
        return applySchedulers(flowable).map(new Function<ApiResponse<UserResult>, ApiResponse<UserResult>>() {
            @Override
            public ApiResponse<UserResult> apply(@NonNull ApiResponse<UserResult> friendsResultApiResponse) throws Exception {
                if (friendsResultApiResponse.isSuccess()) {
                    String uid = friendsResultApiResponse.getData().id;
                    String nickName = friendsResultApiResponse.getData().nickname;
                    String portrait = friendsResultApiResponse.getData().portrait;
                    SessionLocator.getInstance().getUserSession().saveUserInfo(uid, nickName, portrait);
                    // The same three values are also put in the chat manager's user cache under
                    // the user id, so chat views can read them without another request.
                    ChatSessionManager.getInstanceOrNull().cacheUserInfo(uid, new MqUserInfo(uid, portrait, nickName));
                }
                return friendsResultApiResponse;
            }
        });
    }

    /**
     * A portrait that is non-empty and does not start with "group" or "http" is treated as a local
     * file. It is uploaded first and the returned address is used in the profile update. Otherwise
     * the profile is updated directly with the given value.
     */
    public Flowable<ApiResponse> updateProfile(final String portrait, final String nickname, final String sourceLanguage) {
        // The "http" test already matches "https" values. A null or empty portrait skips the
        // upload and goes straight to the direct update.
        if (!TextUtils.isEmpty(portrait) && !portrait.startsWith("group") && !portrait.startsWith("http") &&
                !portrait.startsWith("https")) {
            // 本地文件先上传, 再用返回的地址更新
            Flowable<ApiResponse> flowable = FrameBusManager.getInstance().getFileUploader().upload(portrait).
                    flatMap(new Function<ApiResponse<String>, Publisher<? extends ApiResponse>>() {
                        @Override
                        public Publisher<? extends ApiResponse> apply(@NonNull final ApiResponse<String>
                                                                              stringApiResponse) throws Exception {
                            if (stringApiResponse.isSuccess()) {
                                // The uploaded address, not the local path, is sent and, on
                                // success, saved with a null user id and the new nickname.
                                Flowable<ApiResponse> updateFlowable = FrameBusManager.getInstance().getApiClient().getUserApi().updateUserInfo(stringApiResponse.getData(), nickname, sourceLanguage).map(new Function<ApiResponse, ApiResponse>() {
                                    @Override
                                    public ApiResponse apply(@NonNull ApiResponse response) throws Exception {
                                        if (response.isSuccess()) {
                                            SessionLocator.getInstance().getUserSession().saveUserInfo(null, nickname, stringApiResponse.getData());
                                        }
                                        return response;
                                    }
                                });
                                return applySchedulers(updateFlowable);
                            }
                            // A failed upload skips the profile update and returns an error
                            // response that carries the upload's code and message.
                            return Flowable.just(ApiResponse.errResult(stringApiResponse.getCode(), stringApiResponse.getMessage()));
                        }
                    });
            return applySchedulers(flowable);
        }
        // The portrait is stored exactly as given, so an empty value is saved as empty after a
        // successful update.
        Flowable<ApiResponse> flowable = FrameBusManager.getInstance().getApiClient().getUserApi().updateUserInfo(portrait, nickname, sourceLanguage).map(new Function<ApiResponse, ApiResponse>() {
            @Override
            public ApiResponse apply(@NonNull ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    SessionLocator.getInstance().getUserSession().saveUserInfo(null, nickname, portrait);
                }
                return response;
            }
        });
        return applySchedulers(flowable);
    }

    /**
     * Passes the server's language list through with only scheduling applied.
     */
    public Flowable<ApiResponse<List<NativeLanguageResult>>> getNativeLanguages() {
        Flowable<ApiResponse<List<NativeLanguageResult>>> flowable = FrameBusManager.getInstance().getApiClient().getUserApi().getNativeLanguages();
        return applySchedulers(flowable);
    }

    public Flowable<ApiResponse> requestSmsCode(String ccCode, String phone, int smsType, String captchaValidate) {
        // Country code and phone are encoded, while the SMS type is sent as a string and the
        // captcha result is passed unchanged.
        Flowable<ApiResponse> flowable = FrameBusManager.getInstance().getApiClient().getAuthApi().requestSmsCode(new SmsCodeRequest
                (StringEncoder.encode(ccCode), StringEncoder.encode(phone), String.valueOf(smsType), captchaValidate));
        // No map step follows, so the caller gets the raw response and nothing is stored.
        return applySchedulers(flowable);
    }

    /**
     * Sends the logs picked by type as one batch. An empty result returns a -1 UploadLogResult
     * with both ids at 0, and the server is not called.
     */
    public Flowable<UploadLogResult> uploadLogs() {
        Flowable<List<UploadLogBean>> listFlowable = AnalyseManager.getInstance().queryLogsByType();
        Flowable<UploadLogResult> flowable = listFlowable.flatMap(new Function<List<UploadLogBean>, Publisher<UploadLogResult>>() {
            @Override
            public Publisher<UploadLogResult> apply(@NonNull List<UploadLogBean> uploadLogBeans) throws Exception {
                // Checked for each emitted list, so an empty query never reaches the upload API.
                if (uploadLogBeans.isEmpty()) {
                    return Flowable.just(new UploadLogResult(ApiResponse.
                            errResult(-1, "没有日志需要上传"), 0, 0));
                }
                // All entries are converted and sent in one request, not in several.
                Flowable<ApiResponse<Object>> flowable = FrameBusManager.getInstance().getApiClient().getSystemApi().uploadLogs(toUploadBody(uploadLogBeans));
                return applySchedulers(flowable).map(new Function<ApiResponse<Object>, UploadLogResult>() {
                    @Override
                    public UploadLogResult apply(@NonNull ApiResponse<Object> objectApiResponse) throws Exception {
                        // This variant passes no id range, unlike uploadLogsFromLast.
                        return new UploadLogResult(objectApiResponse);
                    }
                });
            }
        });
        return flowable;
    }

    /**
     * Sends all logs from before now in one batch and reports the ids of the first and last
     * entries. An empty list gives a -1 result with both ids at 0.
     */
    public Flowable<UploadLogResult> uploadLogsFromLast() {
        Flowable<List<UploadLogBean>> listFlowable = AnalyseManager.getInstance().queryLogsBeforeNow();
        Flowable<UploadLogResult> flowable = listFlowable.flatMap(new Function<List<UploadLogBean>, Publisher<UploadLogResult>>() {
            @Override
            public Publisher<UploadLogResult> apply(@NonNull final List<UploadLogBean> uploadLogBeans) throws Exception {
                if (uploadLogBeans.isEmpty()) {
                    return Flowable.just(new UploadLogResult(ApiResponse.
                            errResult(-1, "没有日志需要上传"), 0, 0));
                }
                Flowable<ApiResponse<Object>> flowable = FrameBusManager.getInstance().getApiClient().getSystemApi().uploadLogs(toUploadBody(uploadLogBeans));
                return applySchedulers(flowable).map(new Function<ApiResponse<Object>, UploadLogResult>() {
                    @Override
                    public UploadLogResult apply(@NonNull ApiResponse<Object> objectApiResponse) throws Exception {
                        // The range comes from the list's first and last positions: ids 5, 6 and 9
                        // in that order give 5 and 9. This holds only as far as the query's order
                        // does, since nothing here sorts the list.
                        return new UploadLogResult(objectApiResponse, uploadLogBeans.get(0).getId(),
                                uploadLogBeans.get(uploadLogBeans.size() - 1).getId());
                    }
                });
            }
        });
        return flowable;
    }
}
