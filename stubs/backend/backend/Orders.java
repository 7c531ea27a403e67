/*
 * Replacement backend (stand-in for the app's translator dispatch service): the life of a
 * translation order. A user calls a chosen translator (connect) or posts a seek order for any
 * translator of the language pair (find); a translator - another client of this backend, played
 * through the /stub/translator routes - answers or takes it, translates the chat's messages and
 * ends it; the user may cancel. The robot translator answers at once and translates by itself.
 * Human time is charged per started minute at the translator's level price, plus the reward.
 * Status: -1 user cancel, 0 waiting, 1 accepted, 2 in progress, 3 translator cancel, 4 done, 5 ended.
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class Orders {

    /** How long a call waits for the translator's answer, and a seek order for a taker. */
    final long connectWaitMs = Long.getLong("backend.connectWaitSeconds", 60L) * 1000;
    final long seekWaitMs = Long.getLong("backend.seekWaitSeconds", 300L) * 1000;

    private final Store store;
    private final BackendServer server;

    Orders(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static boolean active(Store.Order o) {
        return o.status == 1 || o.status == 2;
    }

    /** The caller's open order (waiting or active) for the chat with chatUid, or null. */
    Store.Order open(String uid, String chatUid) {
        for (Store.Order o : store.orders.values()) {
            if (o.uid.equals(uid) && same(o.chatUid, chatUid) && (o.status == 0 || active(o))) {
                return o;
            }
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return (a == null || a.isEmpty()) ? (b == null || b.isEmpty()) : a.equals(b);
    }

    private Store.Order create(Store.User u, String chatUid, String kind, String source, String dest) {
        Store.Order o = new Store.Order();
        o.id = store.newId("O");
        o.showOrderId = String.format("%tY%<tm%<td%06d", System.currentTimeMillis(), Long.parseLong(o.id.substring(1)));
        o.kind = kind;
        o.uid = u.id;
        o.chatUid = chatUid == null || chatUid.isEmpty() || chatUid.equals(u.id) ? null : chatUid;
        o.source = source;
        o.dest = dest;
        o.createTime = System.currentTimeMillis();
        if (o.chatUid != null) {
            o.sessionId = store.session(u.id, o.chatUid).id;
        }
        store.orders.put(o.id, o);
        return o;
    }

    Store.Translator robot() {
        for (Store.Translator t : store.translators.values()) {
            if (t.robot) {
                return t;
            }
        }
        return null;
    }

    boolean speaks(Store.Translator t, String source, String dest) {
        return t.robot || ((source == null || t.languages.contains(source)) && (dest == null || t.languages.contains(dest)));
    }

    boolean busy(Store.Translator t) {
        for (Store.Order o : store.orders.values()) {
            if (t.id.equals(o.translatorId) && (active(o) || o.status == 0)) {
                return true;
            }
        }
        return false;
    }

    /** The members an order's events go to: the user, the chat partner, the translator. */
    private List<String[]> audience(Store.Order o) {
        List<String[]> out = new ArrayList<>(); // {toUid, targetUid}
        out.add(new String[]{o.uid, o.chatUid != null ? o.chatUid : o.uid});
        if (o.chatUid != null) {
            out.add(new String[]{o.chatUid, o.uid});
        }
        Store.Translator t = o.translatorId == null ? null : store.translators.get(o.translatorId);
        if (t != null && !t.robot) {
            out.add(new String[]{t.uid, o.uid});
        }
        return out;
    }

    private void started(Store.Order o, int type) {
        for (String[] a : audience(o)) {
            server.messenger.translatorIn(o, a[0], a[1], type);
        }
    }

    private void ended(Store.Order o, int reason, String whoId) {
        for (String[] a : audience(o)) {
            server.messenger.translatorOut(o, a[0], a[1], reason, whoId);
        }
    }

    /** Calls translator t for the chat with chatUid; an open order of that chat is closed first. */
    Store.Order connect(Store.User u, String chatUid, Store.Translator t, String source, String dest, long duration) {
        if (!speaks(t, source, dest)) {
            throw new Http.Fail(Codes.BAD_PARAM, "the translator does not offer " + source + " - " + dest);
        }
        if (!t.robot) {
            if (!t.online || t.uid.equals(u.id)) {
                throw new Http.Fail(Codes.TRANSLATOR_UNAVAILABLE, "the translator is not available");
            }
            if (busy(t)) {
                throw new Http.Fail(Codes.TRANSLATOR_UNAVAILABLE, "the translator is busy");
            }
            if (u.balance.compareTo(Money.price(t.level)) < 0) {
                throw new Http.Fail(Codes.LOW_BALANCE, "insufficient balance");
            }
        }
        Store.Order old = open(u.id, chatUid);
        if (old != null) {
            cancel(u, old);
        }
        Store.Order o = create(u, chatUid, "connect", source, dest);
        o.translatorId = t.id;
        o.duration = Math.max(0, duration);
        o.level = t.level;
        o.price = t.robot ? BigDecimal.ZERO : Money.price(t.level);
        if (t.robot) {
            o.status = 1;
            o.reciveTime = o.createTime;
            o.beginTime = o.createTime;
            Log.line("order " + o.id + ": user " + u.id + " uses the robot translator");
            started(o, Messenger.IN_PASSIVE);
        } else {
            o.status = 0;
            o.expireTime = o.createTime + connectWaitMs;
            Log.line("order " + o.id + ": user " + u.id + " calls translator " + t.id + ", waiting for an answer");
        }
        return o;
    }

    /** Posts a seek order any online translator of the pair and one of the levels may take. */
    Store.Order seek(Store.User u, String chatUid, String source, String dest, long duration, String levels,
                     BigDecimal reward, String remark) {
        Store.Order existing = open(u.id, chatUid);
        if (existing != null && "seek".equals(existing.kind) && existing.status == 0) {
            return existing;
        }
        int level = 0;
        for (String l : (levels == null ? "" : levels).split("[,;\\s]+")) {
            if (l.matches("\\d+")) {
                int n = Integer.parseInt(l);
                level = level == 0 ? n : Math.min(level, n);
            }
        }
        if (level == 0) {
            level = 3;
        }
        BigDecimal need = Money.price(level).multiply(BigDecimal.valueOf(Math.max(duration, 1))).add(reward);
        if (u.balance.compareTo(need) < 0) {
            throw new Http.Fail(Codes.LOW_BALANCE, "insufficient balance");
        }
        Store.Order o = create(u, chatUid, "seek", source, dest);
        o.duration = Math.max(0, duration);
        o.levels = levels;
        o.level = level;
        o.price = Money.price(level);
        o.reward = reward;
        o.findRemark = remark;
        o.status = 0;
        o.expireTime = o.createTime + seekWaitMs;
        Log.line("order " + o.id + ": user " + u.id + " seeks a translator " + source + " - " + dest + " (levels " + levels + ")");
        return o;
    }

    /** The user's cancel: a waiting order is withdrawn, an active one ended and charged. */
    void cancel(Store.User u, Store.Order o) {
        if (o.status == 0) {
            o.status = -1;
            o.endTime = System.currentTimeMillis();
            Log.line("order " + o.id + " withdrawn by user " + u.id);
        } else if (active(o)) {
            close(o, 5, Messenger.END_QUIT, u.id);
        } else {
            throw new Http.Fail(Codes.BAD_STATE, "the order is already closed");
        }
    }

    /** A translator takes a waiting seek order. */
    void take(Store.Translator t, Store.Order o) {
        if (!"seek".equals(o.kind) || o.status != 0) {
            throw new Http.Fail(Codes.BAD_STATE, "the order is not waiting for a translator");
        }
        if (!t.online || !speaks(t, o.source, o.dest) || !levelFits(t, o.levels)) {
            throw new Http.Fail(Codes.BAD_STATE, "the order is not for this translator");
        }
        o.translatorId = t.id;
        o.level = t.level;
        o.price = Money.price(t.level);
        begin(o, Messenger.IN_INITIATIVE);
    }

    static boolean levelFits(Store.Translator t, String levels) {
        if (levels == null || levels.trim().isEmpty()) {
            return true;
        }
        for (String l : levels.split("[,;\\s]+")) {
            if (l.equals(String.valueOf(t.level))) {
                return true;
            }
        }
        return false;
    }

    /** A translator's answer to a user's call. */
    void answer(Store.Translator t, Store.Order o, boolean accept) {
        if (!"connect".equals(o.kind) || o.status != 0 || !t.id.equals(o.translatorId)) {
            throw new Http.Fail(Codes.BAD_STATE, "no call of this translator is waiting");
        }
        if (accept) {
            begin(o, Messenger.IN_PASSIVE);
        } else {
            o.status = 3;
            o.endTime = System.currentTimeMillis();
            Log.line("order " + o.id + " declined by translator " + t.id);
            server.messenger.findOrderNotify(o, Messenger.FIND_ERROR, "Translator unavailable",
                    t.name + " declined the call");
        }
    }

    private void begin(Store.Order o, int type) {
        o.status = 1;
        o.reciveTime = System.currentTimeMillis();
        o.beginTime = o.reciveTime;
        o.expireTime = null;
        Log.line("order " + o.id + " started with translator " + o.translatorId);
        started(o, type);
    }

    /**
     * Ends an active order with the given status: charges the user's wallet for the started
     * minutes at the order's price plus the reward (at most the balance) and tells everyone.
     */
    void close(Store.Order o, int status, int reason, String whoId) {
        long now = System.currentTimeMillis();
        o.status = status;
        o.endTime = now;
        Store.User u = store.users.get(o.uid);
        if ((o.beginTime != null && o.price.signum() > 0) || o.reward.signum() > 0) {
            long minutes = o.beginTime == null ? 0 : Money.minutes(o.beginTime, now);
            BigDecimal cost = o.price.multiply(BigDecimal.valueOf(minutes)).add(status == 3 ? BigDecimal.ZERO : o.reward);
            cost = cost.min(u.balance);
            if (cost.signum() > 0) {
                u.balance = u.balance.subtract(cost);
                o.charged = cost;
                store.addFlow(u, 1, cost.negate(), BigDecimal.ZERO, o.id);
            }
        }
        Log.line("order " + o.id + " closed (status " + status + "), charged " + Store.money(o.charged));
        ended(o, reason, whoId);
    }

    /** Waiting orders past their time: a timeout notice, and the order ends unanswered. */
    void expire() {
        long now = System.currentTimeMillis();
        for (Store.Order o : store.orders.values()) {
            if (o.status == 0 && o.expireTime != null && now > o.expireTime) {
                o.status = 5;
                o.endTime = now;
                Log.line("order " + o.id + " timed out");
                server.messenger.findOrderNotify(o, Messenger.FIND_TIMEOUT, "No translator",
                        "No translator answered in time");
            }
        }
    }

    /** Orders a translator may act on: calls to it, seek orders it fits, its active orders. */
    List<Store.Order> forTranslator(Store.Translator t) {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : store.orders.values()) {
            boolean mine = t.id.equals(o.translatorId) && (o.status == 0 || active(o));
            boolean seekable = "seek".equals(o.kind) && o.status == 0 && speaks(t, o.source, o.dest) && levelFits(t, o.levels);
            if (mine || seekable) {
                out.add(o);
            }
        }
        return out;
    }
}
