/*
 * Replacement backend (stand-in for the app's HTTP API server): what every group of routes
 * shares: the caller's account from the Bearer token, the request language, the state.
 */
package backend;

abstract class Routes {

    final BackendServer server;
    final Store store;
    final Tokens tokens;
    final Views views;

    Routes(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.tokens = server.tokens;
        this.views = server.views;
    }

    abstract void register(Http http);

    static String bearer(Http.Req req) {
        String h = req.header("Authorization");
        if (h == null || !h.startsWith("Bearer ")) {
            return null;
        }
        return h.substring("Bearer ".length()).trim();
    }

    /** The caller, from its access token; 2004/2006/2007 when the token does not hold. */
    Store.User me(Http.Req req) {
        String uid = tokens.check(bearer(req));
        Store.User u = store.user(uid);
        if (u == null) {
            throw new Http.Fail(Codes.FORCED_LOGOUT, "account closed");
        }
        return u;
    }

    /** The caller when a valid token came along (public routes), else null. */
    Store.User meOrNull(Http.Req req) {
        try {
            return bearer(req) == null ? null : me(req);
        } catch (Http.Fail f) {
            return null;
        }
    }

    /** The app's language: the cLanguage header, else zh_CN (as the app defaults). */
    static String lang(Http.Req req) {
        String l = req.header("cLanguage");
        return l == null || l.isEmpty() ? "zh_CN" : l;
    }

    /**
     * Values the app passes through its StringEncoder (phone, password, SMS code). The encoder
     * leaves them as they are, so this does too; the one place to change if it ever encodes.
     */
    static String decoded(String value) {
        return value == null ? null : value.trim();
    }

    Store.User other(String uid) {
        Store.User u = store.user(uid);
        if (u == null) {
            throw new Http.Fail(Codes.ILLEGAL_CONTACT, "no such user: " + uid);
        }
        return u;
    }
}
