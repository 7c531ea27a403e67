/*
 * Replacement backend (stand-in for the app's OAuth/token server): the tokens it issues.
 * Every token is JWT-shaped, "header.payload.signature", each part in standard Base64 (the app
 * decodes the payload with android.util.Base64.DEFAULT), the payload JSON holding
 * {"jti":"<uid>_<hex>","udid":...,"uid":...,"typ":"access|refresh|mqtt|reconnect","iat":...,"exp":...}
 * and the signature an HMAC-SHA256 of "header.payload" with a key made at start. The app takes
 * the MQTT client id (jti), user name (udid) and account id (jti before the first "_") from the
 * MQTT token. The server also keeps each token it issued, so it can expire or revoke it.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Tokens {

    static final class Token {
        String value;
        String typ;
        String uid;
        String udid;
        String jti;
        long exp;
        boolean revoked;
        int revokedCode = Codes.FORCED_LOGOUT; // 2004 after a logout, 2007 when the server ends it
        String pair; // access <-> refresh
        boolean guest;
    }

    long accessTtlMs = Long.getLong("backend.accessTokenSeconds", 7200L) * 1000;
    static final long REFRESH_TTL_MS = 30L * 24 * 3600 * 1000;
    static final long MQTT_TTL_MS = 7L * 24 * 3600 * 1000;

    private final Map<String, Token> issued = new HashMap<>();
    private final byte[] key;
    private final Store store;

    Tokens(Store store) {
        this.store = store;
        this.key = store.hex(32).getBytes(StandardCharsets.US_ASCII);
    }

    Token issue(String typ, String uid, String udid, String jti, long ttlMs) {
        long now = System.currentTimeMillis();
        Token t = new Token();
        t.typ = typ;
        t.uid = uid;
        t.udid = udid == null ? "" : udid;
        t.jti = jti != null ? jti : uid + "_" + store.hex(6);
        t.exp = now + ttlMs;
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("jti", t.jti);
        payload.put("udid", t.udid);
        payload.put("uid", uid);
        payload.put("typ", typ);
        payload.put("iat", now / 1000);
        payload.put("exp", t.exp / 1000);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64(Http.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        t.value = head + "." + body + "." + b64(sign(head + "." + body));
        issued.put(t.value, t);
        return t;
    }

    /** The token if this server issued it and its signature holds, else null. */
    Token find(String value) {
        if (value == null) {
            return null;
        }
        Token t = issued.get(value.trim());
        if (t == null) {
            return null;
        }
        String[] parts = t.value.split("\\.");
        String sig = b64(sign(parts[0] + "." + parts[1]));
        return sig.equals(parts[2]) ? t : null;
    }

    /** The access token's user id, or a Fail with the code the app acts on. */
    String check(String bearer) {
        Token t = find(bearer);
        if (t == null || !"access".equals(t.typ)) {
            throw new Http.Fail(Codes.TOKEN_INVALID, "token invalid");
        }
        if (t.revoked) {
            throw new Http.Fail(t.revokedCode, t.revokedCode == Codes.FORCED_LOGOUT ? "logged out by the server" : "token invalid");
        }
        if (System.currentTimeMillis() > t.exp) {
            throw new Http.Fail(Codes.TOKEN_EXPIRED, "token expired");
        }
        return t.uid;
    }

    List<Token> ofUser(String uid, String typ) {
        List<Token> out = new ArrayList<>();
        for (Token t : issued.values()) {
            if (t.uid.equals(uid) && (typ == null || typ.equals(t.typ))) {
                out.add(t);
            }
        }
        return out;
    }

    /** Makes the user's access tokens expired now: their next call answers 2006. */
    int expire(String uid) {
        int n = 0;
        for (Token t : ofUser(uid, "access")) {
            if (!t.revoked && t.exp > System.currentTimeMillis()) {
                t.exp = System.currentTimeMillis() - 1;
                n++;
            }
        }
        return n;
    }

    /** Revokes every token of the user: their next call answers 2007, MQTT logins are refused. */
    int revoke(String uid) {
        int n = 0;
        for (Token t : ofUser(uid, null)) {
            if (!t.revoked) {
                t.revoked = true;
                n++;
            }
        }
        return n;
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
