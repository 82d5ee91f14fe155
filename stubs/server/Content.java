/*
 * Configuration and content endpoints of the stand-in API server (see ApiServer): the start
 * configuration from data/config.json (home and my-page modules, tab bar, theme, slides,
 * banners, agreement, tutorial, user-config, update check), material posts made from the goods,
 * and the simple HTML pages served under /h5 and /yz for the web screens.
 */
package server;

import com.google.gson.JsonElement;
import server.ApiServer.Refused;
import server.ApiServer.Req;
import server.Store.Goods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.ApiServer.GSON;
import static server.ApiServer.route;
import static server.Catalog.map;

class Content {
    /** A config.json entry as JSON text, its image URLs pointing at this server. */
    static String json(Store s, Req r, String key) {
        JsonElement e = s.config.get(key);
        return e == null ? "null" : GSON.toJson(e).replace("{base}", r.base);
    }

    static Object cfg(Store s, Req r, String key) {
        return GSON.fromJson(json(s, r, key), Object.class);
    }

    static String str(Store s, String obj, String key) {
        return s.config.getAsJsonObject(obj).get(key).getAsString();
    }

    static void register(final Store s) {
        route("agreement", r -> map("appStartLogo", r.img("start-logo"), "appLoginLogo", r.img("login-logo")));
        route("authInfo", r -> map("if_auth", r.optUser() == null ? "0" : "1"));
        route("categoryPath", r -> 1); // shows the coupon block
        route("profilePath", r -> "/h5/index");
        route("upgradeByTypePath", r -> {
            String type = r.s("type");
            switch (type) {
                case "1": return map("content", json(s, r, "home"), "footer", json(s, r, "footer"), "theme", json(s, r, "theme"));
                case "2": return map("content", json(s, r, "my"));
                case "7": return map("content", json(s, r, "classify"));
                default:
                    JsonElement ch = s.config.getAsJsonObject("channels").get(type);
                    return map("content", ch == null ? "[]" : GSON.toJson(ch).replace("{base}", r.base));
            }
        });
        route("byNamePath", r -> map(r.s("name", "user-config"), "user-config".equals(r.s("name", "user-config")) ? cfg(s, r, "userConfig") : ""));
        route("defaultPath", r -> cfg(s, r, "slides"));
        route("bannerPath", r -> {
            List<Object> barrage = new ArrayList<>();
            for (Store.User u : s.users)
                for (Store.Order o : u.orders)
                    if (o.status != 2 && barrage.size() < 10) barrage.add(mask(u.nickname) + " 刚刚赚了 " + Store.money(o.commission) + " 元");
            return map("adList", Catalog.banners(r, "material", 3), "barrage", barrage, "materCate", cfg(s, r, "materialCategories"));
        });
        route("listPath", r -> map("alertsatus", str(s, "alert", "show"), "alert", cfg(s, r, "alert"))); // the start announcement
        route("detailPath", r -> {
            String html = GSON.fromJson(json(s, r, "tutorial"), String.class);
            return map("content", html, "activity", map("title", "新手教程", "content", html));
        });
        route("homeDataPath", r -> { // the broadcast ticker: latest commissions and goods
            List<Object> commission = new ArrayList<>(), goods = new ArrayList<>();
            for (Store.User u : s.users)
                if (!u.orders.isEmpty() && u.orders.get(0).status != 2)
                    commission.add(map("nickname", mask(u.nickname), "price", Store.money(u.orders.get(0).commission)));
            List<Goods> top = Catalog.find(s, Catalog.sortedBy("-sales"));
            for (int i = 0; i < 5 && i < top.size(); i++)
                goods.add(map("type", top.get(i).type, "title", top.get(i).title, "origin_id", top.get(i).originId));
            return map("commission", commission, "goods", goods);
        });
        route("upgradePath", r -> {
            String latest = str(s, "app", "version");
            // a client that does not say its version is not offered one
            if (r.s("version").isEmpty() || compare(r.s("version"), latest) >= 0) throw new Refused("201", "已是最新版本");
            return map("download_type", str(s, "app", "download_type"), "device_type", r.s("deviceType", "1"), "version", latest,
                    "download_url", str(s, "app", "download_url").replace("{base}", r.base), "update_log", str(s, "app", "update_log"),
                    "update_logs", Arrays.asList(str(s, "app", "update_log")),
                    "is_force", s.config.getAsJsonObject("app").has("is_force") ? str(s, "app", "is_force") : "0");
        });
        route("statistics", r -> cfg(s, r, "agreement"));
        route("bindings", r -> str(s, "agreement", "service"));
        route("payments", r -> cfg(s, r, "customerService"));
        route("feedList", r -> feed(s, r, "-created"));
        route("teamOilAuth", r -> { // the fuel page's sign-in (the first part of tuanyou_url): {code, message, result} with an auth code
            Express.Raw m = new Express.Raw("success");
            Store.User u = s.byMobile(r.s("phone"));
            long ts = (long) r.d("timestamp", 0);
            if (!r.s("sign").matches("[0-9a-fA-F]{32}") || r.s("app_key").isEmpty() || ts <= 0) {
                m.put("code", 1);
                m.put("message", "签名无效");
                m.put("result", "");
            } else if (u == null) {
                m.put("code", 2);
                m.put("message", "用户不存在");
                m.put("result", "");
            } else {
                m.put("code", 0);
                m.put("result", "AC" + Long.toString(Math.abs((u.mobile + r.s("platformId") + ts).hashCode()), 36).toUpperCase());
            }
            return m;
        });
        route("feedRecommend", r -> feed(s, r, "-commission"));
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The files served by GET: a tutorial video (/video/<file>) or a video goods' clip
     * (/video/<origin_id>.mp4), the app update the
     * configuration offers (/download/<its name>) and a user's invite poster
     * (.../amoy/user/invite?tpl=..&uid=..&invite_code=..); null when there is none.
     */
    static byte[] file(Store s, String name, Map<String, String> p) throws IOException {
        if (name.startsWith("video/")) { // a tutorial video of the data files, else a video goods' clip
            File tutorial = new File(ApiServer.dataDir(), "videos/" + new File(name).getName());
            if (tutorial.isFile()) return Files.readAllBytes(tutorial.toPath());
            if (s.goods(name.substring(6).replace(".mp4", "")) == null) return null;
            return Files.readAllBytes(new File(ApiServer.dataDir(), "video.mp4").toPath());
        }
        if (name.startsWith("download/")) {
            if (!str(s, "app", "download_url").endsWith("/" + name)) return null;
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.putNextEntry(entry("version.txt"));
                z.write(str(s, "app", "version").getBytes(StandardCharsets.UTF_8));
                z.putNextEntry(entry("res/icon.png"));
                z.write(ApiServer.Images.png("app-icon", size(512, 512)));
            }
            return b.toByteArray();
        }
        Store.User u = s.byInvite(String.valueOf(p.get("invite_code")));
        if (u == null || !String.valueOf(u.uid).equals(p.get("uid"))) return null;
        return ApiServer.Images.png("invite-" + p.get("tpl") + "-" + u.inviteCode, size(540, 800));
    }

