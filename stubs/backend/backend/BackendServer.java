/*
 * Replacement backend: stands in for the app's servers (HTTP API, OAuth, file service, MQTT
 * broker and message router), all in one process, state in memory, files in a temp dir.
 * Tests start it in-process:
 *     BackendServer backend = BackendServer.start(0, 0);   // 0 = any free port
 *     backend.baseUrl();    // "http://127.0.0.1:<port>/"  (the app's translate.api.url)
 *     backend.brokerUrl();  // "tcp://127.0.0.1:<port>"    (also in the server address list)
 *     backend.stop();
 * A person starts it with Main (see the README).
 */
package backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BackendServer {

    final Store store = new Store();
    final Tokens tokens = new Tokens(store);
    final Views views = new Views(store);
    final Orders orders = new Orders(this);
    Messenger messenger;
    MqttRouter router;

    private final Http http = new Http(store);
    private final String host;
    Broker broker;
    private int httpPort;
    private int mqttPort;
    private Path filesDir;
    private ScheduledExecutorService timer;

    private BackendServer(String host) {
        this.host = host;
    }

    /** Starts HTTP and MQTT on 127.0.0.1; a port of 0 takes a free one. */
    public static BackendServer start(int httpPort, int mqttPort) throws IOException {
        return start("127.0.0.1", httpPort, mqttPort);
    }

    public static BackendServer start(String host, int httpPort, int mqttPort) throws IOException {
        BackendServer s = new BackendServer(host);
        s.filesDir = Files.createTempDirectory("backend-files");
        s.broker = new Broker(s);
        s.mqttPort = s.broker.start(host, mqttPort);
        new AuthRoutes(s).register(s.http);
        new UserRoutes(s).register(s.http);
        new TranslateRoutes(s).register(s.http);
        new MiscRoutes(s).register(s.http);
        new StubRoutes(s).register(s.http);
        s.httpPort = s.http.start(host, httpPort);
        s.router = new MqttRouter(s, s.broker);
        try {
            s.router.start(s.brokerUrl());
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            s.stop();
            throw new IOException("the router could not connect to the broker", e);
        }
        s.messenger = s.router;
        s.addTranslator(null, "Robot", new ArrayList<>(), 1, true);
        s.timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "backend-timer");
            t.setDaemon(true);
            return t;
        });
        s.timer.scheduleWithFixedDelay(() -> {
            synchronized (s.store) {
                s.orders.expire();
            }
        }, 1, 1, TimeUnit.SECONDS);
        Log.line("HTTP on " + s.baseUrl() + ", MQTT on " + s.brokerUrl());
        return s;
    }

    public String baseUrl() {
        return "http://" + httpHostPort() + "/";
    }

    public String brokerUrl() {
        return "tcp://" + brokerHostPort();
    }

    String httpHostPort() {
        return host + ":" + httpPort;
    }

    String brokerHostPort() {
        return host + ":" + mqttPort;
    }

    Path filesDir() {
        return filesDir;
    }

    /** The SMS code last sent to a phone (as GET /stub/sms answers), or null. */
    public String smsCode(String ccCode, String phone) {
        synchronized (store) {
            Store.Sms sms = store.sms.get(Store.phoneKey(ccCode, phone));
            return sms == null ? null : sms.code;
        }
    }

    /** The push type and token ("vivo_c:...") a client last sent over MQTT, or null. */
    public String pushToken(String clientId) {
        return router.pushToken(clientId);
    }

    public void stop() {
        if (timer != null) {
            timer.shutdownNow();
        }
        http.stop();
        if (router != null) {
            router.stop();
        }
        if (broker != null) {
            broker.stop();
        }
        if (filesDir != null) {
            try (java.util.stream.Stream<Path> files = Files.walk(filesDir)) {
                files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException e) {
                Log.line("could not remove " + filesDir + ": " + e);
            }
        }
    }

    /** Makes a translator; the robot gets an account of its own and speaks every language. */
    Store.Translator addTranslator(Store.User u, String name, List<String> languages, int level, boolean robot) {
        if (u == null) {
            u = new Store.User();
            u.id = store.newUserId();
            u.nickname = name;
            u.phone = "";
            u.ccCode = "";
            u.sourceLanguage = "en_US";
            u.createTime = System.currentTimeMillis();
            store.users.put(u.id, u);
        }
        Store.Translator t = new Store.Translator();
        t.id = store.newTranslatorId();
        t.uid = u.id;
        t.name = name;
        t.languages.addAll(languages);
        if (robot) {
            for (String[] l : Languages.ALL) {
                t.languages.add(l[0]);
            }
        }
        t.level = level;
        t.robot = robot;
        t.createTime = System.currentTimeMillis();
        store.translators.put(t.id, t);
        Log.line((robot ? "robot translator " : "translator ") + t.id + " (user " + u.id + ", " + String.join(",", t.languages) + ")");
        return t;
    }
}
