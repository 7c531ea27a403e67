/*
 * Replacement backend: started by a person (see the README). Ports and host come from the
 * system properties backend.httpPort (8080), backend.mqttPort (1883) and backend.host
 * (127.0.0.1); with backend.demo=true (the default) it also makes one translator account,
 * English/Chinese/Indonesian, to play through the /stub/translator routes. Runs until killed.
 */
package backend;

import java.util.Arrays;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        String host = System.getProperty("backend.host", "127.0.0.1");
        int httpPort = Integer.getInteger("backend.httpPort", 8080);
        int mqttPort = Integer.getInteger("backend.mqttPort", 1883);
        BackendServer server = BackendServer.start(host, httpPort, mqttPort);
        if (Boolean.parseBoolean(System.getProperty("backend.demo", "true"))) {
            synchronized (server.store) {
                Store.User u = server.store.createUser("86", "13800000001", "zh_CN");
                u.nickname = "Demo Translator";
                Store.Translator t = server.addTranslator(u, "Demo Translator", Arrays.asList("zh_CN", "en_US", "in_ID"), 3, false);
                Log.line("play translator " + t.id + " through " + server.baseUrl() + "stub/translator/...");
            }
        }
        Log.line("the app's API base URL: -Dtranslate.api.url=" + server.baseUrl());
        Log.line("the app's file URL: -Dtranslate.file.url=" + server.baseUrl() + "fs/file/");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
