/*
 * Replacement backend: routes of its own (under /stub/) for a test or a person to do what other
 * people and back-office staff do on the real service. None of these is called by the app.
 *   GET  /stub/sms?ccCode=&phone=            the SMS code last sent to a phone
 *   POST /stub/sms/expire?ccCode=&phone=     that code expires now
 *   POST /stub/token/expire?uid=             the user's access tokens expire now (next call: 2006)
 *   POST /stub/token/kick?uid=               the user is logged out by the server (2007, MQTT dropped)
 *   GET  /stub/recharges?uid=                the user's recharge orders
 *   GET  /stub/reports?uid=                  the user's complaints and feedback, as staff read them
 *   GET  /stub/user?uid=                     the user's account as staff see it (profile, device language,
 *                                            cancelled, signedIn: holds an access token still good)
 *   GET  /stub/logs                          the device log records the app uploaded
 *   POST /stub/appversion?latest=&force=     publishes a newer app version with a download
 *   POST /stub/config?paySwitch=             changes the client config
 *   POST /stub/system?uid=&title=&content=&openUrl=&buttonTitle=   a system notice (no uid: all)
 *   POST /stub/order/timeout?orderId=        a waiting order runs out of time now
 *   POST /stub/files?up=0|1                  the file service goes down (uploads fail) or comes back
 *   POST /stub/broker?up=0|1                 the MQTT broker goes down (every client drops) or
 *                                            comes back on its port
 * Playing a translator (tid = translator id):
 *   POST /stub/translator/add?uid=|ccCode=&phone=  &name=&languages=zh_CN,en_US&level=3
 *   POST /stub/translator/online?tid=&online=1|0
 *   GET  /stub/translator/orders?tid=        calls to it, seek orders it may take, its active orders
 *   POST /stub/translator/take?tid=&orderId=             takes a seek order
 *   POST /stub/translator/answer?tid=&orderId=&accept=1|0 answers a call
 *   GET  /stub/translator/messages?tid=&orderId=         the chat's messages since the order began
 *   POST /stub/translator/translate?tid=&orderId=&msgId=&text=  (or content=<JSON>, or ignore=1)
 *   POST /stub/translator/apply-finish?tid=&orderId=&content=
 *   POST /stub/translator/finish?tid=&orderId=           ends the order (done, charged)
 *   POST /stub/translator/quit?tid=&orderId=&content=    leaves the order (the user is asked to change)
 *   POST /stub/translator/private?tid=&orderId=&to=&text= a private message to one of the order's users
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class StubRoutes extends Routes {

    StubRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Http http) {
        http.route("GET", "/stub/sms", this::sms);
        http.route("POST", "/stub/sms/expire", req -> {
            Store.Sms sms = store.sms.get(Store.phoneKey(req.p("ccCode"), req.need("phone")));
            if (sms == null) {
                throw new Http.Fail(Codes.NOT_FOUND, "no code was sent to this phone");
            }
            sms.expires = System.currentTimeMillis() - 1;
            return Views.map("expired", true);
        });
        http.route("POST", "/stub/token/expire", req -> Views.map("expired", tokens.expire(req.need("uid"))));
        http.route("POST", "/stub/token/kick", this::kick);
        http.route("GET", "/stub/recharges", this::recharges);
        http.route("GET", "/stub/reports", this::reports);
        http.route("GET", "/stub/user", this::account);
        http.route("GET", "/stub/logs", req -> new ArrayList<>(store.deviceLogs));
        http.route("POST", "/stub/appversion", this::appVersion);
        http.route("POST", "/stub/config", this::config);
        http.route("POST", "/stub/system", this::system);
        http.route("POST", "/stub/order/timeout", this::timeout);
        http.route("POST", "/stub/broker", this::broker);
        http.route("POST", "/stub/files", req -> Views.map("up", store.filesUp = req.intP("up", 1) == 1));
        http.route("POST", "/stub/translator/add", this::addTranslator);
        http.route("POST", "/stub/translator/online", this::online);
        http.route("GET", "/stub/translator/orders", this::orders);
        http.route("POST", "/stub/translator/take", req -> act(req, "take"));
        http.route("POST", "/stub/translator/answer", req -> act(req, "answer"));
        http.route("GET", "/stub/translator/messages", this::messages);
        http.route("POST", "/stub/translator/translate", this::translate);
        http.route("POST", "/stub/translator/apply-finish", req -> act(req, "apply-finish"));
        http.route("POST", "/stub/translator/finish", req -> act(req, "finish"));
        http.route("POST", "/stub/translator/quit", req -> act(req, "quit"));
        http.route("POST", "/stub/translator/private", this::privateMessage);
    }

    private Object sms(Http.Req req) {
        String cc = req.p("ccCode");
        String phone = req.need("phone");
        Store.Sms sms = store.sms.get(Store.phoneKey(cc, phone));
        if (sms == null) {
            throw new Http.Fail(Codes.NOT_FOUND, "no code was sent to this phone");
        }
        return Views.map("ccCode", Store.cc(cc), "phone", phone, "code", sms.code, "smsType", sms.smsType,
                "expired", System.currentTimeMillis() > sms.expires);
    }

    private Object kick(Http.Req req) {
        String uid = req.need("uid");
        int n = tokens.revoke(uid);
        server.messenger.disconnect(uid);
        Log.line("user " + uid + " logged out by the server");
        return Views.map("revoked", n);
    }

    private Object recharges(Http.Req req) {
        String uid = req.need("uid");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Recharge r : store.recharges.values()) {
            if (r.uid.equals(uid)) {
                out.add(Views.map("orderNo", r.orderNo, "method", r.method, "packageId", r.packageId,
                        "amount", Store.money(r.amount), "credit", Store.money(r.credit), "paid", r.paid));
            }
        }
        return out;
    }

    private Object account(Http.Req req) {
        Store.User u = store.users.get(req.need("uid")); // cancelled accounts too
        if (u == null) {
            throw new Http.Fail(Codes.BAD_PARAM, "no such user");
        }
        boolean signedIn = false;
        for (Tokens.Token t : tokens.ofUser(u.id, "access")) {
            signedIn |= !t.revoked && t.exp > System.currentTimeMillis();
        }
        return Views.map("id", u.id, "nickname", u.nickname, "portrait", u.portrait, "sex", u.sex,
                "birthday", u.birthday, "deviceLanguage", u.deviceLanguage, "cancelled", u.cancelled,
                "signedIn", signedIn);
    }

    private Object reports(Http.Req req) {
        String uid = req.need("uid");
        List<Map<String, Object>> complaints = new ArrayList<>();
        for (Map<String, Object> c : store.complaints) {
            if (uid.equals(c.get("uid"))) {
                complaints.add(c);
            }
        }
        List<Map<String, Object>> feedbacks = new ArrayList<>();
        for (Map<String, Object> f : store.feedbacks) {
            if (uid.equals(f.get("uid"))) {
                feedbacks.add(f);
            }
        }
        return Views.map("complaints", complaints, "feedbacks", feedbacks);
    }

    private Object appVersion(Http.Req req) throws java.io.IOException {
        int latest = req.intP("latest", store.latestVersion + 1);
        Store.StoredFile f = new Store.StoredFile();
        f.id = "group1/" + store.hex(8);
        f.name = "translate-" + latest + ".apk";
        f.type = "application/vnd.android.package-archive";
        f.path = java.nio.file.Files.createTempFile(server.filesDir(), "release-", ".apk");
        byte[] data = ("release " + latest + " of the app (stand-in download)\n").getBytes(StandardCharsets.UTF_8);
        java.nio.file.Files.write(f.path, data);
        f.size = data.length;
        store.files.put(f.id, f);
        store.latestVersion = latest;
        store.supportUpdateType = req.intP("force", 0) == 1 ? 1 : 0;
        store.releaseFileId = f.id;
        return Views.map("latestVersion", latest, "supportUpdateType", store.supportUpdateType, "fileId", f.id);
    }

    private Object config(Http.Req req) {
        if (req.p("paySwitch") != null) {
            store.paySwitch = Boolean.parseBoolean(req.p("paySwitch")) || "1".equals(req.p("paySwitch"));
        }
        return Views.map("paySwitch", store.paySwitch);
    }

    private Object system(Http.Req req) {
        String uid = req.p("uid");
        if (uid != null && !uid.isEmpty() && store.user(uid) == null) {
            throw new Http.Fail(Codes.NOT_FOUND, "no such user: " + uid);
        }
        server.messenger.system(uid == null || uid.isEmpty() ? null : uid, req.need("title"), req.need("content"),
                req.p("openUrl"), req.p("buttonTitle"));
        return Views.map("to", uid == null || uid.isEmpty() ? "all" : uid);
    }

    private Object broker(Http.Req req) throws java.io.IOException {
        boolean up = req.intP("up", 1) == 1;
        if (up) {
            server.broker.restart();
            server.router.reconnect();
        } else {
            server.broker.stop();
        }
        Log.line("MQTT broker " + (up ? "up again" : "down"));
        return Views.map("up", up);
    }

    private Object timeout(Http.Req req) {
        Store.Order o = order(req);
        if (o.status != 0) {
            throw new Http.Fail(Codes.BAD_STATE, "the order is not waiting");
        }
        o.expireTime = System.currentTimeMillis() - 1;
        server.orders.expire();
        return views.order(o, "en_US");
    }

    private Object addTranslator(Http.Req req) {
        Store.User u;
        if (req.p("uid") != null) {
            u = other(req.p("uid"));
        } else {
            String phone = req.need("phone");
            u = store.userByPhone(req.p("ccCode"), phone);
            if (u == null) {
                u = store.createUser(req.p("ccCode"), phone, "en_US");
            }
        }
        for (Store.Translator t : store.translators.values()) {
            if (t.uid.equals(u.id)) {
                throw new Http.Fail(Codes.BAD_STATE, "user " + u.id + " is already translator " + t.id);
            }
        }
        List<String> languages = Arrays.asList(req.need("languages").split("\\s*,\\s*"));
        for (String l : languages) {
            if (!Languages.known(l)) {
                throw new Http.Fail(Codes.BAD_PARAM, "unknown language: " + l);
            }
        }
        int level = req.intP("level", 3);
        if (level < 1 || level > 5) {
            throw new Http.Fail(Codes.BAD_PARAM, "level is 1 to 5");
        }
        Store.Translator t = server.addTranslator(u, Views.nonEmpty(req.p("name"), u.nickname, "Translator " + u.id), languages, level, false);
        t.online = req.intP("online", 1) == 1;
        return Views.map("id", t.id, "uid", u.id, "phone", u.phone, "ccCode", u.ccCode);
    }

    private Store.Translator translator(Http.Req req) {
        Store.Translator t = store.translators.get(req.need("tid"));
        if (t == null || t.robot) {
            throw new Http.Fail(Codes.NOT_FOUND, "no such translator: " + req.p("tid"));
        }
        return t;
    }

    private Store.Order order(Http.Req req) {
        Store.Order o = store.orders.get(req.need("orderId"));
        if (o == null) {
            throw new Http.Fail(Codes.NOT_FOUND, "no such order: " + req.p("orderId"));
        }
        return o;
    }

    private Store.Order ownOrder(Store.Translator t, Http.Req req) {
        Store.Order o = order(req);
        if (!t.id.equals(o.translatorId) || !Orders.active(o)) {
            throw new Http.Fail(Codes.BAD_STATE, "not an active order of this translator");
        }
        return o;
    }

    private Object online(Http.Req req) {
        Store.Translator t = translator(req);
        t.online = req.intP("online", 1) == 1;
        return Views.map("id", t.id, "online", t.online);
    }

    private Object orders(Http.Req req) {
        Store.Translator t = translator(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Order o : server.orders.forTranslator(t)) {
            out.add(views.order(o, t.languages.get(0)));
        }
        return out;
    }

    private Object act(Http.Req req, String action) {
        Store.Translator t = translator(req);
        Store.Order o;
        switch (action) {
            case "take":
                o = order(req);
                server.orders.take(t, o);
                break;
            case "answer":
                o = order(req);
                server.orders.answer(t, o, req.intP("accept", 1) == 1);
                break;
            case "apply-finish":
                o = ownOrder(t, req);
                server.messenger.applyFinish(o, Views.nonEmpty(req.p("content"), t.name + " asks to finish the translation"));
                break;
            case "finish":
                o = ownOrder(t, req);
                server.orders.close(o, 4, Messenger.END_DONE, t.uid);
                break;
            default: // quit
                o = ownOrder(t, req);
                server.orders.close(o, 3, Messenger.END_QUIT, t.uid);
                server.messenger.askChange(o, Views.nonEmpty(req.p("content"), t.name + " left. Hire another translator?"));
                break;
        }
        return views.order(o, t.languages.get(0));
    }

    /** Chat records between the order's members since it began: what the translator works on. */
    private List<Store.ChatRecord> orderChats(Store.Order o) {
        List<Store.ChatRecord> out = new ArrayList<>();
        String peer = o.chatUid != null ? o.chatUid : o.uid;
        for (Store.ChatRecord r : store.chats) {
            boolean between = (r.from.equals(o.uid) && r.to.equals(peer)) || (r.from.equals(peer) && r.to.equals(o.uid));
            if (between && (o.id.equals(r.orderId) || (o.beginTime != null && r.time >= o.beginTime))) {
                out.add(r);
            }
        }
        return out;
    }

    private Object messages(Http.Req req) {
        Store.Translator t = translator(req);
        Store.Order o = order(req);
        if (!t.id.equals(o.translatorId)) {
            throw new Http.Fail(Codes.BAD_STATE, "not an order of this translator");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.ChatRecord r : orderChats(o)) {
            out.add(Views.map("msgId", r.msgId, "from", r.from, "to", r.to, "contentType", r.contentType,
                    "content", r.content, "time", r.time, "chatIndex", r.chatIndex));
        }
        return out;
    }

    private Object translate(Http.Req req) {
        Store.Translator t = translator(req);
        Store.Order o = ownOrder(t, req);
        String msgId = req.need("msgId");
        Store.ChatRecord original = null;
        for (Store.ChatRecord r : orderChats(o)) {
            if (r.msgId.equals(msgId)) {
                original = r;
            }
        }
        if (original == null) {
            throw new Http.Fail(Codes.NOT_FOUND, "no message " + msgId + " in this order's chat");
        }
        boolean ignore = req.intP("ignore", 0) == 1;
        String content = null;
        if (!ignore) {
            content = req.p("content");
            if (content == null) {
                content = Http.GSON.toJson(Views.map("body", req.need("text")));
            }
        }
        o.status = 2;
        server.messenger.translation(o, original, content, ignore);
        return Views.map("orderId", o.id, "msgId", msgId, "content", content, "ignored", ignore);
    }

    private Object privateMessage(Http.Req req) {
        Store.Translator t = translator(req);
        Store.Order o = ownOrder(t, req);
        String to = req.need("to");
        if (!to.equals(o.uid) && !to.equals(o.chatUid)) {
            throw new Http.Fail(Codes.BAD_PARAM, to + " is not a user of this order");
        }
        Store.ChatRecord r = server.router.translatorPrivate(o, t, to, Http.GSON.toJson(Views.map("body", req.need("text"))));
        return Views.map("msgId", r.msgId, "chatIndex", r.chatIndex);
    }
}
