/*
 * Replacement backend (stand-in for the app's user service): profiles, friends, blocks, remarks,
 * the address book (uploaded phones matched to accounts), chat sessions, feedback and complaints.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UserRoutes extends Routes {

    UserRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Http http) {
        http.route("GET", "/user/query", req -> self(req));
        http.route("GET", "/user/query/user/amount", req -> self(req));
        http.route("GET", "/public/user/queryUser", this::queryUser);
        http.route("POST", "/user/update", this::update);
        http.route("POST", "/user/block", this::block);
        http.route("GET", "/user/translators/search/black/list", this::blackList);
        http.route("POST", "/info/translator/addressbook/add/all", this::uploadBook);
        http.route("GET", "/info/translator/addressbook/search/list", this::bookList);
        http.route("GET", "/info/translator/addressbook/search/list/friend", this::friends);
        http.route("POST", "/info/translator/addressbook/add/friend", this::addFriend);
        http.route("POST", "/info/translator/addressbook/del/friend", this::deleteFriend);
        http.route("POST", "/info/translator/addressbook/update/friend", this::remark);
        http.route("POST", "/chat/transltor/get/session/id", this::chatSession);
        http.route("POST", "/user/feedback/insert/feedback", this::feedback);
        http.route("POST", "/user/complaint/insertComplaint", this::complaint);
    }

    private Object self(Http.Req req) {
        Store.User u = me(req);
        return views.user(u, u);
    }

    private Object queryUser(Http.Req req) {
        Store.User viewer = meOrNull(req);
        Store.User u = other(req.need("guestId"));
        return views.user(u, viewer);
    }

    private Object update(Http.Req req) {
        Store.User u = me(req);
        String nickname = req.p("nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                throw new Http.Fail(Codes.BAD_PARAM, "the nickname is empty");
            }
            u.nickname = nickname.trim();
        }
        if (req.p("portrait") != null && !req.p("portrait").isEmpty()) {
            u.portrait = req.p("portrait");
        }
        String language = req.p("sourceLanguage");
        if (language != null && !language.isEmpty()) {
            if (!Languages.known(language)) {
                throw new Http.Fail(Codes.BAD_PARAM, "unknown language: " + language);
            }
            u.sourceLanguage = language;
        }
        if (req.p("birthday") != null) {
            u.birthday = req.p("birthday");
        }
        if (req.p("sex") != null && !req.p("sex").isEmpty()) {
            int sex = req.intP("sex", 0);
            if (sex < 0 || sex > 2) {
                throw new Http.Fail(Codes.BAD_PARAM, "sex is 1 (male) or 2 (female)");
            }
            u.sex = sex;
        }
        return views.user(u, u);
    }

    private Object block(Http.Req req) {
        Store.User u = me(req);
        Store.User peer = other(req.need("guestid"));
        if (peer.id.equals(u.id)) {
            throw new Http.Fail(Codes.BAD_PARAM, "cannot block yourself");
        }
        store.rel(u, peer.id).blocked = req.intP("op", 1) == 1;
        return views.user(peer, u);
    }

    private Object blackList(Http.Req req) {
        Store.User u = me(req);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<String, Store.Rel> e : u.rels.entrySet()) {
            Store.User peer = store.user(e.getKey());
            if (e.getValue().blocked && peer != null) {
                all.add(views.user(peer, u));
            }
        }
        return page(all, req.intP("page", 1), req.intP("size", 20));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(size, 1));
        int to = Math.min(all.size(), from + Math.max(size, 1));
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
    }

    /** Replaces the caller's address book; answers how many of its people have an account. */
    private Object uploadBook(Http.Req req) {
        Store.User u = me(req);
        if (req.json == null) {
            throw new Http.Fail(Codes.BAD_PARAM, "a JSON address book is required");
        }
        u.book.clear();
        int matched = 0;
        JsonElement list = req.json.get("normalAddressBook");
        if (list != null && list.isJsonArray()) {
            for (JsonElement el : (JsonArray) list) {
                JsonObject o = el.getAsJsonObject();
                Store.BookEntry entry = new Store.BookEntry();
                entry.id = store.newId("B");
                entry.name = str(o, "name");
                entry.pinyin = str(o, "pinyin");
                JsonElement phones = o.get("phones");
                if (phones != null && phones.isJsonArray()) {
                    for (JsonElement p : (JsonArray) phones) {
                        JsonObject po = p.getAsJsonObject();
                        String phone = str(po, "phone");
                        if (phone != null) {
                            entry.phones.add(new String[]{Store.cc(str(po, "ccCode")), phone.replaceAll("[^0-9]", "")});
                        }
                    }
                }
                if (match(entry) != null) {
                    matched++;
                }
                u.book.add(entry);
            }
        }
        Log.line("user " + u.id + " uploaded " + u.book.size() + " contacts, " + matched + " with an account");
        return Views.map("id", u.id, "name", "addressBook", "total", u.book.size(), "matched", matched);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The account one of the entry's phones belongs to; a phone without country code matches any. */
    private Store.User match(Store.BookEntry entry) {
        for (String[] p : entry.phones) {
            for (Store.User u : store.users.values()) {
                if (!u.cancelled && u.phone.equals(p[1]) && (p[0].isEmpty() || p[0].equals(u.ccCode))) {
                    return u;
                }
            }
        }
        return null;
    }

    private Object bookList(Http.Req req) {
        Store.User u = me(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.BookEntry entry : u.book) {
            Store.User match = match(entry);
            if (match != null && !match.id.equals(u.id)) {
                out.add(views.contact(match, u, entry.name));
            } else {
                List<Map<String, Object>> phones = new ArrayList<>();
                for (String[] p : entry.phones) {
                    phones.add(Views.map("ccCode", p[0], "phone", p[1]));
                }
                out.add(Views.map(
                        "id", entry.id,
                        "name", entry.name,
                        "showName", entry.name,
                        "addrName", entry.name,
                        "pinyin", entry.pinyin != null ? entry.pinyin : Pinyin.of(entry.name),
                        "friendStatus", 5,
                        "phones", phones));
            }
        }
        return out;
    }

    private Object friends(Http.Req req) {
        Store.User u = me(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Store.Rel> e : u.rels.entrySet()) {
            Store.User peer = store.user(e.getKey());
            if (peer != null && e.getValue().friend && !e.getValue().blocked) {
                String addrName = null;
                for (Store.BookEntry entry : u.book) {
                    if (match(entry) == peer) {
                        addrName = entry.name;
                    }
                }
                out.add(views.contact(peer, u, addrName));
            }
        }
        return out;
    }

    /** There is no request step: adding makes both sides friends, unless the peer blocked the caller. */
    private Object addFriend(Http.Req req) {
        Store.User u = me(req);
        Store.User peer = other(req.need("guestId"));
        if (peer.id.equals(u.id)) {
            throw new Http.Fail(Codes.BAD_PARAM, "cannot add yourself");
        }
        Store.Rel theirs = peer.rels.get(u.id);
        if (theirs != null && theirs.blocked) {
            throw new Http.Fail(Codes.BAD_STATE, "this user does not accept you as a friend");
        }
        Store.Rel mine = store.rel(u, peer.id);
        mine.friend = true;
        mine.deleted = false;
        mine.blocked = false;
        Store.Rel back = store.rel(peer, u.id);
        back.friend = true;
        back.deleted = false;
        return views.user(peer, u);
    }

    private Object deleteFriend(Http.Req req) {
        Store.User u = me(req);
        Store.User peer = other(req.need("id"));
        Store.Rel mine = u.rels.get(peer.id);
        if (mine == null || !mine.friend) {
            throw new Http.Fail(Codes.BAD_STATE, "not a friend");
        }
        mine.friend = false;
        mine.deleted = true;
        return views.user(peer, u);
    }

    private Object remark(Http.Req req) {
        Store.User u = me(req);
        String friendUid = req.js("friendUid");
        if (friendUid == null || friendUid.isEmpty()) {
            throw new Http.Fail(Codes.BAD_PARAM, "missing parameter: friendUid");
        }
        Store.User peer = other(friendUid);
        String remark = req.js("remark");
        store.rel(u, peer.id).remark = remark == null || remark.trim().isEmpty() ? null : remark.trim();
        return views.user(peer, u);
    }

    /** The one session id of a pair of users (dest 0 = a user). */
    private Object chatSession(Http.Req req) {
        Store.User u = me(req);
        Store.User peer = other(req.need("destId"));
        Store.Session s = store.session(u.id, peer.id);
        List<Map<String, Object>> members = new ArrayList<>();
        for (Store.User m : new Store.User[]{u, peer}) {
            members.add(Views.map("uid", m.id, "name", Views.nonEmpty(m.nickname, m.phone), "headPic", m.portrait,
                    "source", 0, "chatIdent", 0));
        }
        return Views.map(
                "id", s.id,
                "sessionId", s.sessionId,
                "member", members,
                "type", 0,
                "dest", req.intP("dest", 0),
                "source", 0,
                "destId", peer.id,
                "sourceId", u.id,
                "createTime", s.createTime);
    }

    private static List<String> pics(JsonObject body) {
        List<String> out = new ArrayList<>();
        JsonElement list = body.get("resourcelModelList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement el : (JsonArray) list) {
                String pic = str(el.getAsJsonObject(), "pic");
                if (pic != null) {
                    out.add(pic);
                }
            }
        }
        return out;
    }

    private Object feedback(Http.Req req) {
        Store.User u = me(req);
        String description = req.js("description");
        if (description == null || description.trim().isEmpty()) {
            throw new Http.Fail(Codes.BAD_PARAM, "the description is empty");
        }
        Map<String, Object> f = Views.map("id", store.newId("FB"), "uid", u.id, "contacts", req.js("contacts"),
                "description", description.trim(), "pics", pics(req.json), "createTime", System.currentTimeMillis());
        store.feedbacks.add(f);
        Log.line("feedback " + f.get("id") + " from user " + u.id + ": " + description.trim());
        return Views.map("id", f.get("id"));
    }

    private Object complaint(Http.Req req) {
        Store.User u = me(req);
        String guest = req.js("guestUid");
        String orderId = req.js("orderId");
        if ((guest == null || store.user(guest) == null) && (orderId == null || !store.orders.containsKey(orderId))) {
            throw new Http.Fail(Codes.BAD_PARAM, "a complaint names a user or an order");
        }
        String reason = req.js("reason");
        String description = req.js("description");
        if ((reason == null || reason.isEmpty()) && (description == null || description.isEmpty())) {
            throw new Http.Fail(Codes.BAD_PARAM, "a complaint needs a reason or a description");
        }
        Map<String, Object> c = Views.map("id", store.newId("C"), "uid", u.id, "guestUid", guest, "orderId", orderId,
                "reason", reason, "description", description, "type", req.json.has("type") ? req.json.get("type").getAsInt() : 0,
                "superId", req.js("superId"), "pics", pics(req.json), "createTime", System.currentTimeMillis());
        store.complaints.add(c);
        Log.line("complaint " + c.get("id") + " from user " + u.id + " about " + (guest != null ? "user " + guest : "order " + orderId));
        return Views.map("id", c.get("id"));
    }
}
