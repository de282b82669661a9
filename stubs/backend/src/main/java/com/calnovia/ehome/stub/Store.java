// Stand-in for the app's backend database: state in memory, seeded at start from
// backend-seed.json (tables of string-valued records), plus sessions, SMS codes and files.
package com.calnovia.ehome.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Holds all state in memory: the constructor loads every array in the bundled backend-seed.json as
 * a table of records, takes the first "config" row as cfg and maps page names to titles, while
 * other maps track SMS codes, sessions, logins that were replaced and uploaded file bytes. Helpers
 * find, filter and append rows, and ids come from one counter that starts at 20001. Dates are read
 * in three formats, and a bare date counts as 23:59:59 of that day.
 */
class Store {
    /** One row: string values, except nested views built for answers. */
    static class Rec extends LinkedHashMap<String, Object> {
        String s(String k) { Object v = get(k); return v == null ? "" : v.toString(); }
        Rec with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) put((String) kv[i], kv[i + 1]);
            return this;
        }
        Rec pick(String... keys) {
            Rec r = new Rec();
            for (String k : keys) if (get(k) != null) r.put(k, get(k));
            return r;
        }
    }

    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC";

    final Map<String, List<Rec>> tables = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();       // mobile|type -> code
    final Map<String, String> lastSms = new HashMap<>();   // mobile -> last code
    final Set<String> verified = new HashSet<>();          // mobiles that passed checkMsgCode (register)
    final Map<String, String> sessions = new HashMap<>();  // token -> userId
    final Map<String, String> kicked = new HashMap<>();    // token -> userId, replaced by a later login
    final Map<String, String> clients = new HashMap<>();   // uuid -> client id
    final Map<String, String> prechecks = new HashMap<>(); // userId|doorId -> time of the pre-check
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> pages = new HashMap<>();
    final Rec cfg;
    final Random random = new Random();
    private long seq = 20000;

    Store() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/backend-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                tables.put(e.getKey(), BackendServer.GSON.fromJson(e.getValue(), new TypeToken<List<Rec>>() {}.getType()));
            }
        }
        cfg = t("config").get(0);
        for (Rec p : t("pages")) pages.put(p.s("name"), p.s("title"));
    }

    List<Rec> t(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    Rec find(String table, String key, String value) {
        for (Rec r : t(table)) if (value != null && value.equals(r.s(key))) return r;
        return null;
    }

    List<Rec> all(String table, Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : t(table)) if (p.test(r)) out.add(r);
        return out;
    }

    Rec add(String table, Rec r) {
        if (!r.containsKey("id")) r.put("id", newId());
        t(table).add(r);
        return r;
    }

    String newId() { return String.valueOf(++seq); }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    static String now() { return fmt(new Date()); }
    static String fmt(Date d) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }

    /** Parses the time formats the app sends; null when none fits. */
    static Date parse(String s) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat sf = new SimpleDateFormat(f);
                sf.setLenient(false);
                Date d = sf.parse(s);
                return f.length() == 10 ? new Date(d.getTime() + 86399000L) : d; // a date ends at 23:59:59
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** Keeps bytes and gives back their absolute URL. */
    String upload(byte[] data, String base) {
        String id = newId();
        files.put(id, data);
        return base + "/files/" + id;
    }

    /** A base64 image as the app sends it (optionally a data: URI) -> stored file URL, or "" if empty. */
    String uploadBase64(String text, String base) {
        if (text == null || text.trim().isEmpty()) return "";
        String b = text.contains(",") ? text.substring(text.indexOf(',') + 1) : text;
        try {
            return upload(Base64.getMimeDecoder().decode(b.trim()), base);
        } catch (IllegalArgumentException e) {
            return upload(text.getBytes(StandardCharsets.UTF_8), base);
        }
    }

    /** Absolute form of a seeded relative URL. */
    static String abs(String url, String base) { return url.startsWith("/") ? base + url : url; }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String money(double v) { return String.format("%.2f", v); }
    static double num(String s) {
        try { return Double.parseDouble(s); } catch (Exception e) { return 0; }
    }

    static void log(String line) { System.out.println("[backend] " + line); }
}
