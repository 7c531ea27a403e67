/*
 * Replacement backend (stand-in for the app's account and OAuth server): SMS codes, code and
 * password login, registration, OAuth tokens and their refresh, MQTT credentials, logout,
 * password change, account cancel, device language, chat index sync.
 * SMS codes are random per request; they are written to the log and served by GET /stub/sms.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AuthRoutes extends Routes {

    static final long SMS_TTL_MS = 5 * 60_000;
    static final long SECRET_TTL_MS = 10 * 60_000;

    AuthRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Http http) {
        http.route("POST", "/user/public/get/sms", this::sendSms);
        http.route("POST", "/user/public/verify/sms/a", req -> verifyLogin(req));
        http.route("POST", "/user/public/verifyCode", this::verifyCode);
        http.route("POST", "/user/public/third/boundPhoneNumber", this::bindPhone);
        http.route("POST", "/user/public/password/login/a", this::passwordLogin);
        http.route("POST", "oauth/token", this::oauthToken);
        http.route("GET", "user/message/token", this::messageToken);
        http.route("GET", "user/public/message/token", this::publicMessageToken);
        http.route("POST", "loginOut", this::logout);
        http.route("GET", "/user/translators/update/device/language", this::updateLanguage);
        http.route("GET", "/user/public/update/unLogin/device/language", this::updateUnLoginLanguage);
        http.route("POST", "/user/public/change/password", this::changePassword);
        http.route("GET", "/user/cancel", this::cancelAccount);
        http.route("POST", "/chat/chatMessage/sync/chatIndexId", this::syncChatIndex);
    }

    private Object sendSms(Http.Req req) {
        String cc = req.js("ccCode") != null ? req.js("ccCode") : req.p("ccCode");
        String phone = decoded(req.js("phone") != null ? req.js("phone") : req.p("phone"));
        String type = req.js("smsType") != null ? req.js("smsType") : req.p("smsType");
        if (phone == null || !phone.matches("\\d{4,15}")) {
            throw new Http.Fail(Codes.BAD_PARAM, "invalid phone number");
        }
        Store.Sms sms = new Store.Sms();
        sms.code = String.format("%06d", store.random.nextInt(1_000_000));
        sms.smsType = type;
        sms.expires = System.currentTimeMillis() + SMS_TTL_MS;
        store.sms.put(Store.phoneKey(cc, phone), sms);
        Log.line("SMS code for +" + Store.cc(cc) + " " + phone + " (type " + type + "): " + sms.code);
        return Views.map("phone", phone, "expireSeconds", SMS_TTL_MS / 1000);
    }

    private void checkSms(String cc, String phone, String code) {
        Store.Sms sms = store.sms.get(Store.phoneKey(cc, phone));
        if (sms == null || !sms.code.equals(decoded(code))) {
            throw new Http.Fail(Codes.BAD_CODE, "wrong verification code");
        }
        if (System.currentTimeMillis() > sms.expires) {
            throw new Http.Fail(Codes.BAD_CODE, "the verification code has expired, ask for a new one");
        }
    }

    private List<Map<String, Object>> verResult(Store.User u, boolean firstReg) {
        Store.Secret s = new Store.Secret();
        s.uid = u.id;
        s.expires = System.currentTimeMillis() + SECRET_TTL_MS;
        String pwd = store.hex(12);
        store.secrets.put(pwd, s);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(Views.map("uid", u.id, "pwd", pwd, "firstReg", firstReg, "phone", u.phone, "ccCode", u.ccCode));
        return list;
    }

    private static boolean incomplete(Store.User u) {
        return u.nickname == null || u.nickname.isEmpty();
    }

    /** Code login: an unknown phone is registered on the spot (firstReg). */
    private Object verifyLogin(Http.Req req) {
        String cc = req.p("ccCode");
        String phone = decoded(req.need("phone"));
        checkSms(cc, phone, req.need("validateCode"));
        Store.User u = store.userByPhone(cc, phone);
        if (u == null) {
            u = store.createUser(cc, phone, req.p("sLang"));
        }
        return verResult(u, incomplete(u));
    }

    /** Code check before a password reset: the phone must have an account. */
    private Object verifyCode(Http.Req req) {
        String cc = req.p("ccCode");
        String phone = decoded(req.need("phone"));
        checkSms(cc, phone, req.need("validateCode"));
        Store.User u = store.userByPhone(cc, phone);
        if (u == null) {
            throw new Http.Fail(Codes.NO_ACCOUNT, "no account for this phone number");
        }
        return verResult(u, incomplete(u));
    }

    /** Binds a third-party sign-in (channel, thirdId) to the phone's account, made if needed. */
    private Object bindPhone(Http.Req req) {
        String cc = req.p("ccCode");
        String phone = decoded(req.need("phone"));
        checkSms(cc, phone, req.need("validateCode"));
        String third = req.need("channel") + ":" + req.need("thirdId");
        Store.User u = store.userByPhone(cc, phone);
        if (u == null) {
            u = store.createUser(cc, phone, lang(req));
        }
        store.thirdIds.put(third, u.id);
        return verResult(u, incomplete(u));
    }

    private Object passwordLogin(Http.Req req) {
        String cc = req.p("ccCode");
        String phone = decoded(req.need("phone"));
        String password = decoded(req.need("password"));
        Store.User u = store.userByPhone(cc, phone);
        if (u == null) {
            throw new Http.Fail(Codes.NO_ACCOUNT, "no account for this phone number");
        }
        if (u.password == null || !u.password.equals(password)) {
            throw new Http.Fail(Codes.BAD_PASSWORD, "wrong phone number or password");
        }
        return verResult(u, incomplete(u));
    }

    private Object oauthToken(Http.Req req) {
        String grant = req.need("grant_type");
        if ("refresh_token".equals(grant)) {
            return refresh(req);
        }
        if (!"password".equals(grant)) {
            throw new Http.Fail(Codes.BAD_PARAM, "unsupported grant_type: " + grant);
        }
        String uid = req.p("uid");
        Store.User u = uid != null && !uid.isEmpty() ? store.user(uid) : null;
        if (u == null) {
            u = store.userByPhone(req.p("cc_code"), decoded(req.p("username")));
        }
        if (u == null) {
            throw new Http.Fail(Codes.NO_ACCOUNT, "no such account");
        }
        String credential = decoded(req.need("password"));
        Store.Secret secret = store.secrets.get(credential);
        boolean bySecret = secret != null && secret.uid.equals(u.id) && System.currentTimeMillis() <= secret.expires;
        boolean byPassword = u.password != null && u.password.equals(credential);
        boolean byCode = false;
        Store.Sms sms = store.sms.get(Store.phoneKey(u.ccCode, u.phone));
        if (sms != null && System.currentTimeMillis() <= sms.expires && sms.code.equals(credential)) {
            byCode = true;
        }
        if (!bySecret && !byPassword && !byCode) {
            throw new Http.Fail(Codes.BAD_PASSWORD, "wrong credentials");
        }
        if (bySecret) {
            store.secrets.remove(credential);
        }
        if (byCode) {
            store.sms.remove(Store.phoneKey(u.ccCode, u.phone));
        }
        if (req.p("language") != null && !req.p("language").isEmpty()) {
            u.deviceLanguage = req.p("language");
        }
        return tokenPair(u, req.header("udid"), null);
    }

    /** A new access token with the given refresh token, or with a new one when none is given. */
    private Map<String, Object> tokenPair(Store.User u, String udid, Tokens.Token refresh) {
        Tokens.Token access = tokens.issue("access", u.id, udid, null, tokens.accessTtlMs);
        if (refresh == null) {
            refresh = tokens.issue("refresh", u.id, udid, access.jti, Tokens.REFRESH_TTL_MS);
        }
        access.pair = refresh.value;
        refresh.pair = access.value;
        Log.line("tokens issued to user " + u.id);
        return Views.map(
                "access_token", access.value,
                "refresh_token", refresh.value,
                "token_type", "bearer",
                "expires_in", tokens.accessTtlMs / 1000,
                "scope", "all",
                "jti", access.jti,
                "uid", u.id,
                "phone", u.phone,
                "ccCode", u.ccCode);
    }

    private Object refresh(Http.Req req) {
        Tokens.Token t = tokens.find(req.need("refresh_token"));
        if (t == null || !"refresh".equals(t.typ) || t.revoked || System.currentTimeMillis() > t.exp) {
            throw new Http.Fail(Codes.TOKEN_INVALID, "refresh token invalid");
        }
        Store.User u = store.user(t.uid);
        if (u == null) {
            throw new Http.Fail(Codes.FORCED_LOGOUT, "account closed");
        }
        // the refresh token stays good until it expires or the session ends (logout, kick): every
        // screen that saw the expired access token refreshes with it at once
        return tokenPair(u, t.udid, t);
    }

    private Map<String, Object> mqttCredentials(String uid, String udid, boolean guest) {
        String jti = uid + "_" + store.hex(6);
        Tokens.Token msg = tokens.issue("mqtt", uid, udid, jti, Tokens.MQTT_TTL_MS);
        Tokens.Token re = tokens.issue("reconnect", uid, udid, jti, Tokens.MQTT_TTL_MS);
        msg.guest = guest;
        re.guest = guest;
        return Views.map(
                "mqttMsgToken", msg.value,
                "mqttReconnectToken", re.value,
                "jti", jti,
                "udid", udid);
    }

    private static String udid(Http.Req req) {
        String udid = req.p("udid");
        if (udid == null || udid.isEmpty()) {
            udid = req.header("udid");
        }
        if (udid == null || udid.isEmpty()) {
            throw new Http.Fail(Codes.BAD_PARAM, "missing parameter: udid");
        }
        return udid;
    }

    private Object messageToken(Http.Req req) {
        Store.User u = me(req);
        String udid = udid(req);
        u.devices.put(udid, Views.nonEmpty(req.p("deviceName"), "?") + " / " + Views.nonEmpty(req.p("osInfo"), "?")
                + " / app " + Views.nonEmpty(req.p("appVersion"), "?"));
        Map<String, Object> m = mqttCredentials(u.id, udid, false);
        m.put("phone", u.phone);
        m.put("ccCode", u.ccCode);
        return m;
    }

    /** Guests get MQTT credentials too, under an id made from their device id. */
    private Object publicMessageToken(Http.Req req) {
        String udid = udid(req);
        String guest = "guest" + Integer.toHexString(udid.hashCode() & 0x7fffffff);
        return mqttCredentials(guest, udid, true);
    }

    private Object logout(Http.Req req) {
        int n = 0;
        for (String value : new String[]{bearer(req), req.p("access_token")}) {
            Tokens.Token t = tokens.find(value);
            if (t != null && "access".equals(t.typ) && !t.revoked) {
                t.revoked = true;
                t.revokedCode = Codes.TOKEN_INVALID;
                Tokens.Token refresh = tokens.find(t.pair);
                if (refresh != null) {
                    refresh.revoked = true;
                }
                n++;
                Log.line("user " + t.uid + " logged out");
            }
        }
        return Views.map("loggedOut", n);
    }

    private Object updateLanguage(Http.Req req) {
        Store.User u = me(req);
        u.deviceLanguage = lang(req);
        return Views.map("language", u.deviceLanguage);
    }

    private Object updateUnLoginLanguage(Http.Req req) {
        String udid = req.header("udid");
        store.unLoginLanguages.put(udid == null ? "" : udid, lang(req));
        return Views.map("language", lang(req));
    }

    private Object changePassword(Http.Req req) {
        String cc = req.p("ccCode");
        String phone = decoded(req.need("phone"));
        String password = decoded(req.need("password"));
        if (!password.equals(decoded(req.need("repeatPassword")))) {
            throw new Http.Fail(Codes.BAD_PARAM, "the two passwords differ");
        }
        Store.User u = store.userByPhone(cc, phone);
        // The screen sends the one-time secret the code check (/user/public/verifyCode) answered
        Store.Secret secret = store.secrets.get(decoded(req.need("validateCode")));
        if (u == null || secret == null || !secret.uid.equals(u.id) || System.currentTimeMillis() > secret.expires) {
            checkSms(cc, phone, req.need("validateCode"));
        }
        if (u == null) {
            throw new Http.Fail(Codes.NO_ACCOUNT, "no account for this phone number");
        }
        // a signed-out app sends its guest id (or nothing) as uid: only another user's id is refused
        String uid = req.p("uid");
        if (uid != null && store.users.containsKey(uid) && !uid.equals(u.id)) {
            throw new Http.Fail(Codes.BAD_PARAM, "the phone number belongs to another account");
        }
        u.password = password;
        store.sms.remove(Store.phoneKey(cc, phone));
        store.secrets.remove(decoded(req.need("validateCode")));
        Log.line("user " + u.id + " changed the password");
        return Views.map("uid", u.id);
    }

    /** Closes the account: the phone is free again, every token is revoked, friends lose it. */
    private Object cancelAccount(Http.Req req) {
        Store.User u = me(req);
        u.cancelled = true;
        store.phones.remove(Store.phoneKey(u.ccCode, u.phone));
        for (Store.User other : store.users.values()) {
            other.rels.remove(u.id);
        }
        tokens.revoke(u.id);
        server.messenger.disconnect(u.id);
        Log.line("user " + u.id + " cancelled the account");
        return Views.map("uid", u.id);
    }

    /** The server chat index of the caller's own sent messages, by their client message ids. */
    private Object syncChatIndex(Http.Req req) {
        Store.User u = me(req);
        List<Map<String, Object>> out = new ArrayList<>();
        String ids = req.p("clientMsgIds");
        if (ids == null || ids.isEmpty()) {
            return out;
        }
        for (String id : ids.split(",")) {
            for (Store.ChatRecord r : store.chats) {
                if (r.msgId.equals(id.trim()) && (u.id.equals(r.from) || u.id.equals(r.to))) {
                    out.add(Views.map(
                            "id", String.valueOf(r.chatIndex),
                            "clientMsgId", r.msgId,
                            "chatIndex", r.chatIndex,
                            "toChatIndex", r.chatIndex,
                            "session_id", r.sessionId,
                            "toUid", r.to,
                            "toSource", 0,
                            "createTime", r.time,
                            "chatType", 0,
                            "status", r.status));
                    break;
                }
            }
        }
        return out;
    }
}