    /** A zip entry with a fixed time, so that the file is the same at every download. */
    private static ZipEntry entry(String name) {
        ZipEntry e = new ZipEntry(name);
        e.setTime(0);
        return e;
    }

    private static Map<String, String> size(int w, int h) {
        Map<String, String> m = new HashMap<>();
        m.put("w", String.valueOf(w));
        m.put("h", String.valueOf(h));
        return m;
    }

    static String mask(String name) {
        return name.length() <= 1 ? name + "*" : name.charAt(0) + "**";
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Material posts: one per goods, newest or best-paid first, paged by page/min_id (each post names the next page). */
    static List<Object> feed(Store s, Req r, String sort) {
        List<Goods> all = Catalog.find(s, Catalog.sortedBy(sort.equals("-created") ? "newest" : "-commission"));
        // a material category (fcid, else cid; "all" for every one) holds every n-th goods
        List<String> cats = new ArrayList<>();
        for (JsonElement c : s.config.getAsJsonArray("materialCategories")) {
            cats.add(c.getAsJsonObject().get("id").getAsString());
            for (JsonElement son : c.getAsJsonObject().getAsJsonArray("sonList")) cats.add(son.getAsJsonObject().get("id").getAsString());
        }
        int k = cats.indexOf(r.s("cid")); // a sub tab's cid, else its parent's fcid
        if (k < 0) k = cats.indexOf(r.s("fcid"));
        List<Goods> mine = new ArrayList<>();
        for (Goods g : all) if (k < 0 || g.id % cats.size() == k) mine.add(g);
        int page = Math.max(1, r.i("page", r.i("min_id", 1)));
        List<Object> posts = new ArrayList<>();
        for (Goods goods : Accounts.page(mine, page, Catalog.PAGE_SIZE)) {
            Map<String, Object> g = Catalog.item(s, r, goods);
            g.put("img_url", g.get("thumb"));
            g.put("from_id", g.get("type")); // the picture grid opens the goods of this platform
            Map<String, Object> p = map("goods_id", g.get("origin_id"), "from_id", g.get("type"), "title", g.get("title") + "，券后只要" + g.get("coupon_price") + "元！",
                    "nickname", "省钱小助手", "head_img", r.img("avatar-feed"), "img_url", g.get("thumb"), "items", Arrays.asList(g),
                    "coupon_url", g.get("coupon_url"), "coupon_urls", g.get("coupon_url"), "tbk_pwd", g.get("tbk_pwd"),
                    "shortURL", g.get("coupon_url"), "share_num", String.valueOf(Integer.parseInt((String) g.get("volume")) / 97),
                    "estimated_earn", g.get("level_commission_money"), "created_at", g.get("created_at"), "min_id", String.valueOf(page + 1));
            for (String f : new String[]{"zk_final_price", "coupon_price", "coupon_money", "volume", "itemid", "itempic", "tkmoney", "shoptype"})
                p.put(f, g.get(f));
            p.put("type", "0"); // a goods post (copy text and buy button); from_id names the platform
            // the text and picture of the copy-and-share variants (DailyGoodsContent2Adapter, DailyGoodsContent3Adapter)
            String text = p.get("title") + "&lt;br&gt;原价" + g.get("zk_final_price") + "元，券后" + g.get("coupon_price") + "元";
            p.put("copy_text", text);
            p.put("content", text.replace("&lt;br&gt;", "<br>"));
            p.put("imgsrc", g.get("thumb"));
            p.put("time", String.valueOf(goods.created));
            p.put("likenum", p.get("share_num"));
            posts.add(p);
        }
        return posts;
    }

    /** A simple HTML page for a web screen: its title names what it is. */
    static String page(Store s, String path, Map<String, String> p) {
        String key = path.replaceAll("^/(h5|yz)/?", "").replaceAll("/.*", "");
        JsonElement t = s == null ? null : s.config.getAsJsonObject("pages").get(key);
        String title = t != null ? t.getAsString() : key.isEmpty() ? "首页" : key;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title></head><body><h1>").append(esc(title)).append("</h1><p>").append(esc(path)).append("</p>");
        if (s != null && "goods".equals(key) && s.goods(p.get("id")) != null) {
            Goods g = s.goods(p.get("id"));
            b.append("<h2>").append(esc(g.title)).append("</h2><p>").append(esc(g.shop)).append(" 券后 ¥")
                    .append(Store.money(g.finalPrice())).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
