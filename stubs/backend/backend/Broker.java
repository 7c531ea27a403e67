/*
 * Replacement backend (stand-in for the app's MQTT service): the broker is Moquette, embedded,
 * plain TCP MQTT 3.1.1 on the configured port. A client logs in as the app does: client id = the
 * token's jti, user name = its udid, password = an MQTT (or reconnect) token this backend issued
 * and did not revoke. The backend's own router client logs in with a key made at start.
 */
package backend;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

final class Broker {

    static final String ROUTER_ID = "backend-router";

    private final BackendServer backend;
    private Server server;
    private String host;
    private int port;
    final String routerKey;

    Broker(BackendServer backend) {
        this.backend = backend;
        this.routerKey = backend.store.hex(16);
    }

    int start(String host, int port) throws IOException {
        // Moquette neither reports the port it bound to nor fails when the port is taken:
        // bind it once here (0 = a free one), so a taken port fails the start
        try (java.net.ServerSocket probe = new java.net.ServerSocket(port, 1, java.net.InetAddress.getByName(host))) {
            port = probe.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", host);
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.mqtt.message_size", String.valueOf(4 * 1024 * 1024));
        p.setProperty("data_path", backend.filesDir().resolve("broker").toString());
        IAuthenticator auth = this::checkValid;
        server = new Server();
        server.startServer(new MemoryConfig(p), Collections.emptyList(), null, auth, null);
        this.host = host;
        this.port = port;
        return port;
    }

    /** Starts again on the same port after stop() (the broker was down). */
    void restart() throws IOException {
        start(host, port);
    }

    private boolean checkValid(String clientId, String username, byte[] password) {
        String secret = password == null ? "" : new String(password, StandardCharsets.UTF_8);
        if (ROUTER_ID.equals(clientId)) {
            return routerKey.equals(secret);
        }
        synchronized (backend.store) {
            Tokens.Token t = backend.tokens.find(secret);
            boolean ok = t != null
                    && ("mqtt".equals(t.typ) || "reconnect".equals(t.typ))
                    && !t.revoked
                    && System.currentTimeMillis() <= t.exp
                    && t.jti.equals(clientId)
                    && t.udid.equals(username == null ? "" : username);
            Log.line("MQTT login " + clientId + (ok ? " accepted" : " refused"));
            return ok;
        }
    }

    /** The client ids (jti) connected now for an account: "<uid>_...". */
    List<String> clientsOf(String uid) {
        List<String> out = new ArrayList<>();
        for (ClientDescriptor c : server == null ? Collections.<ClientDescriptor>emptyList() : server.listConnectedClients()) {
            if (c.getClientID().startsWith(uid + "_")) {
                out.add(c.getClientID());
            }
        }
        return out;
    }

    void disconnect(String uid) {
        for (String cid : clientsOf(uid)) {
            server.disconnectClient(cid);
        }
    }

    void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
        }
    }
}
