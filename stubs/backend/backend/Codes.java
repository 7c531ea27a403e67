/*
 * Replacement backend (stand-in for the app's HTTP API server): the result codes it answers.
 * 0 is success; 2004/2006/2007/3007 are the token codes the app's AuthInterceptor reacts to;
 * 10019, 10007 and 150078 are the codes its screens branch on; the 4xxx codes are this
 * backend's own failures, answered with a message the app shows as is.
 */
package backend;

final class Codes {
    static final int OK = 0;
    static final int TOKEN_INVALID = 2004;
    static final int TOKEN_EXPIRED = 2006;
    static final int FORCED_LOGOUT = 2007;
    static final int BAD_CODE = 4001;
    static final int BAD_PASSWORD = 4002;
    static final int NO_ACCOUNT = 4003;
    static final int BAD_PARAM = 4004;
    static final int NOT_FOUND = 4005;
    static final int BAD_STATE = 4006;
    static final int SERVER_ERROR = 5000;
    static final int TRANSLATOR_UNAVAILABLE = 10007;
    static final int LOW_BALANCE = 10019;
    static final int ILLEGAL_CONTACT = 150078;

    private Codes() {
    }
}
