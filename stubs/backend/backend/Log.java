/*
 * Replacement backend (stand-in for the app's HTTP API server): its log, on standard output.
 * SMS codes are written here too, so a person running the backend can read them.
 */
package backend;

final class Log {
    private Log() {
    }

    static void line(String text) {
        System.out.println("[backend] " + text);
    }
}
