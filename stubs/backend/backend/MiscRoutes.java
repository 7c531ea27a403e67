/*
 * Replacement backend (stand-in for the app's config, file, version, log and wallet services):
 * the server address list (this machine's HTTP and MQTT addresses), client config, charging
 * rules, the speech token, uploads and downloads kept on disk, the app version check, device log
 * upload, wallets, account flows and recharge orders. It is also a billing stand-in: a recharge
 * order is made, but its payment never completes here (it stays unpaid; only test code marks one
 * paid).
 */
package backend;

import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

final class MiscRoutes extends Routes {

    MiscRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Http http) {
        http.route("GET", "/public/user/info/getServiceIpList", this::serviceIps);
        http.route("POST", "/public/user/info/findConfig/info", this::config);
        http.route("GET", "/user/translators/findConfig/info", this::translatorConfigRoute);
        http.route("GET", "/public/user/getChargingRules", req -> rules(lang(req)));
        http.route("GET", "/public/user/get/aliyun/token", this::speechToken);
        http.route("POST", "fs/upload/thumbnailImage/group", req -> single(req));
        http.route("POST", "fs/upload/general/group", req -> single(req));
        http.route("POST", "fs/upload/multiThumbnailImage/group", this::multi);
        http.route("POST", "fs/upload/video", this::video);
        http.prefix("/fs/file", this::download);
        http.route("POST", "misc/appversion/manager", this::appVersion);
        http.route("POST", "misc/public/upload/log/add", this::uploadLog);
        http.route("GET", "/user/info/findMoneyConfig", this::packages);
        http.route("GET", "/user/info/findPayConfig", this::payModes);
        http.route("GET", "/pay/aliPay/appPay", this::aliPay);
        http.route("GET", "/pay/wxPay/appPay", this::wechatPay);
        http.route("GET", "/pay/payPal/createOrder", this::payPal);
        http.route("GET", "/user/user/wallet", req -> views.wallets(me(req)));
        http.route("GET", "/user/translator/find/user/amount/flow", this::flows);
    }

    private Object serviceIps(Http.Req req) {
        return Views.map(
                "mqttIp", server.brokerHostPort(),
                "apiIp", server.httpHostPort(),
                "serviceIpList", List.of(server.baseUrl()));
    }

    private Object config(Http.Req req) {
        String lang = lang(req);
        List<Map<String, Object>> evaluates = new ArrayList<>();
        String[][] tags = {
                {"Slow", "Inaccurate", "Impolite"},
                {"Slow", "Inaccurate"},
                {"Acceptable"},
                {"Accurate", "Fast"},
                {"Accurate", "Fast", "Friendly"},
        };
        for (int star = 1; star <= 5; star++) {
            evaluates.add(Views.map("star", star, "score", star * 20, "status", 1, "comment", List.of(tags[star - 1])));
        }
        String link = server.baseUrl();
        return Views.map(
                "area", 1,
                "currency", Money.USD,
                "paySwitch", store.paySwitch,
                "yiDunCaptchaId", "",
                "yiDunSwitch", false,
                "msgWordLimitByHuman", 500,
                "msgWordLimitByRobot", 200,
                "msgWordLimitByOther", 1000,
                "evaluates", evaluates,
                "chargingRules", rules(lang),
                "translator", translatorConfig(null, null),
                "shareText", Views.map("zh_CN", "一起来用翻译吧 " + link, "en_US", "Translate with me " + link,
                        "in_ID", "Terjemahkan bersama saya " + link),
                "messageText", Views.map("zh_CN", "我在用翻译聊天，下载：" + link, "en_US", "I chat with translation, get it at " + link,
                        "in_ID", "Saya mengobrol dengan terjemahan, unduh di " + link));
    }

    private Object translatorConfigRoute(Http.Req req) {
        me(req);
        String source = req.need("source");
        String dest = req.need("dest");
        if (!Languages.known(source) || !Languages.known(dest)) {
            throw new Http.Fail(Codes.BAD_PARAM, "unknown language pair " + source + " - " + dest);
        }
        return translatorConfig(source, dest);
    }

    /** Seek options: start slots from now, rewards, and the levels with their prices. */
    private Map<String, Object> translatorConfig(String source, String dest) {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> times = new ArrayList<>();
        for (int minutes : new int[]{30, 60, 120}) {
            String start = hm.format(new Date(now));
            String end = hm.format(new Date(now + minutes * 60_000L));
            times.add(Views.map("duration", minutes, "startTime", start, "endTime", end, "name", start + "-" + end));
        }
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (String price : new String[]{"0", "1", "2", "5"}) {
            rewards.add(Views.map("price", price, "currency", 1));
        }
        return Views.map(
                "id", source == null ? "default" : "R-" + source + "-" + dest,
                "status", 1,
                "currency", Money.USD,
                "expectedTimes", times,
                "rewards", rewards,
                "translationLevels", levels());
    }

    private static List<Map<String, Object>> levels() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int level = 1; level <= 5; level++) {
            out.add(Views.map("level", level, "price", Store.money(Money.price(level)), "unit", "minute"));
        }
        return out;
    }

    /** A charging rule for every ordered pair of languages. */
    private static List<Map<String, Object>> rules(String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] s : Languages.ALL) {
            for (String[] d : Languages.ALL) {
                if (s == d) {
                    continue;
                }
                out.add(Views.map(
                        "id", "R-" + s[0] + "-" + d[0],
                        "source", s[0],
                        "dest", d[0],
                        "sourceDisplayName", Languages.displayName(s[0], viewer),
                        "destDisplayName", Languages.displayName(d[0], viewer),
                        "currency", Money.USD,
                        "translationLevels", levels()));
            }
        }
        return out;
    }

    /** A token for the speech service stand-in, new per request, valid a day. */
    private Object speechToken(Http.Req req) {
        return Views.map("token", store.hex(16), "expireTime", System.currentTimeMillis() + 24 * 3600_000L);
    }

    private Store.StoredFile save(Http.Part part, String fallbackName, String owner) throws IOException {
        if (!store.filesUp) {
            throw new Http.Fail(Codes.SERVER_ERROR, "the file service is unavailable");
        }
        String name = part.filename != null && !part.filename.isEmpty() ? part.filename : fallbackName;
        if (name == null || name.isEmpty()) {
            name = "file";
        }
        name = name.replaceAll("[/\\\\]", "_");
        Store.StoredFile f = new Store.StoredFile();
        f.id = "group1/" + store.hex(8);
        f.name = name;
        f.type = part.type != null ? part.type : URLConnection.guessContentTypeFromName(name);
        f.path = Files.createTempFile(server.filesDir(), "up-", "-" + name);
        Files.write(f.path, part.data);
        f.size = part.data.length;
        f.owner = owner;
        store.files.put(f.id, f);
        Log.line("stored " + f.name + " (" + f.size + " bytes) as " + f.id);
        return f;
    }

    /** The file's id as the file service hands it out ("group1/<hex>/<name>"): the app joins it to its file URL. */
    private static String id(Store.StoredFile f) {
        return f.id + "/" + URLEncoder.encode(f.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private String url(Store.StoredFile f) {
        return server.baseUrl() + "fs/file/" + id(f);
    }

    private static String headerName(Http.Req req) {
        String h = req.header("data");
        return h == null ? null : URLDecoder.decode(h, StandardCharsets.UTF_8);
    }

    /** One file (part "data"): its id. */
    private Object single(Http.Req req) throws IOException {
        Store.User u = me(req);
        if (req.parts.isEmpty()) {
            throw new Http.Fail(Codes.BAD_PARAM, "no file in the request");
        }
        Http.Part part = req.parts.get(0);
        for (Http.Part p : req.parts) {
            if ("data".equals(p.name)) {
                part = p;
            }
        }
        return id(save(part, headerName(req), u.id));
    }

    private Object multi(Http.Req req) throws IOException {
        Store.User u = me(req);
        if (req.parts.isEmpty()) {
            throw new Http.Fail(Codes.BAD_PARAM, "no file in the request");
        }
        List<String> urls = new ArrayList<>();
        for (Http.Part p : req.parts) {
            urls.add(id(save(p, null, u.id)));
        }
        return urls;
    }

    /** A video with its thumbnail, answered in the file service's own shape (resp_code). */
    private Object video(Http.Req req) throws IOException {
        Store.User u = me(req);
        Http.Part video = null;
        Http.Part thumb = null;
        for (Http.Part p : req.parts) {
            if ("thumbnail".equals(p.name)) {
                thumb = p;
            } else if (video == null) {
                video = p;
            }
        }
        if (video == null) {
            return Http.Raw.json(Views.map("resp_code", Codes.BAD_PARAM, "resp_msg", "no video in the request"));
        }
        String v = id(save(video, "video.mp4", u.id));
        String t = thumb == null ? null : id(save(thumb, "thumbnail.jpg", u.id));
        List<String> list = new ArrayList<>();
        list.add(v);
        if (t != null) {
            list.add(t);
        }
        return Http.Raw.json(Views.map("resp_code", 0, "resp_msg", "ok", "data", v, "obj_id", v, "origin", v,
                "medium", t, "thumbnail", t, "list", list));
    }

    /** GET /fs/file/group1/<hex>/<name>: the stored bytes. */
    private Object download(Http.Req req) throws IOException {
        String rest = req.path.substring("/fs/file/".length());
        String[] p = rest.split("/");
        Store.StoredFile f = p.length >= 2 ? store.files.get(p[0] + "/" + p[1]) : null;
        if (f == null) {
            throw new Http.Fail(Codes.NOT_FOUND, "no such file");
        }
        return new Http.Raw(f.type != null ? f.type : "application/octet-stream", Files.readAllBytes(f.path));
    }

    /** An update is offered when the app's version code is below the latest one set. */
    private Object appVersion(Http.Req req) {
        int current = req.intP("marketId", -1);
        if (current < 0) {
            throw new Http.Fail(Codes.BAD_PARAM, "missing parameter: marketId");
        }
        if (current >= store.latestVersion) {
            return null;
        }
        Store.StoredFile f = store.releaseFileId == null ? null : store.files.get(store.releaseFileId);
        return Views.map(
                "id", "V" + store.latestVersion,
                "appId", Views.nonEmpty(req.p("appId"), "translate"),
                "latestVersion", store.latestVersion,
                "supportUpdateType", store.supportUpdateType,
                "webUrl", f == null ? null : url(f));
    }

    private Object uploadLog(Http.Req req) {
        if (req.json == null || !req.json.has("list") || !req.json.get("list").isJsonArray()) {
            throw new Http.Fail(Codes.BAD_PARAM, "a JSON list of device records is required");
        }
        JsonArray list = req.json.getAsJsonArray("list");
        for (JsonElement el : list) {
            Map<String, Object> entry = Views.map("record", el.toString(), "time", System.currentTimeMillis());
            store.deviceLogs.add(entry);
        }
        Log.line("device log: " + list.size() + " records");
        return Views.map("count", list.size());
    }

    private Object packages(Http.Req req) {
        me(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Package p : store.packages) {
            out.add(Views.map("id", p.id, "amount", Store.money(p.amount), "credit", Store.money(p.credit),
                    "currency", Money.USD, "status", 1, "payStyle", p.payStyle));
        }
        return out;
    }

    /** The payment modes: 1 WeChat, 2 Alipay, 3 card (PayPal). */
    private Object payModes(Http.Req req) {
        me(req);
        List<Map<String, Object>> out = new ArrayList<>();
        String[] ids = {"wechat", "alipay", "paypal"};
        for (int i = 0; i < ids.length; i++) {
            out.add(Views.map("id", ids[i], "currency", Money.USD, "status", 1, "payStyle", i + 1));
        }
        return out;
    }

    private Store.Recharge recharge(Http.Req req, String method) {
        Store.User u = me(req);
        String pId = req.need("pId");
        Store.Package pkg = null;
        for (Store.Package p : store.packages) {
            if (p.id.equals(pId)) {
                pkg = p;
            }
        }
        if (pkg == null) {
            throw new Http.Fail(Codes.NOT_FOUND, "no such recharge package: " + pId);
        }
        Store.Recharge r = new Store.Recharge();
        r.orderNo = "R" + System.currentTimeMillis() + store.hex(2);
        r.uid = u.id;
        r.packageId = pkg.id;
        r.method = method;
        r.amount = pkg.amount;
        r.credit = pkg.credit;
        r.currency = Money.USD;
        r.createTime = System.currentTimeMillis();
        store.recharges.put(r.orderNo, r);
        Log.line("recharge order " + r.orderNo + " (" + method + ", " + Store.money(r.amount) + " USD) for user " + u.id + ": unpaid");
        return r;
    }

    private Object aliPay(Http.Req req) {
        Store.Recharge r = recharge(req, "alipay");
        return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + r.orderNo
                + "&total_amount=" + Store.money(r.amount) + "&subject=recharge";
    }

    private Object wechatPay(Http.Req req) {
        Store.Recharge r = recharge(req, "wechat");
        return Views.map(
                "appid", "stand-in",
                "partnerid", "stand-in",
                "prepayid", r.orderNo,
                "package", "Sign=WXPay",
                "noncestr", store.hex(8),
                "timestamp", String.valueOf(r.createTime / 1000),
                "sign", store.hex(16));
    }

    private Object payPal(Http.Req req) {
        return recharge(req, "paypal").orderNo;
    }

    private Object flows(Http.Req req) {
        Store.User u = me(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Flow f : UserRoutes.page(u.flows, req.intP("page", 1), req.intP("size", 20))) {
            out.add(Views.map("id", f.id, "source", f.source, "changeAmount", Store.money(f.change),
                    "handselAmount", Store.money(f.handsel), "createTime", f.createTime,
                    "orderTradeNo", f.tradeNo, "currency", f.currency));
        }
        return out;
    }
}
