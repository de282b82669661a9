// Stand-in for the app's backend: doors (list, pre-check and open, control doors, door
// passwords, open log and offline log upload, open red packets and picture ads), visitors, messages, and the
// startup side (splash config, banners and clicks, ad statistics, H5 pages, version, privacy).
package com.calnovia.ehome.stub;

import com.calnovia.ehome.stub.BackendServer.Fail;
import com.calnovia.ehome.stub.BackendServer.Req;
import com.calnovia.ehome.stub.Store.Rec;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class Door {
    static final long PRECHECK_MS = 2 * 60 * 1000L;

    static void register(BackendServer srv) {
        Store s = srv.store;
        // ---- doors ----
        srv.on("/userApp/doorV2/getDoor", r -> {
            Rec u = Api.user(s, r);
            Rec v = s.find("villages", "id", r.p("villageId"));
            Rec c = v == null ? Api.current(s, u) : Api.cuvIn(s, u, v.s("id"));
            if (c == null || !"1".equals(c.s("isAuthenticate"))) throw new Fail("412", "暂无门禁权限");
            List<Rec> doors = new ArrayList<>();
            for (Rec d : s.all("doors", d -> d.s("villageId").equals(c.s("villageId")))) {
                String img = r.base + "/img/door" + d.s("doorId") + ".png";
                doors.add(d.pick("name", "doorId", "isOpen", "type", "code", "openType", "pwd", "bluetoothName",
                        "signalInt", "sceneType", "isVideo", "deviceList", "controlDoor")
                        .with("imageItem", new Rec().with("originalImage", img, "compressImage", img)));
            }
            if (doors.isEmpty()) throw new Fail("412", "暂无门禁");
            return new Rec().with("doorList", doors);
        });
        srv.on("/userApp/doorV2/preCheckOpenDoor", r -> precheck(s, r, false));
        srv.on("/userApp/doorV2/preCheckControlDoor", r -> precheck(s, r, true));
        srv.on("/userApp/doorV2/openDoorAfterPreCheck", r -> open(s, r, false));
        srv.on("/userApp/doorV2/controlDoorAfterPreCheck", r -> open(s, r, true));
        srv.on("/aapi/door/doorPwd", r -> {
            Rec u = Api.user(s, r);
            Rec d = door(s, u, r.need("doorId"));
            String pwd = s.digits(6);
            s.add("doorPwds", new Rec().with("userId", u.s("id"), "doorId", d.s("doorId"), "pwd", pwd,
                    "addTime", Store.now(), "expireTime", Store.fmt(new Date(System.currentTimeMillis() + 600000))));
            return new Rec().with("pwd", pwd, "doorId", d.s("doorId"));
        });
        srv.on("/aapi/door/openLog", r -> {
            Rec u = Api.user(s, r);
            JsonArray arr = JsonParser.parseString(r.need("doorIds")).getAsJsonArray();
            int added = 0;
            for (JsonElement e : arr) {
                JsonObject o = e.getAsJsonObject();
                String clientId = str(o, "id"), doorId = str(o, "doorId");
                Rec d = s.find("doors", "doorId", doorId);
                if (d == null) continue;
                boolean dup = false;
                for (Rec l : s.t("openLogs")) {
                    dup |= "offline".equals(l.s("source")) && l.s("userId").equals(u.s("id")) && l.s("clientLogId").equals(clientId);
                }
                if (dup) continue;
                long sec = (long) Store.num(str(o, "msgId"));
                Rec v = s.find("villages", "id", d.s("villageId"));
                s.add("openLogs", new Rec().with("userId", u.s("id"), "doorId", doorId, "villageId", v.s("id"),
                        "doorName", d.s("name"), "villageName", v.s("name"), "openType", d.s("openType"),
                        "source", "offline", "clientLogId", clientId, "status", str(o, "status"),
                        "addtime", sec > 0 ? Store.fmt(new Date(sec * 1000)) : Store.now()));
                added++;
            }
            return new Rec().with("count", String.valueOf(added));
        });
        srv.on("/aapi/door/getDoorLog", r -> {
            Rec u = Api.user(s, r);
            List<Rec> out = new ArrayList<>();
            for (Rec l : s.all("openLogs", l -> l.s("userId").equals(u.s("id")))) {
                String img = r.base + "/img/door" + l.s("doorId") + ".png";
                out.add(0, l.pick("id", "addtime", "doorName", "villageName", "status", "openType", "villageId")
                        .with("name", u.s("name"), "mobile", u.s("mobile"), "type", l.s("source"), "openDoorId", l.s("doorId"),
                                "imageItem", new Rec().with("originalImage", img, "compressImage", img)));
            }
            out.sort(Comparator.comparing((Rec l) -> l.s("addtime")).reversed());
            return Api.page(out, r.pi("pageNo", 1), Api.PAGE);
        });
        srv.on("/wap/door/receiveRed", r -> {
            Rec u = Api.user(s, r);
            Rec l = s.find("openLogs", "id", r.need("logId"));
            if (l == null || !l.s("userId").equals(u.s("id")) || l.s("redPacket").isEmpty()) throw new Fail("500", "红包不存在");
            if ("1".equals(l.s("redReceived"))) throw new Fail("500", "红包已领取");
            l.put("redReceived", "1");
            Pay.walletLog(s, u, true, Store.num(l.s("redPacket")), "开门红包");
            return new Rec().with("redVal", l.s("redPacket"), "content", new Rec().with("title", "开门红包",
                    "type", "1", "url", r.base + "/html/vipRight.html", "content", "已存入钱包余额"));
        });
        // ---- visitors ----
        srv.on("/userClient/visitorV2/getVisitorCode", r -> {
            Rec c = Api.cuvOf(s, Api.user(s, r), r.need("cuvId"));
            List<Rec> out = new ArrayList<>();
            for (Rec v : s.all("visitorCodes", v -> v.s("cuvId").equals(c.s("id")))) {
                Date end = Store.parse(v.s("endTime"));
                out.add(0, v.pick("id", "name", "mobile", "address", "startTime", "endTime", "visitTime", "pwd", "pwdType",
                        "num", "url", "houseId").with("type", v.s("pwdType"),
                        "status", end == null || end.after(new Date()) ? "0" : "1"));
            }
            return Api.list(Api.page(out, r.pi("pageNo", 1), Api.PAGE));
        });
        srv.on("/userClient/visitorV2/getVisitor", r -> {
            Rec c = Api.cuvOf(s, Api.user(s, r), r.need("cuvId"));
            List<Rec> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Rec v : s.all("visitorCodes", v -> v.s("cuvId").equals(c.s("id")))) {
                if (seen.contains(v.s("name") + "|" + v.s("mobile"))) continue;
                seen.add(v.s("name") + "|" + v.s("mobile"));
                out.add(0, v.pick("id", "name", "mobile", "faceImage", "startTime", "endTime").with("type", v.s("pwdType")));
            }
            return Api.list(Api.page(out, r.pi("pageNo", 1), Api.PAGE));
        });
        srv.on("/userClient/visitorV2/getVisitorType", r -> {
            Rec c = Api.cuvOf(s, Api.user(s, r), r.need("clientUserVillageId"));
            return new Rec().with("visitorPermission", s.find("villages", "id", c.s("villageId")).s("visitorPermission"));
        });
        srv.on("/userClient/visitorV2/addVisitorNew", r -> {
            Rec u = Api.user(s, r);
            Rec c = Api.cuvOf(s, u, r.need("cuvId"));
            if (!"1".equals(c.s("isAuthenticate"))) throw new Fail("500", "房屋未认证，不能邀请访客");
            String type = r.need("pwdType");
            // pwdType 3 phone, 2 password, 4 QR code, 5 face; the village's permission digits: 1, 2, 3, 4
            String digit = "3".equals(type) ? "1" : "4".equals(type) ? "3" : "5".equals(type) ? "4" : type;
            if (!s.find("villages", "id", c.s("villageId")).s("visitorPermission").contains(digit)) {
                throw new Fail("500", "小区未开通该访客通行方式");
            }
            Date start = Store.parse(r.need("startTime")), end = Store.parse(r.need("endTime"));
            if (start == null || end == null || end.before(start)) throw new Fail("500", "访问时间不正确");
            byte[] img = r.files.get("image");
            String face = "";
            for (Rec v : s.all("visitorCodes", v -> v.s("cuvId").equals(c.s("id")) && v.s("mobile").equals(Api.decode(r.p("mobile"))))) {
                face = v.s("faceImage").isEmpty() ? face : v.s("faceImage"); // an invited visitor's face is kept
            }
            if (img != null && img.length > 0) face = s.upload(img, r.base);
            if ("5".equals(type) && face.isEmpty()) throw new Fail("500", "请上传访客照片");
            String pwd = "5".equals(type) ? face : s.digits(6); // a face card shows the face (VisitorCodeAdapter)
            return s.add("visitorCodes", new Rec().with("userId", u.s("id"), "cuvId", c.s("id"), "houseId", c.s("houseId"),
                    "villageId", c.s("villageId"), "name", r.need("name"), "mobile", Api.decode(r.p("mobile")),
                    "pwdType", type, "startTime", r.p("startTime"), "endTime", r.p("endTime"),
                    "address", r.p("address").isEmpty() ? Api.roomText(s, c.s("houseId")) : r.p("address"),
                    "pwd", pwd, "url", r.base + "/html/visitor.html?code=" + pwd, "num", "0", "visitTime", "",
                    "faceImage", face, "addTime", Store.now()))
                    .pick("id", "pwd", "url");
        });
        // ---- messages ----
        srv.on("/aapi/cuser/getMyMessage", r -> {
            Rec u = Api.user(s, r);
            List<Rec> mine = s.all("messages", m -> m.s("userId").equals(u.s("id")));
            mine.sort(Comparator.comparing((Rec m) -> m.s("addTime")).thenComparing(m -> Long.parseLong(m.s("id"))).reversed());
            List<Rec> out = new ArrayList<>();
            for (Rec m : mine) out.add(m.pick("id", "type", "title", "content", "addTime", "isRead", "clickType",
                    "clickContent", "pushType", "pushContent").with("time", m.s("addTime")));
            return Api.list(Api.page(out, r.pi("pageNo", 1), Api.PAGE));
        });
        srv.on("/aapi/cuser/readMessage", r -> {
            Rec u = Api.user(s, r);
            Rec m = s.find("messages", "id", r.need("messageId"));
            if (m == null || !m.s("userId").equals(u.s("id"))) throw new Fail("500", "消息不存在");
            m.put("isRead", "1");
            return new Rec().with("id", m.s("id"), "isRead", "1");
        });
        // ---- startup, banners, ads, pages, version ----
        srv.on("/userApp/clientV2/spV3", r -> {
            Rec out = new Rec();
            for (String k : s.cfg.keySet()) if (k.startsWith("sp.")) out.put(k.substring(3), s.cfg.s(k));
            out.put("originalImage", Store.abs(out.s("originalImage"), r.base));
            return out;
        });
        srv.on("/userClient/clientV2/bannerV3", r -> {
            String vid = r.p("villageId");
            List<Rec> out = new ArrayList<>();
            for (Rec b : s.all("banners", b -> b.s("villageId").isEmpty() || b.s("villageId").equals(vid))) {
                String img = Store.abs(b.s("imageUrl"), r.base);
                out.add(b.pick("id", "name", "sort", "clickType", "clickUrl", "appId", "xcxLink").with("imageUrl", img,
                        "imageItem", new Rec().with("originalImage", img, "compressImage", img)));
            }
            out.sort(Comparator.comparingDouble(b -> Store.num(b.s("sort"))));
            return out;
        });
        srv.on("/userClient/clientV2/addBannerClick", r -> {
            Rec b = s.find("banners", "id", r.need("bannerId"));
            if (b == null) throw new Fail("500", "广告不存在");
            b.put("clicks", String.valueOf((int) Store.num(b.s("clicks")) + 1));
            String uid = s.sessions.get(r.token);
            s.add("bannerClicks", new Rec().with("bannerId", b.s("id"), "bannerName", r.p("bannerName"),
                    "villageName", r.p("villageName"), "type", r.p("type"), "userId", uid, "addTime", Store.now()));
            return b.s("clicks");
        });
        srv.on("/userApp/clientV2/alipayStatistic", r -> {
            Rec u = Api.user(s, r);
            return s.add("adStats", new Rec().with("userId", u.s("id"), "logId", r.need("logId"), "status", r.p("status"),
                    "addTime", Store.now())).s("id");
        });
        srv.on("/userApp/clientV2/getH5", r -> {
            Api.user(s, r);
            return new Rec().with("familyUrl", r.base + "/html/family.html");
        });
        srv.on("/aapi/setting/vUpdate", r -> {
            Rec out = new Rec();
            for (String k : s.cfg.keySet()) if (k.startsWith("version.")) out.put(k.substring(8), s.cfg.s(k));
            out.put("downUrl", Store.abs(out.s("downUrl"), r.base));
            return out;
        });
        srv.on("/userClient/clientV2/getAppPrivacyVersion", r -> {
            String v = s.cfg.s("privacy.version");
            if (v.equals(r.p("privacyVersion"))) throw new Fail("201", "隐私政策已是最新");
            return new Rec().with("version", v, "detail", s.cfg.s("privacy.detail"));
        });
    }

    /** A door of a village where the user holds an approved house. */
    static Rec door(Store s, Rec u, String doorId) {
        Rec d = s.find("doors", "doorId", doorId);
        if (d == null) throw new Fail("500", "门禁不存在");
        Rec c = Api.cuvIn(s, u, d.s("villageId"));
        if (c == null || !"1".equals(c.s("isAuthenticate"))) throw new Fail("500", "没有该门禁的开门权限");
        return d;
    }

    static Rec precheck(Store s, Req r, boolean control) {
        Rec u = Api.user(s, r);
        Rec d = door(s, u, r.need("doorId"));
        if (control != "1".equals(d.s("controlDoor"))) throw new Fail("500", control ? "该门禁不支持远程控制" : "该门禁为控制门");
        if (control && !"01".equals(r.p("cmdType")) && !"02".equals(r.p("cmdType"))) throw new Fail("500", "指令错误");
        Rec v = s.find("villages", "id", d.s("villageId"));
        int left = Pay.vipDaysLeft(s, u, v);
        if (Pay.vipNeeded(v) && left <= 0) throw new Fail("560", "该小区需开通VIP后开门");
        s.prechecks.put(u.s("id") + "|" + d.s("doorId"), String.valueOf(System.currentTimeMillis()));
        boolean red = !control && !v.s("redPacket").isEmpty();
        // the village's picture ad after an open of this door comes before its red packet
        Rec ad = control ? null : s.find("openAds", "doorId", d.s("doorId"));
        Rec out = new Rec().with("successToastType", ad != null ? 3 : red ? 1 : Pay.vipNeeded(v) && left <= 7 ? 4 : 0,
                "isVip", left > 0 ? "1" : "0", "vipTimeLeft", Math.max(left, 0), "adId", ad == null ? "" : ad.s("id"),
                "isOnline", "1", "adRulePd", new Rec().with("showType", "0", "showRule", ""));
        if (ad != null) {
            String img = Store.abs(ad.s("imageUrl"), r.base);
            out.put("bannerPd", ad.pick("id", "name", "sort", "clickType", "clickUrl", "appId", "xcxLink", "isCloseToClick",
                    "isAutoToClick").with("imageItem", new Rec().with("originalImage", img, "compressImage", img)));
        } else if (red) {
            out.put("openRedPacket", new Rec().with("remark", "开门红包", "advert", "开门即可领取现金红包"));
        }
        return out;
    }

    static Rec open(Store s, Req r, boolean control) {
        Rec u = Api.user(s, r);
        Rec d = door(s, u, r.need("doorId"));
        String at = s.prechecks.remove(u.s("id") + "|" + d.s("doorId"));
        if (at == null || System.currentTimeMillis() - Long.parseLong(at) > PRECHECK_MS) throw new Fail("500", "请重新开门");
        Rec v = s.find("villages", "id", d.s("villageId"));
        Rec c = Api.cuvIn(s, u, v.s("id"));
        Rec log = s.add("openLogs", new Rec().with("userId", u.s("id"), "cuId", c.s("id"), "doorId", d.s("doorId"),
                "villageId", v.s("id"), "doorName", d.s("name"), "villageName", v.s("name"), "openType", d.s("openType"),
                "source", control ? "control" : "server", "cmdType", control ? r.p("cmdType") : null, "status", "0",
                "addtime", Store.now(), "sceneCode", r.p("sceneCode"), "rssi", r.p("rssi"),
                "latitude", r.p("latitude"), "longitude", r.p("longitude"), "openAdInfo", r.p("openAdInfo"),
                "redPacket", control ? "" : v.s("redPacket")));
        return new Rec().with("logId", log.s("id"), "cuId", c.s("id"));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
