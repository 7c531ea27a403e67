/*
 * Replacement backend (stand-in for the app's translation service): languages, the robot
 * (machine) translation, translator lists, calling and seeking a translator, cancelling, order
 * lists, scores, reviews and shared translations.
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TranslateRoutes extends Routes {

    TranslateRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Http http) {
        http.route("POST", "/user/order/list/all/user", this::listOrders);
        http.route("GET", "/user/translators/find", this::find);
        http.route("GET", "/user/translators/connect", this::connect);
        http.route("POST", "/user/translators/cancel/user", this::cancel);
        http.route("GET", "/user/translators/recommend", this::recommend);
        http.route("GET", "/user/translators/search/lang", this::searchLang);
        http.route("GET", "/info/public/translator/language/add/all/result", this::languages);
        http.route("POST", "/public/user/robot/translator", this::robot);
        http.route("POST", "/user/info/add/scores", this::score);
        http.route("POST", "/user/audit/translators", this::audit);
        http.route("POST", "/public/user/share/translation/url", this::share);
        http.route("GET", "/share/translation", this::sharePage);
    }

    private Store.Order myOrder(Store.User u, String orderId) {
        Store.Order o = store.orders.get(orderId);
        if (o == null || !o.uid.equals(u.id)) {
            throw new Http.Fail(Codes.NOT_FOUND, "no such order: " + orderId);
        }
        return o;
    }

    /** The chat partner named by uids: empty or the caller itself means no partner. */
    private String partner(Store.User u, String uids) {
        if (uids == null || uids.isEmpty() || uids.equals(u.id)) {
            return null;
        }
        return other(uids).id;
    }

    /**
     * One path, three uses: by orderId alone (an order's detail), by guestUid (the orders of the
     * chat with that user; the caller's own id: the face-to-face chat) and by page (the order
     * tabs). status is a list filter: 0 finished (4, 5), 1 open (0, 1, 2), 2 cancelled (-1, 3),
     * 3 seek orders still waiting; absent = all.
     */
    private Object listOrders(Http.Req req) {
        Store.User u = me(req);
        String orderId = req.p("orderId");
        String guest = req.p("guestUid");
        String status = req.p("status");
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order o : store.orders.values()) {
            Store.Translator t = o.translatorId == null ? null : store.translators.get(o.translatorId);
            boolean visible = o.uid.equals(u.id) || u.id.equals(o.chatUid) || (t != null && t.uid.equals(u.id));
            if (!visible) {
                continue;
            }
            if (orderId != null && !orderId.isEmpty() && !orderId.equals(o.id)) {
                continue;
            }
            if (guest != null && !guest.isEmpty() && !(o.uid.equals(u.id) && same(guest.equals(u.id) ? null : guest, o.chatUid))) {
                continue;
            }
            if (status != null && !status.isEmpty() && !inTab(o, req.intP("status", -9))) {
                continue;
            }
            found.add(o);
        }
        found.sort(Comparator.comparingLong((Store.Order o) -> o.createTime).reversed()
                .thenComparing((Store.Order o) -> Long.parseLong(o.id.substring(1)), Comparator.reverseOrder()));
        if (req.p("page") != null) {
            found = UserRoutes.page(found, req.intP("page", 1), req.intP("size", 20));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Order o : found) {
            out.add(views.order(o, lang(req)));
        }
        return out;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static boolean inTab(Store.Order o, int tab) {
        switch (tab) {
            case 0:
                return o.status == 4 || o.status == 5;
            case 1:
                return o.status == 0 || o.status == 1 || o.status == 2;
            case 2:
                return o.status == -1 || o.status == 3;
            case 3:
                return "seek".equals(o.kind) && o.status == 0;
            default:
                return false;
        }
    }

    private static void checkPair(String source, String dest) {
        if (!Languages.known(source) || !Languages.known(dest)) {
            throw new Http.Fail(Codes.BAD_PARAM, "unknown language pair " + source + " - " + dest);
        }
    }

    private Object find(Http.Req req) {
        Store.User u = me(req);
        String source = req.need("source");
        String dest = req.need("dest");
        checkPair(source, dest);
        BigDecimal reward;
        try {
            reward = new BigDecimal(Views.nonEmpty(req.p("rewardAmount"), "0"));
        } catch (NumberFormatException e) {
            throw new Http.Fail(Codes.BAD_PARAM, "rewardAmount is not an amount");
        }
        if (reward.signum() < 0) {
            throw new Http.Fail(Codes.BAD_PARAM, "rewardAmount is negative");
        }
        Store.Order o = server.orders.seek(u, partner(u, req.p("uids")), source, dest, req.longP("duration", 0),
                req.p("levels"), reward, req.p("findRemark"));
        return views.order(o, lang(req));
    }

    private Object connect(Http.Req req) {
        Store.User u = me(req);
        String source = req.need("source");
        String dest = req.need("dest");
        checkPair(source, dest);
        Store.Translator t = store.translators.get(req.need("tId"));
        if (t == null) {
            throw new Http.Fail(Codes.NOT_FOUND, "no such translator: " + req.p("tId"));
        }
        Store.Order o = server.orders.connect(u, partner(u, req.p("uids")), t, source, dest, req.longP("duration", 0));
        return views.order(o, lang(req));
    }

    private Object cancel(Http.Req req) {
        Store.User u = me(req);
        Store.Order o = myOrder(u, req.need("orderId"));
        server.orders.cancel(u, o);
        return views.order(o, lang(req));
    }

    /**
     * The translators for the caller's chat with destCUid: the robot, the one in service (with
     * its order), the online ones who offer the pair, and those who served the caller before.
     */
    private Object recommend(Http.Req req) {
        Store.User u = me(req);
        String chatUid = partner(u, req.p("destCUid"));
        String source = req.p("source");
        String dest = req.p("dest");
        String lang = lang(req);
        Store.Translator robot = server.orders.robot();
        Map<String, Object> inService = null;
        Store.Order open = server.orders.open(u.id, chatUid);
        String serviceId = null;
        if (open != null && Orders.active(open)) {
            Store.Translator t = store.translators.get(open.translatorId);
            inService = views.translator(t, lang);
            inService.put("order", Views.map("id", open.id, "createTime", open.createTime,
                    "chatUid", open.chatUid != null ? open.chatUid : u.id));
            serviceId = t.id;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> served = new ArrayList<>();
        long recent = System.currentTimeMillis() - 12 * 3600_000L;
        for (Store.Translator t : store.translators.values()) {
            if (t.robot || t.id.equals(serviceId) || t.uid.equals(u.id)) {
                continue;
            }
            boolean servedMe = false;
            boolean recently = false;
            for (Store.Order o : store.orders.values()) {
                if (t.id.equals(o.translatorId) && o.uid.equals(u.id) && o.beginTime != null) {
                    servedMe = true;
                    recently |= o.beginTime > recent;
                }
            }
            Map<String, Object> view = views.translator(t, lang);
            view.put("recentlyConnect", recently ? 1 : 0);
            if (t.online && server.orders.speaks(t, source, dest)) {
                list.add(view);
            } else if (servedMe) {
                served.add(view);
            }
        }
        return Views.map(
                "robots", robot == null ? null : views.translator(robot, lang),
                "translator", inService,
                "list", list,
                "served", served);
    }

    /** The pair for a chat: the caller's language and the partner's. */
    private Object searchLang(Http.Req req) {
        Store.User u = me(req);
        Store.User peer = other(req.need("destCUid"));
        return Views.map(
                "source", u.sourceLanguage,
                "dest", peer.sourceLanguage,
                "code", u.sourceLanguage,
                "displayName", Languages.displayName(peer.sourceLanguage, lang(req)));
    }

    private Object languages(Http.Req req) {
        String viewer = lang(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] l : Languages.ALL) {
            out.add(Views.map(
                    "code", l[0],
                    "displayName", Languages.displayName(l[0], viewer),
                    "baiduCode", l[1],
                    "aliyunKey", l[0],
                    "inputTxtHint", Languages.locale(l[0]).getDisplayLanguage(Languages.locale(l[0])) + " ..."));
        }
        return out;
    }

    private Object robot(Http.Req req) {
        String input = req.p("input");
        if (input == null) {
            throw new Http.Fail(Codes.BAD_PARAM, "missing parameter: input");
        }
        String from = req.need("fLanguage");
        String to = req.need("tLanguage");
        return Views.map(
                "input", input,
                "result", RobotTranslator.translate(input, from, to),
                "fLanguage", from,
                "tLanguage", to);
    }

    private Object score(Http.Req req) {
        Store.User u = me(req);
        Store.Order o = myOrder(u, req.need("orderId"));
        int star = req.intP("star", 0);
        if (star < 1 || star > 5) {
            throw new Http.Fail(Codes.BAD_PARAM, "star is 1 to 5");
        }
        if (o.beginTime == null || o.status == 0 || Orders.active(o)) {
            throw new Http.Fail(Codes.BAD_STATE, "only a finished order can be rated");
        }
        if (o.star != null) {
            throw new Http.Fail(Codes.BAD_STATE, "the order is already rated");
        }
        o.star = star;
        o.comment = req.p("comment");
        Store.Translator t = store.translators.get(o.translatorId);
        if (t != null) {
            t.starSum += star;
            t.starCount++;
        }
        return views.order(o, lang(req));
    }

    /** The user's review of a translator's work in an order: op 1 passes it, 0 refuses it. */
    /**
     * The user's answer to the translator's work or to its request to finish: 1 accepts (an order
     * still running ends now, done), 2 refuses.
     */
    private Object audit(Http.Req req) {
        Store.User u = me(req);
        Store.Order o = myOrder(u, req.need("orderId"));
        int op = req.intP("op", -1);
        if (op != 1 && op != 2) {
            throw new Http.Fail(Codes.BAD_PARAM, "op is 1 (accept) or 2 (refuse)");
        }
        o.auditOp = op;
        o.auditContent = req.p("content");
        Log.line("order " + o.id + " reviewed by user " + u.id + ": " + (op == 1 ? "accepted" : "refused"));
        if (op == 1 && Orders.active(o)) {
            server.orders.close(o, 4, Messenger.END_DONE, u.id);
        }
        return Views.map("orderId", o.id, "op", op);
    }

    private Object share(Http.Req req) {
        if (req.json == null) {
            throw new Http.Fail(Codes.BAD_PARAM, "a JSON body is required");
        }
        String content = req.js("content");
        String translation = req.js("translationContent");
        if ((content == null || content.isEmpty()) && (translation == null || translation.isEmpty())) {
            throw new Http.Fail(Codes.BAD_PARAM, "nothing to share");
        }
        String id = store.newId("SH");
        Map<String, Object> m = Views.map(
                "content", content,
                "contentType", req.json.has("contentType") ? req.json.get("contentType").getAsInt() : 0,
                "source", req.js("source"),
                "dest", req.js("dest"),
                "translationContent", translation,
                "translationContentType", req.json.has("translationContentType") ? req.json.get("translationContentType").getAsInt() : 0,
                "shareTranslationUrl", server.baseUrl() + "share/translation?id=" + id);
        store.shares.put(id, m);
        return m;
    }

    private Object sharePage(Http.Req req) {
        Map<String, Object> m = store.shares.get(req.need("id"));
        if (m == null) {
            return Http.Raw.html("<html><body><p>This shared translation does not exist.</p></body></html>");
        }
        return Http.Raw.html("<html><head><meta charset=\"utf-8\"></head><body>"
                + "<p>" + esc(m.get("source")) + ": " + esc(m.get("content")) + "</p>"
                + "<p>" + esc(m.get("dest")) + ": " + esc(m.get("translationContent")) + "</p></body></html>");
    }

    static String esc(Object o) {
        return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
