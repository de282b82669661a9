// Stand-in for the app's backend: wallet (balance, records, Alipay binding, withdraw), VIP
// plans and orders, payments (WeChat/Alipay parameters; an order stays unpaid until the
// payment notice, here BackendServer.markOrderPaid), and property services (repair types,
// image upload, repairs and records, cancel, bills and pay lists, property pay, cars, feedback).
package com.calnovia.ehome.stub;

import com.calnovia.ehome.stub.BackendServer.Fail;
import com.calnovia.ehome.stub.BackendServer.Req;
import com.calnovia.ehome.stub.Store.Rec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class Pay {
    static final long DAY = 86400000L;

    static void register(BackendServer srv) {
        Store s = srv.store;
        // ---- wallet ----
        srv.on("/userApp/walletV2/getWallet", r -> Api.user(s, r).pick("rabbitPoints", "merchantPoints", "walletBalance"));
        srv.on("/userApp/walletV2/getWalletBalanceRecord", r -> Api.list(Api.page(logs(s, Api.user(s, r), null),
                r.pi("pageNum", 1), r.pi("pageSize", 15))));
        srv.on("/userApp/walletV2/getMchPointsRecord", r -> {
            Rec u = Api.user(s, r);
            List<Rec> out = new ArrayList<>();
            for (Rec m : s.all("mchPoints", m -> m.s("userId").equals(u.s("id")))) {
                out.add(0, m.pick("mchName", "mobile", "amount", "addTime", "status"));
            }
            return Api.list(Api.page(out, r.pi("pageNum", 1), r.pi("pageSize", 15)));
        });
        srv.on("/aapi/account/myAccount", r -> {
            Rec u = Api.user(s, r);
            double in = 0, outSum = 0;
            for (Rec l : s.all("walletLogs", l -> l.s("userId").equals(u.s("id")))) {
                if ("1".equals(l.s("type"))) in += Store.num(l.s("price")); else outSum += Store.num(l.s("price"));
            }
            return new Rec().with("income", Store.money(in), "expenditure", Store.money(outSum), "balance", u.s("walletBalance"));
        });
        srv.on("/userClient/walletV2/myDetail", r -> Api.list(Api.page(logs(s, Api.user(s, r), "1".equals(r.p("type"))),
                r.pi("pageNo", 1), Api.PAGE)));
        srv.on("/userClient/walletV2/getBindingInfo", r -> {
            Rec u = Api.user(s, r);
            return u.s("alipayName").isEmpty() ? new Rec().with("bindStatus", "0")
                    : new Rec().with("bindStatus", "1", "name", u.s("alipayName"));
        });
        srv.on("/userClient/walletV2/getAliPayAuthStr", r -> {
            Rec u = Api.user(s, r);
            String str = "apiname=com.alipay.account.auth&app_id=" + s.cfg.s("alipay.appId") + "&app_name=mc&auth_type=AUTHACCOUNT"
                    + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN&scope=kuaijie"
                    + "&target_id=" + u.s("id") + s.newId();
            return new Rec().with("signStr", str + "&sign=" + Store.md5(str) + "&sign_type=RSA2");
        });
        srv.on("/userClient/walletV2/bindingAliPayUser", r -> {
            Rec u = Api.user(s, r);
            String code = r.need("auth_code");
            u.put("alipayUserId", "2088" + Store.md5(code).substring(0, 12));
            u.put("alipayName", u.s("name").isEmpty() ? "支付宝用户" : u.s("name"));
            return u.s("alipayName");
        });
        srv.on("/userClient/walletV2/unBindingAliPay", r -> {
            Rec u = Api.user(s, r);
            if (u.s("alipayName").isEmpty()) throw new Fail("500", "未绑定支付宝");
            u.remove("alipayName");
            u.remove("alipayUserId");
            return null;
        });
        srv.on("/userClient/walletV2/withdraw", r -> {
            Rec u = Api.user(s, r);
            if (u.s("alipayName").isEmpty()) throw new Fail("500", "请先绑定支付宝");
            double p = Store.num(r.need("price"));
            if (p <= 0) throw new Fail("500", "提现金额不正确");
            if (p > Store.num(u.s("walletBalance")) + 1e-9) throw new Fail("500", "余额不足");
            walletLog(s, u, false, p, "提现到支付宝").put("status", "2"); // 审核中 until the payout
            return u.s("walletBalance");
        });
        // ---- VIP ----
        srv.on("/userApp/vip/getUserVillageVipInfo", r -> {
            Rec u = Api.user(s, r);
            Rec v = Api.village(s, r.p("villageId"), u);
            Rec vip = vip(s, u, v);
            return new Rec().with("villageChargeModel", (int) Store.num(v.s("chargeModel")),
                    "vipInfo", vip == null ? null : vip.pick("expireTime", "villageId"));
        });
        srv.on("/userApp/vip/getVillageVipCards", r -> {
            Rec v = Api.village(s, r.p("villageId"), Api.user(s, r));
            List<Rec> cards = Api.pickAll(s.all("vipCards", c -> c.s("villageId").equals(v.s("id"))),
                    "id", "name", "price", "originalPrice", "type");
            if (cards.isEmpty()) throw new Fail("500", "该小区暂无VIP服务");
            return cards;
        });
        srv.on("/userApp/vip/commitOrder", r -> {
            Rec u = Api.user(s, r);
            Rec card = s.find("vipCards", "id", r.need("vipCardId"));
            if (card == null) throw new Fail("500", "VIP卡不存在");
            Rec o = order(s, u, "vip", card.s("price"), "VIP" + card.s("name")).with("villageId", card.s("villageId"),
                    "cardId", card.s("id"));
            return new Rec().with("orderId", o.s("id"), "payAmount", o.s("amount"), "amount", o.s("amount"),
                    "wxPaySupport", 1, "aliPaySupport", 1);
        });
        srv.on("/userApp/vip/getPay", r -> {
            Rec o = unpaid(s, Api.user(s, r), r.need("orderId"));
            o.put("payType", r.p("payType"));
            return "1".equals(r.p("payType")) ? wx(s, o) : aliString(s, o);
        });
        srv.on("/userApp/vip/getAppPayResult", r -> {
            Rec o = s.find("orders", "id", r.need("orderId"));
            if (o == null || !o.s("userId").equals(Api.user(s, r).s("id"))) throw new Fail("500", "订单不存在");
            return "1".equals(o.s("status")) ? "1" : "0";
        });
        // ---- other payments ----
        srv.on("/aapi/chome/applyCard", r -> {
            Rec u = Api.user(s, r);
            Rec c = s.t("commodities").get(0);
            Rec o = order(s, u, "commodity", c.s("price"), c.s("name")).with("commodityId", c.s("id"), "payType", r.p("payType"));
            Rec wx = wx(s, o), ali = ali(s, o, r.base);
            return ali.with("appid", wx.s("appid"), "partnerid", wx.s("partnerid"), "prepayid", wx.s("prepayid"),
                    "noncestr", wx.s("noncestr"), "timestamp", wx.s("timestamp"), "packageStr", wx.s("package"),
                    "notifyurl", ali.s("notify_url"), "sign", "1".equals(r.p("payType")) ? wx.s("sign") : ali.s("sign"));
        });
        srv.on("/aapi/order/getPayParameter", r -> {
            Rec u = Api.user(s, r);
            Rec c = s.find("commodities", "id", r.need("commodityId"));
            if (c == null) throw new Fail("500", "商品不存在");
            Rec o = order(s, u, "commodity", c.s("price"), c.s("name")).with("commodityId", c.s("id"), "payType", r.p("payType"));
            return "1".equals(r.p("payType")) ? wx(s, o) : ali(s, o, r.base);
        });
        srv.on("/userClient/walletV2/getPropertyPay", r -> {
            Rec u = Api.user(s, r);
            Rec c = Api.cuvOf(s, u, r.need("clientUserVillageId"));
            List<Rec> bills = s.all("bills", b -> b.s("houseId").equals(c.s("houseId")) && b.s("type").equals(r.p("type"))
                    && "0".equals(b.s("status")));
            if (bills.isEmpty()) throw new Fail("500", "暂无待缴费用");
            double sum = 0;
            List<String> ids = new ArrayList<>();
            for (Rec b : bills) { sum += Store.num(b.s("price")); ids.add(b.s("id")); }
            Rec o = order(s, u, "property", Store.money(sum), "物业缴费").with("billIds", String.join(",", ids),
                    "payType", r.p("payType"), "villageId", c.s("villageId"));
            return "1".equals(r.p("payType")) ? wx(s, o) : new Rec().with("orderString", aliString(s, o), "orderId", o.s("id"));
        });
        // ---- property services ----
        srv.on("/aapi/setting/fbType", r -> Api.list(Api.pickAll(s.all("fbTypes", f -> f.s("group").equals(r.p("type"))),
                "name", "remark")));
        srv.on("/aapi/client/upload", r -> {
            Rec u = Api.user(s, r);
            byte[] img = r.files.get("image");
            if (img == null || img.length == 0) throw new Fail("500", "请选择图片");
            return s.add("uploads", new Rec().with("userId", u.s("id"), "imageUuid", r.need("imageUuid"), "type", r.p("type"),
                    "url", s.upload(img, r.base))).pick("id", "url", "imageUuid");
        });
        srv.on("/aapi/property/repair", r -> {
            Rec u = Api.user(s, r);
            Rec c = approved(s, u);
            Rec rp = s.add("repairs", new Rec().with("userId", u.s("id"), "cuvId", c.s("id"), "villageId", c.s("villageId"),
                    "houseId", c.s("houseId"), "content", r.need("content"), "style", r.need("style"), "type", r.p("type"),
                    "category", r.p("category"), "serviceTime", r.p("serviceTime"), "imageUuid", r.p("imageUuid"),
                    "status", "0", "addTime", Store.now()));
            Api.message(s, u.s("id"), "报修已提交", "您的报修已提交，物业将尽快处理：" + rp.s("content"));
            return rp.s("id");
        });
        srv.on("/aapi/property/propertyFb", r -> {
            Rec u = Api.user(s, r);
            Rec c = approved(s, u);
            return s.add("propertyFbs", new Rec().with("userId", u.s("id"), "villageId", c.s("villageId"), "type", r.need("type"),
                    "fbType", r.p("fbType"), "imageUuid", r.p("imageUuid"), "content", r.need("content"),
                    "addTime", Store.now())).s("id");
        });
        srv.on("/aapi/property/logList", r -> {
            Rec u = Api.user(s, r);
            List<Rec> out = new ArrayList<>();
            if ("1".equals(r.p("type"))) {
                for (Rec rp : s.all("repairs", x -> x.s("userId").equals(u.s("id")))) {
                    List<Rec> imgs = new ArrayList<>();
                    for (Rec up : s.all("uploads", x -> !rp.s("imageUuid").isEmpty() && x.s("imageUuid").equals(rp.s("imageUuid")))) {
                        imgs.add(new Rec().with("originalImage", up.s("url"), "compressImage", up.s("url")));
                    }
                    Rec v = rp.pick("id", "content", "style", "type", "addTime", "status", "serviceMobile", "serviceUser");
                    if (!rp.s("serviceTime").isEmpty()) v.put("serviceTime", rp.s("serviceTime"));
                    if (!rp.s("category").isEmpty()) v.put("category", rp.s("category"));
                    if (!imgs.isEmpty()) v.put("zjImageList", imgs);
                    out.add(0, v);
                }
            } else {
                for (Rec b : s.all("bills", x -> x.s("paidBy").equals(u.s("id")))) {
                    out.add(0, b.pick("content", "price", "type", "payMonth", "status", "payType", "carNo", "orderNo", "payTime")
                            .with("addTime", b.s("payTime")));
                }
            }
            return Api.list(Api.page(out, r.pi("pageNo", 1), Api.PAGE));
        });
        srv.on("/aapi/property/cancleRepair", r -> {
            Rec u = Api.user(s, r);
            Rec rp = s.find("repairs", "id", r.need("repairId"));
            if (rp == null || !rp.s("userId").equals(u.s("id"))) throw new Fail("500", "报修不存在");
            if (!"0".equals(rp.s("status"))) throw new Fail("500", "该报修已处理，不能取消");
            rp.put("status", "2");
            return null;
        });
        srv.on("/aapi/property/payList", r -> {
            Rec u = Api.user(s, r);
            Rec c = approved(s, u);
            List<Rec> out = new ArrayList<>();
            for (Rec b : s.all("bills", b -> b.s("houseId").equals(c.s("houseId")) && b.s("type").equals(r.p("type"))
                    && "0".equals(b.s("status")))) {
                out.add(b.pick("id", "status", "type", "content", "payMonth", "price", "carNo").with("villageId", c.s("villageId"),
                        "name", u.s("name"), "userId", u.s("id"), "payType", "", "addTime", b.s("payMonth") + "-01 00:00:00",
                        "mobile", u.s("mobile")));
            }
            out.sort(Comparator.comparing((Rec b) -> b.s("payMonth")).reversed()); // this month first
            return Api.list(out);
        });
        srv.on("/aapi/property/carList", r -> {
            Rec u = Api.user(s, r);
            return Api.list(Api.pickAll(s.all("cars", c -> c.s("userId").equals(u.s("id"))), "id", "carNo", "carDesc"));
        });
        srv.on("/aapi/property/carUpdate", r -> {
            Rec u = Api.user(s, r);
            String no = r.need("carNo").toUpperCase();
            for (Rec c : s.t("cars")) {
                if (c.s("userId").equals(u.s("id")) && c.s("carNo").equals(no) && !c.s("id").equals(r.p("carId"))) {
                    throw new Fail("500", "该车牌已添加");
                }
            }
            if ("upd".equals(r.p("operateType"))) {
                Rec c = s.find("cars", "id", r.need("carId"));
                if (c == null || !c.s("userId").equals(u.s("id"))) throw new Fail("500", "车辆不存在");
                c.put("carNo", no);
                return c.s("id");
            }
            return s.add("cars", new Rec().with("userId", u.s("id"), "carNo", no, "carDesc", "")).s("id");
        });
    }

    // ---- VIP ----

    static boolean vipNeeded(Rec v) {
        int m = (int) Store.num(v.s("chargeModel"));
        return m > 0 && m != 4;
    }

    static Rec vip(Store s, Rec u, Rec v) {
        for (Rec x : s.t("vips")) if (x.s("userId").equals(u.s("id")) && x.s("villageId").equals(v.s("id"))) return x;
        return null;
    }

    static int vipDaysLeft(Store s, Rec u, Rec v) {
        Rec x = vip(s, u, v);
        Date end = x == null ? null : Store.parse(x.s("expireTime"));
        long ms = end == null ? 0 : end.getTime() - System.currentTimeMillis();
        return ms <= 0 ? 0 : (int) ((ms + DAY - 1) / DAY);
    }

    // ---- orders ----

    static Rec order(Store s, Rec u, String kind, String amount, String subject) {
        String id = s.newId();
        return s.add("orders", new Rec().with("id", id, "orderNo", "EH" + id, "userId", u.s("id"), "kind", kind,
                "amount", amount, "subject", subject, "status", "0", "addTime", Store.now()));
    }

    static Rec unpaid(Store s, Rec u, String orderId) {
        Rec o = s.find("orders", "id", orderId);
        if (o == null || !o.s("userId").equals(u.s("id"))) throw new Fail("500", "订单不存在");
        if ("1".equals(o.s("status"))) throw new Fail("500", "订单已支付");
        return o;
    }

    /** The payment notice: the order becomes paid and what it bought takes effect. */
    static boolean markPaid(Store s, String orderId) {
        Rec o = s.find("orders", "id", orderId);
        if (o == null) o = s.find("orders", "orderNo", orderId);
        if (o == null || "1".equals(o.s("status"))) return false;
        String now = Store.now();
        o.with("status", "1", "payTime", now);
        Rec u = s.find("users", "id", o.s("userId"));
        if ("vip".equals(o.s("kind"))) {
            Rec card = s.find("vipCards", "id", o.s("cardId"));
            Rec v = s.find("villages", "id", o.s("villageId"));
            Rec x = vip(s, u, v);
            if (x == null) x = s.add("vips", new Rec().with("userId", u.s("id"), "villageId", v.s("id")));
            Date end = Store.parse(x.s("expireTime"));
            long from = end == null ? System.currentTimeMillis() : Math.max(end.getTime(), System.currentTimeMillis());
            x.put("expireTime", Store.fmt(new Date(from + (long) Store.num(card.s("days")) * DAY)));
            Api.message(s, u.s("id"), "VIP开通成功", v.s("name") + " VIP有效期至 " + x.s("expireTime"));
        } else if ("property".equals(o.s("kind"))) {
            for (String id : Arrays.asList(o.s("billIds").split(","))) {
                s.find("bills", "id", id).with("status", "1", "paidBy", u.s("id"), "payTime", now, "orderNo", o.s("orderNo"),
                        "payType", o.s("payType"));
            }
            Api.message(s, u.s("id"), "缴费成功", "物业缴费 " + o.s("amount") + " 元已到账");
        }
        Store.log("order " + o.s("id") + " paid");
        return true;
    }

    static Rec wx(Store s, Rec o) {
        String nonce = Store.md5(o.s("id") + s.newId()).substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000);
        Rec p = new Rec().with("appid", s.cfg.s("wx.appId"), "partnerid", s.cfg.s("wx.partnerId"),
                "prepayid", "wx" + Store.md5("prepay" + o.s("id")).substring(0, 28), "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts);
        p.with("sign", Store.md5(p.toString()).toUpperCase(), "nonceStr", nonce, "timeStamp", ts, "orderId", o.s("id"));
        return p;
    }

    static String aliString(Store s, Rec o) {
        String q = "app_id=" + s.cfg.s("alipay.appId") + "&biz_content={\"out_trade_no\":\"" + o.s("orderNo")
                + "\",\"total_amount\":\"" + o.s("amount") + "\",\"subject\":\"" + o.s("subject")
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2"
                + "&timestamp=" + Store.now() + "&version=1.0";
        return q + "&sign=" + Store.md5(q);
    }

    static Rec ali(Store s, Rec o, String base) {
        Rec p = new Rec().with("service", "mobile.securitypay.pay", "partner", s.cfg.s("alipay.appId"),
                "_input_charset", "utf-8", "notify_url", base + "/pay/notify", "out_trade_no", o.s("orderNo"),
                "subject", o.s("subject"), "payment_type", "1", "seller_id", s.cfg.s("alipay.appId"),
                "total_fee", o.s("amount"), "body", o.s("subject"), "it_b_pay", "30m", "return_url", "m.alipay.com",
                "sign_type", "RSA", "orderNo", o.s("orderNo"));
        p.put("sign", Store.md5(p.toString()));
        return p;
    }

    // ---- wallet and property helpers ----

    static Rec walletLog(Store s, Rec u, boolean income, double amount, String detail) {
        double start = Store.num(u.s("walletBalance")), end = income ? start + amount : start - amount;
        u.put("walletBalance", Store.money(end));
        return s.add("walletLogs", new Rec().with("userId", u.s("id"), "type", income ? "1" : "2", "havaType", income ? "1" : "2",
                "useType", income ? "" : "1", "price", Store.money(amount), "detail", detail,
                "startAccountPrice", Store.money(start), "endAccountPrice", Store.money(end), "status", "1", "addTime", Store.now()));
    }

    /** Wallet records newest first; income true/false filters, null gives all. */
    static List<Rec> logs(Store s, Rec u, Boolean income) {
        List<Rec> out = new ArrayList<>();
        for (Rec l : s.all("walletLogs", l -> l.s("userId").equals(u.s("id")))) {
            if (income == null || income == "1".equals(l.s("type"))) {
                out.add(0, l.pick("addTime", "detail", "price", "startAccountPrice", "endAccountPrice", "havaType", "status",
                        "type", "useType"));
            }
        }
        return out;
    }

    static Rec approved(Store s, Rec u) {
        Rec c = Api.current(s, u);
        if (c == null || !"1".equals(c.s("isAuthenticate"))) throw new Fail("500", "请先绑定并认证房屋");
        return c;
    }
}
