/*
 * Replacement backend (stand-in for the app's HTTP API server): its state, kept in memory for the
 * life of the process. Users and their relations, SMS codes, translators, orders, sessions,
 * wallets, recharge orders, stored files, chat/system/demand records and settings. Every access
 * holds the Store's monitor (the HTTP handlers and the MQTT router both lock it).
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final class User {
        String id;
        String ccCode;
        String phone;
        String password;
        String nickname;
        String portrait;
        String birthday;
        String sourceLanguage;
        String deviceLanguage;
        Integer sex = -1; // -1 until set, as the app reads an unknown sex (QRCodeDetailActivity)
        long createTime;
        boolean cancelled;
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal recharged = BigDecimal.ZERO;
        BigDecimal handsel = BigDecimal.ZERO;
        final List<Flow> flows = new ArrayList<>();
        final Map<String, Rel> rels = new HashMap<>();
        final List<BookEntry> book = new ArrayList<>();
        final Map<String, String> devices = new LinkedHashMap<>();
    }

    /** How one user stands to another (kept on the first user's side). */
    static final class Rel {
        boolean friend;
        boolean deleted;
        boolean blocked;
        String remark;
    }

    /** One person of an uploaded address book. */
    static final class BookEntry {
        String id;
        String name;
        String pinyin;
        List<String[]> phones = new ArrayList<>(); // {ccCode, phone}
    }

    static final class Flow {
        String id;
        int source; // as the account flow screen reads it: 0 a recharge, 1 a translation charge
        BigDecimal change;
        BigDecimal handsel = BigDecimal.ZERO;
        long createTime;
        String tradeNo;
        String currency;
    }

    static final class Sms {
        String code;
        String smsType;
        long expires;
    }

    /** A one-time login secret handed out by the code/password checks for the oauth step. */
    static final class Secret {
        String uid;
        long expires;
    }

    static final class Translator {
        String id;
        String uid;
        String name;
        List<String> languages = new ArrayList<>();
        int level;
        boolean robot;
        boolean online = true;
        int starSum;
        int starCount;
        long createTime;
    }

    static final class Order {
        String id;
        String showOrderId;
        String kind; // "connect" (a chosen translator) or "seek" (broadcast to translators)
        String uid;
        String chatUid;
        String translatorId;
        String source;
        String dest;
        int status; // -1 user cancel, 0 waiting, 1 accepted, 2 in progress, 3 translator cancel, 4 done, 5 ended
        int type;
        long createTime;
        Long reciveTime;
        Long beginTime;
        Long endTime;
        Long expireTime;
        long duration;
        String levels;
        int level;
        BigDecimal price = BigDecimal.ZERO;
        String unit = "minute";
        BigDecimal reward = BigDecimal.ZERO;
        BigDecimal charged = BigDecimal.ZERO;
        String findRemark;
        Integer star;
        String comment;
        String sessionId;
        Integer auditOp;
        String auditContent;
    }

    static final class Session {
        String id;
        long sessionId;
        String a;
        String b;
        long createTime;
    }

    static final class StoredFile {
        String id;
        String name;
        String type;
        Path path;
        String owner;
        long size;
    }

    static final class Recharge {
        String orderNo;
        String uid;
        String packageId;
        String method;
        BigDecimal amount;
        BigDecimal credit;
        String currency;
        boolean paid;
        long createTime;
    }

    static final class Package {
        String id;
        BigDecimal amount;
        BigDecimal credit;
        int payStyle;
    }

    /** A chat message as the server relayed it (kept for offline pulls, index sync, translators). */
    static final class ChatRecord {
        long chatIndex;
        String msgId;
        String from;
        String to;
        String fromName;
        String sessionId;
        String orderId;
        int contentType;
        String content;
        int translatorType;
        long time;
        long sendTime;
        int status = 2; // 2 sent, 3 delivered, 4 read
        boolean privateChat;
        String extraUid;
        int fromRole;
        String atNickname;
        boolean held; // waits for the order's translator before it reaches the receiver
        String translation; // content JSON of the latest translation
        boolean ignored; // the translator left it untranslated
        int translations;
        String translatorJson;
        String translationOrderId;
    }

    /** Anything else kept per receiver for the offline pull: a translation result or a demand. */
    static final class Pending {
        long index;
        String uid;
        String kind; // "chat" (a ChatMsg of the server's own), "translate", "system"
        byte[] payload;
        long time;
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> phones = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Secret> secrets = new HashMap<>();
    final Map<String, String> thirdIds = new HashMap<>();
    final Map<String, String> unLoginLanguages = new HashMap<>();
    final Map<String, Translator> translators = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, Recharge> recharges = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> shares = new HashMap<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> complaints = new ArrayList<>();
    final List<Map<String, Object>> deviceLogs = new ArrayList<>();
    final List<ChatRecord> chats = new ArrayList<>();
    final List<Pending> pending = new ArrayList<>();
    final List<Package> packages = new ArrayList<>();

    // settings a test or a person may change through the /stub routes
    boolean paySwitch = true;
    /** False while the file service is down: uploads fail. */
    boolean filesUp = true;
    int latestVersion = 21;
    int supportUpdateType = 0;
    String releaseFileId;

    private long nextUser = 100001;
    private long nextTranslator = 1;
    private long nextId = 1;
    private long chatIndex = 0;
    private long systemIndex = 0;
    private long demandIndex = 0;

    Store() {
        addPackage("10", "10", 1);
        addPackage("50", "55", 1);
        addPackage("100", "120", 1);
        addPackage("500", "650", 1);
    }

    private void addPackage(String amount, String credit, int payStyle) {
        Package p = new Package();
        p.id = "P" + (packages.size() + 1);
        p.amount = new BigDecimal(amount);
        p.credit = new BigDecimal(credit);
        p.payStyle = payStyle;
        packages.add(p);
    }

    String newUserId() {
        return String.valueOf(nextUser++);
    }

    String newTranslatorId() {
        return "T" + (nextTranslator++);
    }

    /** A short unique id with a prefix, e.g. "O17" for an order. */
    String newId(String prefix) {
        return prefix + (nextId++);
    }

    long nextChatIndex() {
        return ++chatIndex;
    }

    long nextSystemIndex() {
        return ++systemIndex;
    }

    long nextDemandIndex() {
        return ++demandIndex;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String phoneKey(String ccCode, String phone) {
        return cc(ccCode) + "|" + (phone == null ? "" : phone.trim());
    }

    /** Country codes arrive as "86" or "+86"; both name the same country. */
    static String cc(String ccCode) {
        String c = ccCode == null ? "" : ccCode.trim();
        return c.startsWith("+") ? c.substring(1) : c;
    }

    User userByPhone(String ccCode, String phone) {
        String id = phones.get(phoneKey(ccCode, phone));
        return id == null ? null : users.get(id);
    }

    User user(String id) {
        User u = id == null ? null : users.get(id);
        return u == null || u.cancelled ? null : u;
    }

    User createUser(String ccCode, String phone, String language) {
        User u = new User();
        u.id = newUserId();
        u.ccCode = cc(ccCode);
        u.phone = phone.trim();
        u.sourceLanguage = language == null || language.isEmpty() ? "en_US" : language;
        u.createTime = System.currentTimeMillis();
        users.put(u.id, u);
        phones.put(phoneKey(ccCode, phone), u.id);
        Log.line("new user " + u.id + " for +" + u.ccCode + " " + u.phone);
        return u;
    }

    Rel rel(User owner, String peer) {
        return owner.rels.computeIfAbsent(peer, k -> new Rel());
    }

    /**
     * How viewer sees peer: 0 friend, 1 deleted by peer, 2 blocked by peer, 3 I deleted,
     * 4 I blocked, 5 not a friend.
     */
    int friendStatus(User viewer, User peer) {
        if (viewer == null || peer == null) {
            return 5;
        }
        Rel mine = viewer.rels.get(peer.id);
        Rel theirs = peer.rels.get(viewer.id);
        if (mine != null && mine.blocked) {
            return 4;
        }
        if (theirs != null && theirs.blocked) {
            return 2;
        }
        boolean iHave = mine != null && mine.friend;
        boolean theyHave = theirs != null && theirs.friend;
        if (iHave && theyHave) {
            return 0;
        }
        if (iHave) {
            return 1;
        }
        if (mine != null && mine.deleted) {
            return 3;
        }
        return 5;
    }

    /**
     * How viewer stands to peer in a user's answer, as PersonalHomepageActivity reads it: 0 not a
     * friend, 1 friend, 2 blocked by viewer, 3 a friend blocked by viewer.
     */
    int relation(User viewer, User peer) {
        Rel mine = viewer == null || peer == null ? null : viewer.rels.get(peer.id);
        if (mine == null) {
            return 0;
        }
        if (mine.blocked) {
            return mine.friend ? 3 : 2;
        }
        return mine.friend ? 1 : 0;
    }

    Session session(String a, String b) {
        String key = a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
        Session s = sessions.get(key);
        if (s == null) {
            s = new Session();
            s.sessionId = sessions.size() + 1;
            s.id = "S" + s.sessionId;
            s.a = a;
            s.b = b;
            s.createTime = System.currentTimeMillis();
            sessions.put(key, s);
        }
        return s;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    void addFlow(User u, int source, BigDecimal change, BigDecimal handsel, String tradeNo) {
        Flow f = new Flow();
        f.id = newId("F");
        f.source = source;
        f.change = change;
        f.handsel = handsel;
        f.createTime = System.currentTimeMillis();
        f.tradeNo = tradeNo;
        f.currency = Money.USD;
        u.flows.add(0, f);
    }
}
