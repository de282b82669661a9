// Stand-in for the app's backend: users (client id, login ways, SMS codes, register, logins,
// passwords, user info, head image, face, identity, delete account), houses, family and the
// area dictionaries. Shared helpers for token, mobile and house views live here too.
package com.calnovia.ehome.stub;

import com.calnovia.ehome.stub.BackendServer.Fail;
import com.calnovia.ehome.stub.BackendServer.Req;
import com.calnovia.ehome.stub.Store.Rec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

class Api {
    /** Rows a page where the app sends no size: MyRecycleView asks for the next page once a list holds 15. */
    static final int PAGE = 15;

    static void register(BackendServer srv) {
        Store s = srv.store;
        // ---- client and login ----
        srv.on("/userApp/clientV2/startV3", r -> {
            String uuid = r.p("uuidString");
            if (uuid.isEmpty()) uuid = UUID.randomUUID().toString();
            String id = s.clients.get(uuid);
            if (id == null) {
                id = "C" + s.newId();
                s.clients.put(uuid, id);
                s.add("clients", new Rec().with("id", id, "uuid", uuid, "model", r.p("model"), "brand", r.p("brand"),
                        "sysVersion", r.p("sysVersion"), "addTime", Store.now()));
            }
            return id;
        });
        srv.on("/userApp/cuserV2/getLoginWayV3", r -> {
            Rec u = byMobile(s, mobile(r), true);
            return new Rec().with("hasFaceLogin", u.s("face").isEmpty() ? "0" : "1",
                    "needMsgLogin", Store.num(u.s("pwdFails")) >= 3 ? "1" : "0", "headImage", u.s("headImage"));
        });
        srv.on("/userApp/cuserV2/loginByPwdV3", r -> {
            Rec u = byMobile(s, mobile(r), true);
            int fails = (int) Store.num(u.s("pwdFails"));
            if (fails >= 3) throw new Fail("4021", "请使用短信验证码登录");
            if (!u.s("password").equalsIgnoreCase(r.p("password"))) {
                u.put("pwdFails", String.valueOf(fails + 1));
                if (fails + 1 >= 3) throw new Fail("4021", "密码错误次数过多，请使用短信验证码登录");
                throw new Fail("500", "密码错误");
            }
            return login(s, u);
        });
        srv.on("/userApp/cuserV2/loginByMsgCodeV3", r -> {
            String m = mobile(r);
            Rec u = byMobile(s, m, true);
            useCode(s, m, "3", r.need("code"));
            u.put("pwdFails", "0");
            return login(s, u);
        });
        srv.on("/userApp/cuserV2/loginByFaceV3", r -> {
            Rec u = byMobile(s, mobile(r), true);
            r.need("face");
            if (u.s("face").isEmpty()) throw new Fail("500", "未注册人脸，请使用其他方式登录");
            return login(s, u);
        });
        srv.on("/userApp/cuserV2/registerV3", r -> {
            String m = mobile(r);
            if (byMobile(s, m, false) != null) throw new Fail("500", "该手机号已注册");
            if (!s.verified.remove(m)) throw new Fail("500", "请先验证手机号");
            Rec u = s.add("users", new Rec().with("mobile", m, "password", r.need("password").toLowerCase(),
                    "name", r.p("name"), "headImage", "", "walletBalance", "0.00", "rabbitPoints", "0",
                    "merchantPoints", "0", "pwdFails", "0", "status", "1", "addTime", Store.now()));
            if (!r.p("houseId").isEmpty()) bind(s, u, r.p("houseId"), r.p("type"), r.p("name"));
            message(s, u.s("id"), "欢迎注册", "欢迎使用智慧社区，绑定房屋后即可手机开门。");
            return login(s, u);
        });
        // ---- SMS codes ----
        srv.on("/userClient/clientV2/getMsgCodeV2", r -> {
            String m = mobile(r), type = r.need("type");
            if (!m.matches("1\\d{10}")) throw new Fail("500", "手机号格式不正确");
            boolean exists = byMobile(s, m, false) != null;
            if ("1".equals(type) && exists) throw new Fail("500", "该手机号已注册");
            if (!"1".equals(type) && !exists) throw new Fail("500", "该手机号未注册");
            String code = s.digits(6);
            s.sms.put(m + "|" + type, code);
            s.lastSms.put(m, code);
            Store.log("SMS to " + m + " type " + type + ": " + code);
            return new Rec();
        });
        srv.on("/userClient/clientV2/checkMsgCodeV2", r -> {
            String m = mobile(r), type = r.p("type").isEmpty() ? "1" : r.p("type");
            useCode(s, m, type, r.need("code"));
            if ("1".equals(type)) s.verified.add(m);
            return new Rec();
        });
        srv.on("/userClient/cuserV2/forgetPwdV2", r -> {
            String m = mobile(r);
            Rec u = byMobile(s, m, true);
            useCode(s, m, "2", r.need("code"));
            u.put("password", r.need("password").toLowerCase());
            u.put("pwdFails", "0");
            return new Rec();
        });
        srv.on("/aapi/cuser/updatePwd", r -> {
            Rec u = user(s, r);
            if (!u.s("password").equalsIgnoreCase(r.need("oldPwd"))) throw new Fail("500", "原密码错误");
            u.put("password", r.need("password").toLowerCase());
            return null;
        });
        srv.on("/userClient/cuserV2/destroyAccount", r -> {
            String uid = s.sessions.get(r.token);
            Rec u = uid == null ? null : s.find("users", "id", uid);
            if (u == null) throw new Fail("301", "请登录");
            if ("0".equals(u.s("status"))) throw new Fail("417", "该账号已注销");
            useCode(s, u.s("mobile"), "4", r.need("code"));
            u.put("status", "0");
            u.put("closeTime", Store.now());
            return null;
        });
        // ---- user info ----
        srv.on("/userApp/cuserV2/getUserVillageInfo", r -> userView(s, user(s, r)));
        srv.on("/userClient/cuserV2/changeHeadImageV2", r -> {
            Rec u = user(s, r);
            byte[] img = r.files.get("image");
            if (img == null || img.length == 0) throw new Fail("500", "请选择头像");
            u.put("headImage", s.upload(img, r.base));
            return u.s("headImage");
        });
        srv.on("/userApp/cuserV2/authFaceV3", r -> {
            Rec u = user(s, r);
            String face = r.need("face");
            if (!u.s("face").isEmpty()) throw new Fail("511", "人脸已注册");
            u.put("face", s.uploadBase64(face, r.base));
            return null;
        });
        srv.on("/userApp/cuserV2/delFace", r -> {
            Rec u = user(s, r);
            if (u.s("face").isEmpty()) throw new Fail("500", "未注册人脸");
            u.remove("face");
            return userView(s, u);
        });
        srv.on("/userApp/cuserV2/authIdentityV3", r -> {
            Rec u = user(s, r);
            Rec v = village(s, r.p("villageId"), u);
            if ("1".equals(v.s("authNeedImg")) && r.p("image1").isEmpty()) throw new Fail("500", "请上传证件照片");
            u.with("realType", r.p("realType"), "name", r.need("name"), "identity", decode(r.need("identity")),
                    "identityImage1", s.uploadBase64(r.p("image1"), r.base),
                    "identityImage2", s.uploadBase64(r.p("image2"), r.base), "isIdentityAuth", "1");
            return null;
        });
        srv.on("/userApp/cuserV2/uploadUserFileV3", r -> {
            Rec u = user(s, r);
            Rec c = cuvIn(s, u, village(s, r.p("villageId"), u).s("id"));
            if (c == null) throw new Fail("500", "未绑定该小区房屋");
            c.put("certImage", s.uploadBase64(r.need("image"), r.base));
            review(s, c);
            return null;
        });
        srv.on("/userApp/clientV2/uploadOwnerFaceImage", r -> {
            user(s, r);
            byte[] img = r.files.get("image");
            if (img == null || img.length == 0) throw new Fail("500", "请选择图片");
            String url = s.upload(img, r.base);
            String id = url.substring(url.lastIndexOf('/') + 1);
            return new Rec().with("fileId", id, "imageUrl", url, "fileName", id + ".jpg");
        });
        srv.on("/userApp/clientV2/feedbackV3", r -> s.add("feedbacks", new Rec().with("mobile", decode(r.p("mobile")),
                "content", r.need("content"), "fbType", r.p("fbType"), "model", r.p("model"), "brand", r.p("brand"),
                "addTime", Store.now())).s("id"));
        // ---- houses ----
        srv.on("/userClient/cuserV2/getUserVillageV2", r -> {
            Rec u = user(s, r);
            List<Rec> out = new ArrayList<>();
            for (Rec c : s.all("cuvs", c -> c.s("userId").equals(u.s("id")))) out.add(houseView(s, c));
            return out;
        });
        srv.on("/userClient/cuserV2/getUserVillageDetailV2", r ->
                houseView(s, cuvOf(s, user(s, r), r.need("clientUserVillageId"))));
        srv.on("/userClient/cuserV2/setUserVillageV2", r -> {
            Rec u = user(s, r);
            Rec c = cuvIn(s, u, r.need("villageId"));
            if (c == null) throw new Fail("500", "未绑定该小区房屋");
            setCurrent(s, u, c);
            return houseView(s, c);
        });
        srv.on("/userClient/cuserV2/addVillageV2", r -> houseView(s, bind(s, user(s, r), r.need("houseId"), r.p("type"), r.p("name"))));
        srv.on("/userClient/cuserV2/deleteUserVillageV2", r -> {
            Rec u = user(s, r);
            Rec c = cuvOf(s, u, r.need("cuvId"));
            s.t("cuvs").remove(c);
            if ("1".equals(c.s("current"))) {
                List<Rec> rest = s.all("cuvs", x -> x.s("userId").equals(u.s("id")));
                if (!rest.isEmpty()) setCurrent(s, u, rest.get(0));
            }
            return null;
        });
        srv.on("/userClient/cuserV2/changeUserTypeV2", r -> {
            Rec c = cuvOf(s, user(s, r), r.need("cuvId"));
            c.put("type", r.need("type"));
            return c.s("type");
        });
        srv.on("/userClient/cuserV2/changeUserHouseV2", r -> {
            Rec c = cuvOf(s, user(s, r), r.need("cuvId"));
            Rec room = room(s, r.need("houseId"));
            c.put("houseId", room.s("id"));
            c.put("villageId", unit(s, room).s("villageId"));
            review(s, c);
            return c.s("houseId");
        });
        srv.on("/userClient/cuserV2/reCheckV2", r -> {
            Rec c = cuvOf(s, user(s, r), r.need("clientUserVillageId"));
            if (!r.p("imageUuid").isEmpty()) c.put("imageUuid", r.p("imageUuid"));
            review(s, c);
            return c.s("isAuthenticate");
        });
        // ---- family ----
        srv.on("/userApp/chomeV2/getHomeUserV3", r -> {
            Rec u = user(s, r), c = family(s, u, r);
            List<Rec> out = new ArrayList<>();
            // the caller heads the list (MyFamilyActivity opens row 0 as the user's own info)
            out.add(new Rec().with("id", u.s("id"), "name", u.s("name"), "mobile", u.s("mobile"), "isRemind", "1",
                    "type", c.s("type"), "userType", c.s("type"), "typeName", typeDesc(c.s("type")),
                    "userTypeName", typeDesc(c.s("type")), "headImage", u.s("headImage"), "imageUrl", u.s("headImage"),
                    "isAuthenticate", c.s("isAuthenticate"), "isNormal", "1", "reasonName", "", "authStatusText", "本人"));
            for (Rec h : s.all("homeUsers", h -> h.s("houseId").equals(c.s("houseId")))) out.add(memberView(h));
            return out;
        });
        srv.on("/userApp/chomeV2/getHomeUserDetail", r -> memberView(member(s, user(s, r), r)));
        srv.on("/userApp/chomeV2/addHomeUser", r -> {
            Rec u = user(s, r), c = family(s, u, r);
            String m = decode(r.p("mobile"));
            for (Rec h : s.all("homeUsers", h -> h.s("houseId").equals(c.s("houseId")))) {
                if (!m.isEmpty() && m.equals(h.s("mobile"))) throw new Fail("500", "该成员已添加");
            }
            Rec v = s.find("villages", "id", c.s("villageId"));
            return s.add("homeUsers", new Rec().with("userId", u.s("id"), "villageId", c.s("villageId"),
                    "houseId", c.s("houseId"), "name", r.need("name"), "identity", decode(r.p("identity")), "mobile", m,
                    "type", r.p("type"), "faceImage", s.uploadBase64(r.p("faceImage"), r.base), "isRemind", "1",
                    "isAuthenticate", "1".equals(v.s("needReview")) ? "0" : "1", "addTime", Store.now())).s("id");
        });
        srv.on("/userApp/chomeV2/updateHomeUser", r -> {
            Rec h = member(s, user(s, r), r);
            if (!r.p("name").isEmpty()) h.put("name", r.p("name"));
            if (!r.p("identity").isEmpty()) h.put("identity", decode(r.p("identity")));
            if (!r.p("mobile").isEmpty()) h.put("mobile", decode(r.p("mobile")));
            if (!r.p("type").isEmpty()) h.put("type", r.p("type"));
            if (!r.p("faceImage").isEmpty()) h.put("faceImage", s.uploadBase64(r.p("faceImage"), r.base));
            return h.s("id");
        });
        srv.on("/userApp/chomeV2/updateHomeUserFace", r -> {
            Rec h = member(s, user(s, r), r);
            h.put("faceImage", s.uploadBase64(r.need("faceImage"), r.base));
            return h.s("faceImage");
        });
        srv.on("/userApp/chomeV2/delHomeUser", r -> {
            s.t("homeUsers").remove(member(s, user(s, r), r));
            return null;
        });
        srv.on("/userApp/chomeV2/setRemindV3", r -> {
            Rec h = member(s, user(s, r), r);
            h.put("isRemind", "1".equals(r.p("isRemind")) ? "1" : "0");
            return h.s("isRemind");
        });
        // ---- dictionaries and areas (open to anyone: the house picker runs before login too) ----
        srv.on("/userClient/clientV2/getDic", r -> list(pickAll(s.t("cities"), "name", "code")));
        srv.on("/userClient/clientV2/getDistrictCode", r -> {
            String code = r.p("cityCode");
            if (code.isEmpty()) {
                Rec c = s.find("cities", "name", r.p("city"));
                code = c == null ? "" : c.s("code");
            }
            String cc = code;
            return list(pickAll(s.all("districts", d -> d.s("cityCode").equals(cc)), "name", "code"));
        });
        srv.on("/userClient/clientV2/getVillageDistrictV2", r -> {
            String d = r.p("districtCode"), kw = kw(r);
            return list(page(pickAll(s.all("villages", v -> (d.isEmpty() || d.equals(v.s("districtCode")))
                    && v.s("name").contains(kw)), "id", "name"), r.pi("pageNo", 1), PAGE));
        });
        srv.on("/userClient/clientV2/getBuilding", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec u : s.all("units", u -> u.s("villageId").equals(r.p("villageId")))) {
                out.add(new Rec().with("id", u.s("id"), "name", u.s("buildingName") + u.s("name")));
            }
            return list(out);
        });
        srv.on("/userClient/clientV2/getHouseByUnitId", r -> {
            String kw = kw(r);
            List<Rec> out = new ArrayList<>();
            for (Rec m : s.all("rooms", m -> m.s("unitId").equals(r.p("unitId")) && m.s("name").contains(kw))) {
                out.add(roomView(s, m));
            }
            return list(page(out, r.pi("pageNo", 1), PAGE));
        });
        Door.register(srv);
        Pay.register(srv);
    }

    // ---- session and users ----

    /** The user of the request's token: 301 if none or unknown, 402 if a later login replaced it. */
    static Rec user(Store s, Req r) {
        if (r.token == null || r.token.isEmpty()) throw new Fail("301", "请登录后重试");
        if (s.kicked.containsKey(r.token)) throw new Fail("402", "账号已在其他设备登录");
        String id = s.sessions.get(r.token);
        Rec u = id == null ? null : s.find("users", "id", id);
        if (u == null || "0".equals(u.s("status"))) throw new Fail("301", "登录已失效，请重新登录");
        return u;
    }

    static Rec login(Store s, Rec u) {
        for (String t : new ArrayList<>(s.sessions.keySet())) {
            if (s.sessions.get(t).equals(u.s("id"))) s.kicked.put(t, s.sessions.remove(t));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(token, u.s("id"));
        u.put("lastLogin", Store.now());
        Rec c = current(s, u);
        return new Rec().with("token", token, "tokenId", token, "userId", u.s("id"),
                "villageId", c == null ? null : c.s("villageId"), "clientUserVillageId", c == null ? null : c.s("id"));
    }

    static Rec byMobile(Store s, String m, boolean need) {
        for (Rec u : s.t("users")) if (u.s("mobile").equals(m) && !"0".equals(u.s("status"))) return u;
        if (need) throw new Fail("500", "该手机号未注册");
        return null;
    }

    /** The app sends mobiles plain or Base64-encoded (with a trailing newline). */
    static String mobile(Req r) { return decode(r.need("mobile")); }

    static String decode(String v) {
        v = v.trim();
        if (v.isEmpty() || v.matches("[0-9Xx]+")) return v;
        try {
            String d = new String(Base64.getMimeDecoder().decode(v), StandardCharsets.UTF_8).trim();
            return d.matches("[0-9Xx]+") ? d : v;
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    static void useCode(Store s, String mobile, String type, String code) {
        String k = mobile + "|" + type;
        if (!code.equals(s.sms.get(k))) throw new Fail("500", "验证码错误");
        s.sms.remove(k);
    }

    static void message(Store s, String userId, String title, String content) {
        s.add("messages", new Rec().with("userId", userId, "type", "1", "title", title, "content", content,
                "addTime", Store.now(), "isRead", "0", "clickType", "0", "clickContent", "", "pushType", "0", "pushContent", ""));
    }

    static Rec userView(Store s, Rec u) {
        Rec c = current(s, u);
        long unread = s.all("messages", m -> m.s("userId").equals(u.s("id")) && !"1".equals(m.s("isRead"))).size();
        Rec out = u.pick("name", "headImage", "mobile").with("userId", u.s("id"), "status", "1",
                "isIdentityAuth", "1".equals(u.s("isIdentityAuth")) ? "1" : "0",
                "isRegistFace", u.s("face").isEmpty() ? "0" : "1", "readNum", String.valueOf(unread),
                "unreadCount", String.valueOf(unread));
        if (c == null) return out;
        Rec v = s.find("villages", "id", c.s("villageId")), h = houseView(s, c);
        String auth = c.s("isAuthenticate");
        // status of the house binding: "0" normal (Mine opens family, records and visitors only then)
        return out.with("status", "0", "clientUserVillageId", c.s("id"), "villageId", v.s("id"), "villageName", v.s("name"),
                "building", h.s("building"), "buildingName", h.s("buildingName"), "houseId", c.s("houseId"),
                "userType", c.s("type"), "typeName", h.s("typeDesc"), "userTypeName", h.s("typeDesc"),
                "isAuthenticate", auth, "userStatus", "1".equals(auth) ? "9" : "0".equals(auth) ? "2" : "0",
                "examineRea", c.s("reason"), "reason", c.s("reason"), "villageIsNeedIdentity", v.s("needIdentity"),
                "authIsNeedImg", v.s("authNeedImg"), "villageIsNeedFace", v.s("needFace"), "faceLogin", v.s("needFace"),
                "visitorPermission", v.s("visitorPermission"), "villageMobile", v.s("mobile"));
    }

    // ---- houses ----

    static Rec current(Store s, Rec u) {
        Rec first = null;
        for (Rec c : s.t("cuvs")) {
            if (!c.s("userId").equals(u.s("id"))) continue;
            if ("1".equals(c.s("current"))) return c;
            if (first == null) first = c;
        }
        return first;
    }

    static void setCurrent(Store s, Rec u, Rec cur) {
        for (Rec c : s.all("cuvs", c -> c.s("userId").equals(u.s("id")))) c.put("current", c == cur ? "1" : "0");
    }

    static Rec cuvOf(Store s, Rec u, String cuvId) {
        Rec c = s.find("cuvs", "id", cuvId);
        if (c == null || !c.s("userId").equals(u.s("id"))) throw new Fail("500", "房屋不存在");
        return c;
    }

    static Rec cuvIn(Store s, Rec u, String villageId) {
        Rec cur = current(s, u);
        if (cur != null && cur.s("villageId").equals(villageId)) return cur;
        for (Rec c : s.t("cuvs")) if (c.s("userId").equals(u.s("id")) && c.s("villageId").equals(villageId)) return c;
        return null;
    }

    /** The village named by the request, or the user's current one when the id is not a village. */
    static Rec village(Store s, String id, Rec u) {
        Rec v = s.find("villages", "id", id);
        if (v == null && u != null && current(s, u) != null) v = s.find("villages", "id", current(s, u).s("villageId"));
        if (v == null) throw new Fail("500", "小区不存在");
        return v;
    }

    static Rec room(Store s, String id) {
        Rec m = s.find("rooms", "id", id);
        if (m == null) throw new Fail("500", "房屋不存在");
        return m;
    }

    static Rec unit(Store s, Rec room) { return s.find("units", "id", room.s("unitId")); }

    static Rec bind(Store s, Rec u, String houseId, String type, String name) {
        Rec room = room(s, houseId);
        for (Rec c : s.t("cuvs")) {
            if (c.s("userId").equals(u.s("id")) && c.s("houseId").equals(houseId)) throw new Fail("500", "已绑定该房屋");
        }
        if (!name.isEmpty() && u.s("name").isEmpty()) u.put("name", name);
        Rec c = s.add("cuvs", new Rec().with("userId", u.s("id"), "villageId", unit(s, room).s("villageId"),
                "houseId", houseId, "type", type.isEmpty() ? "0" : type, "name", name, "current", "0", "addTime", Store.now()));
        review(s, c);
        if (s.all("cuvs", x -> x.s("userId").equals(u.s("id")) && "1".equals(x.s("current"))).isEmpty()) setCurrent(s, u, c);
        return c;
    }

    /** A (re)submitted binding: approved at once unless its village reviews bindings by hand. */
    static void review(Store s, Rec c) {
        Rec v = s.find("villages", "id", c.s("villageId"));
        boolean manual = "1".equals(v.s("needReview"));
        c.put("isAuthenticate", manual ? "0" : "1");
        c.remove("reason");
        message(s, c.s("userId"), "房屋认证", roomText(s, c.s("houseId")) + (manual ? " 已提交，等待物业审核" : " 已认证通过"));
    }

    static String typeDesc(String t) {
        switch (t) {
            case "0": return "户主";
            case "1": return "家人";
            case "2": return "租客";
            case "21": return "雇主";
            case "22": return "雇员";
            default: return "住户";
        }
    }

    static String roomText(Store s, String houseId) {
        Rec m = s.find("rooms", "id", houseId);
        if (m == null) return "";
        Rec u = unit(s, m);
        return u.s("buildingName") + u.s("name") + m.s("name");
    }

    static Rec houseView(Store s, Rec c) {
        Rec v = s.find("villages", "id", c.s("villageId"));
        Rec m = s.find("rooms", "id", c.s("houseId"));
        Rec un = m == null ? new Rec() : unit(s, m);
        boolean cur = "1".equals(c.s("current"));
        return new Rec().with("id", c.s("id"), "clientUserVillageId", c.s("id"), "userId", c.s("userId"),
                "villageId", v.s("id"), "villageName", v.s("name"), "building", roomText(s, c.s("houseId")),
                "buildingName", un.s("buildingName") + un.s("name"), "houseId", c.s("houseId"),
                "isSelected", cur ? "1" : "0", "flag", cur ? "0" : "1", "isAuthenticate", c.s("isAuthenticate"),
                "status", "0", "type", c.s("type"), "typeDesc", typeDesc(c.s("type")), "mobile", v.s("mobile"),
                "isAddUser", "0".equals(c.s("type")) ? "1" : "0", "name", c.s("name"));
    }

    static Rec roomView(Store s, Rec m) {
        Rec u = unit(s, m);
        return new Rec().with("id", m.s("id"), "name", m.s("name"), "unitName", u.s("name"), "unitId", u.s("id"),
                "buildingName", u.s("buildingName"), "buildingId", u.s("buildingId"), "villageId", u.s("villageId"),
                "callId", m.s("id"), "houseType", m.s("houseType"));
    }

    // ---- family ----

    /** The caller's binding in the named village (or the current one; some screens send the token there). */
    static Rec family(Store s, Rec u, Req r) {
        Rec c = cuvIn(s, u, r.p("villageId"));
        if (c == null) c = current(s, u);
        if (c == null) throw new Fail("500", "请先绑定房屋");
        return c;
    }

    static Rec member(Store s, Rec u, Req r) {
        Rec h = s.find("homeUsers", "id", r.need("homeId"));
        if (h == null) throw new Fail("500", "成员不存在");
        for (Rec c : s.t("cuvs")) if (c.s("userId").equals(u.s("id")) && c.s("houseId").equals(h.s("houseId"))) return h;
        throw new Fail("500", "成员不存在");
    }

    static Rec memberView(Rec h) {
        String a = h.s("isAuthenticate"), t = typeDesc(h.s("type"));
        return h.pick("id", "name", "identity", "mobile", "isRemind", "type", "isAuthenticate").with(
                "headImage", h.s("faceImage"), "imageUrl", h.s("faceImage"), "userType", h.s("type"),
                "typeName", t, "userTypeName", t, "isNormal", "1", "reasonName", "",
                "authStatusText", "1".equals(a) ? "已认证" : "2".equals(a) ? "认证失败" : "待审核");
    }

    // ---- lists ----

    static Rec list(List<?> l) { return new Rec().with("list", l); }

    static List<Rec> pickAll(List<Rec> in, String... keys) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : in) out.add(r.pick(keys));
        return out;
    }

    static <T> List<T> page(List<T> l, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static String kw(Req r) { return r.p("kw"); }
}
