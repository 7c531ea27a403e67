/*
 * Replacement backend (stand-in for the app's HTTP API server): the JSON shapes of its answers,
 * named and typed as the app's result classes read them (UserResult, ContactsResult,
 * TranslatorResult, TranslateOrderResult, AccountWalletResult ...).
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Views {

    private final Store store;

    Views(Store store) {
        this.store = store;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String nonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    /**
     * A user as viewer sees it: showName is the viewer's remark, else the nickname, else the phone;
     * friendStatus as the profile screen reads a user (Store.relation).
     */
    Map<String, Object> user(Store.User u, Store.User viewer) {
        Store.Rel rel = viewer == null ? null : viewer.rels.get(u.id);
        String remark = rel == null ? null : rel.remark;
        boolean self = viewer != null && viewer.id.equals(u.id);
        Map<String, Object> m = map(
                "id", u.id,
                "nickname", u.nickname,
                "name", u.nickname,
                "showName", nonEmpty(remark, u.nickname, u.phone),
                "portrait", u.portrait,
                "sex", u.sex == null ? 0 : u.sex,
                "birthday", u.birthday,
                "sourceLanguage", u.sourceLanguage,
                "ccCode", u.ccCode,
                "phone", u.phone,
                "addrRemark", remark,
                "createTime", u.createTime,
                "perfectStatus", u.nickname == null || u.nickname.isEmpty() ? 0 : 1,
                "friendStatus", self ? 0 : store.relation(viewer, u),
                "currency", Money.USD);
        if (self) {
            m.put("userWallet", Store.money(u.balance));
            m.put("wallets", wallets(u));
        }
        return m;
    }

    List<Map<String, Object>> wallets(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        int level = 1;
        for (String[] c : Money.CURRENCIES) {
            out.add(map(
                    "id", u.id + "-" + c[0],
                    "userId", u.id,
                    "level", level++,
                    "currency", c[0],
                    "symbol", c[1],
                    "totalAmount", Store.money(Money.convert(u.balance, c)),
                    "rechargeAmount", Store.money(Money.convert(u.recharged, c)),
                    "handselAmount", Store.money(Money.convert(u.handsel, c)),
                    "exchangeAmount", Store.money(Money.convert(u.balance, c)),
                    "createTime", u.createTime,
                    "updateTime", System.currentTimeMillis(),
                    "version", u.flows.size()));
        }
        return out;
    }

    /** A friend or a matched address-book person, in the ContactsResult shape. */
    Map<String, Object> contact(Store.User u, Store.User viewer, String addrName) {
        Store.Rel rel = viewer.rels.get(u.id);
        String show = nonEmpty(rel == null ? null : rel.remark, u.nickname, addrName, u.phone);
        return map(
                "id", u.id,
                "cuid", u.id,
                "name", nonEmpty(u.nickname, addrName, u.phone),
                "showName", show,
                "portrait", u.portrait,
                "sex", u.sex == null ? 0 : u.sex,
                "pinyin", Pinyin.of(show),
                "addrName", addrName,
                "friendStatus", store.friendStatus(viewer, u),
                "phones", List.of(map("ccCode", u.ccCode, "phone", u.phone)));
    }

    /**
     * A translator as the app lists it. robotType is the kind of translator as the app reads it:
     * 0 a public robot, 1 a VIP robot, 2 a person (the app turns robot translation on for any
     * translator in service whose robotType is not 2).
     */
    Map<String, Object> translator(Store.Translator t, String viewerLang) {
        Store.User u = store.users.get(t.uid);
        int active = 0;
        for (Store.Order o : store.orders.values()) {
            if (t.id.equals(o.translatorId) && (o.status == 1 || o.status == 2)) {
                active++;
            }
        }
        return map(
                "id", t.id,
                "cuid", t.uid,
                "idFullName", t.name,
                "portrait", u == null ? null : u.portrait,
                "sex", u == null ? null : u.sex,
                "source", t.languages.isEmpty() ? null : t.languages.get(0),
                "dests", t.languages,
                "status", 1,
                "complete", 1,
                "level", t.level,
                "star", t.starCount == 0 ? null : Math.round((float) t.starSum / t.starCount),
                "score", t.starCount == 0 ? null : Math.round((float) t.starSum / t.starCount),
                "translationLevel", map("level", t.level, "price", Store.money(t.robot ? BigDecimal.ZERO : Money.price(t.level)), "unit", "minute"),
                "currency", Money.USD,
                "createTime", t.createTime,
                "userStatus", t.online ? 0 : 1,
                "nowWorks", active,
                "robotType", t.robot ? 1 : 2);
    }

    Map<String, Object> order(Store.Order o, String viewerLang) {
        Store.User owner = store.users.get(o.uid);
        Store.User peer = o.chatUid == null ? null : store.users.get(o.chatUid);
        Store.Translator t = o.translatorId == null ? null : store.translators.get(o.translatorId);
        Map<String, Object> m = map(
                "id", o.id,
                "showOrderId", o.showOrderId,
                "cUId", o.uid,
                "chatUid", o.chatUid,
                "source", o.source,
                "dest", o.dest,
                "sourceDisplayName", Languages.displayName(o.source, viewerLang),
                "destDisplayName", Languages.displayName(o.dest, viewerLang),
                "status", o.status,
                "type", o.type,
                "createTime", o.createTime,
                "updateTime", System.currentTimeMillis(),
                "reciveTime", o.reciveTime,
                "beginTime", o.beginTime,
                "endTime", o.endTime,
                "expireTime", o.expireTime,
                "time", o.beginTime == null ? null : Money.minutes(o.beginTime, o.endTime == null ? System.currentTimeMillis() : o.endTime),
                "timeDisplayName", o.duration > 0 ? o.duration + " min" : "-",
                "rewardAmount", Store.money(o.reward),
                "price", Store.money(o.charged.signum() > 0 ? o.charged : o.price),
                "currency", Money.USD,
                "tlevel", o.level,
                "findRemark", o.findRemark,
                "isScore", o.star != null,
                "score", o.star == null ? null : map("star", o.star, "comment", o.comment),
                "avgScore", t == null || t.starCount == 0 ? null : (long) Math.round((float) t.starSum / t.starCount),
                "cuser", owner == null ? null : brief(owner),
                "chatUser", peer == null ? null : brief(peer),
                "chatUserList", peer == null ? List.of() : List.of(brief(peer)));
        m.put("translator", t == null ? null : translator(t, viewerLang));
        return m;
    }

    static Map<String, Object> brief(Store.User u) {
        return map("id", u.id, "nickname", u.nickname, "name", u.nickname, "portrait", u.portrait);
    }
}
