/*
 * The API server's state (part of the stand-in backend, see ApiServer): the goods catalogue
 * generated from data/goods.json, the app configuration of data/config.json, and the users with
 * their tokens, SMS codes, fans, favourites, history, orders, money, coins, messages
 * and parcels, seeded from data/users.json and changed by the requests. Kept in memory only.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds the whole backend state in memory, so every user, token, code, order and parcel made by
 * requests is lost when the process ends, and the constructor reads nothing but the three seed
 * files. The catalogue and the seeded users' orders come from java.util.Random seeded from
 * goods.json and users.json, so the same files give the same goods and histories, while their
 * dates move with the wall clock at start-up. After the users are seeded, settle() pays out their
 * orders older than SETTLE_DAYS, and only then are the parcels loaded. Later time reads go through
 * now(), which adds clockOffset, but seeding uses the raw system clock.
 */
class Store {
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    static final int SETTLE_DAYS = 30;
    /** Share of an order's commission that the buyer earns, by level. */
    static final double[] LEVEL_SHARE = {0.4, 0.6, 0.8};
    static final String[] LEVEL_NAMES = {"铜扁担", "银扁担", "金扁担"};

    final JsonObject config;
    final List<Goods> goods = new ArrayList<>();
    final Map<String, Goods> goodsById = new HashMap<>();
    final List<String[]> categories = new ArrayList<>(); // {cid, title}
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final List<Parcel> parcels = new ArrayList<>();
    final Map<String, List<String[]>> members = new HashMap<>(); // owner mobile -> {name, mobile} allowed to collect
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>(); // uploaded images by key
    final Random random = new Random();
    long clockOffset; // tests move the clock with this

    static class Goods {
        int id, cid, volume, couponTotal, couponLeft;
        String originId, type, title, shop, shopLogo;
        double price, zk, coupon, rate;
        long created, couponStart, couponEnd;

        double finalPrice() {
            return Math.max(0.01, round(zk - coupon));
        }

        double commission() {
            return round(finalPrice() * rate / 100);
        }
    }

    static class Code {
        String code;
        long at;
    }

    static class User {
        int uid, referrer, lv, coin, signDays;
        String mobile, password = "", nickname, avatar = "", realname = "", inviteCode, wxNumber = "",
                alipay = "", openid = "", signature = "", qrcode = "", registrationId = "", lastSign = "";
        long created;
        boolean signRemind = true, showUser = true, showOrder = true, push = true, closed;
        final LinkedHashSet<String> favourites = new LinkedHashSet<>();
        final LinkedHashSet<String> footprints = new LinkedHashSet<>();
        final List<Order> orders = new ArrayList<>();
        final List<Flow> cash = new ArrayList<>();      // balance ledger (yuan)
        final List<Flow> coins = new ArrayList<>();     // coin ledger
        final List<Withdrawal> withdrawals = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final Map<String, String> tasksDone = new HashMap<>(); // task_id -> day claimed
        final List<Map<String, Object>> redPackets = new ArrayList<>();
    }

    static class Order {
        String tradeId, originId, type, title, pic, shop;
        double payment, commission;
        int status; // 0 paid, 1 settled, 2 invalid
        long created, settled;
        int uid;
    }

    static class Flow {
        long at;
        double amount;
        String remark;

        Flow(long at, double amount, String remark) {
            this.at = at;
            this.amount = amount;
            this.remark = remark;
        }
    }

    static class Withdrawal {
        long at, arrival;
        double amount;
        int coins; // the coins a coin withdrawal came from
        String channel, account;
    }

    static class Message {
        String type, title, text;
        long at;
        boolean read;
        String originId = "";
    }

    static class Parcel {
        String ticketNo, mobile, company, station, takeCode, status; // status: 0 waiting, 1 picked
        long arrived, taken;
    }

    Store(File dir) {
        config = ApiServer.readJson(dir, "config.json").getAsJsonObject();
        makeGoods(ApiServer.readJson(dir, "goods.json").getAsJsonObject());
        seedUsers(ApiServer.readJson(dir, "users.json").getAsJsonObject());
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    long nowSec() {
        return now() / 1000;
    }

    String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    // ---- goods ----

    private void makeGoods(JsonObject g) {
        Random r = new Random(g.get("seed").getAsLong());
        JsonArray plats = g.getAsJsonArray("platforms"), cats = g.getAsJsonArray("categories");
        JsonArray adjs = g.getAsJsonArray("adjectives");
        int count = g.get("count").getAsInt();
        long base = System.currentTimeMillis() / 1000 - 90L * 86400;
        for (JsonElement c : cats) {
            JsonObject co = c.getAsJsonObject();
            categories.add(new String[]{co.get("cid").getAsString(), co.get("title").getAsString()});
        }
        for (int i = 0; i < count; i++) {
            JsonObject plat = plats.get(i % plats.size()).getAsJsonObject();
            JsonObject cat = cats.get(r.nextInt(cats.size())).getAsJsonObject();
            JsonArray names = cat.getAsJsonArray("items"), shops = plat.getAsJsonArray("shops");
            JsonArray range = cat.getAsJsonArray("price");
            Goods x = new Goods();
            x.id = i + 1;
            x.type = plat.get("type").getAsString();
            x.cid = cat.get("cid").getAsInt();
            x.originId = plat.get("idPrefix").getAsString() + (100000000L + r.nextInt(900000000));
            x.title = adjs.get(r.nextInt(adjs.size())).getAsString() + " "
                    + names.get(r.nextInt(names.size())).getAsString() + " " + cat.get("title").getAsString() + "精选";
            x.shop = shops.get(r.nextInt(shops.size())).getAsString();
            x.shopLogo = "shop-" + x.shop.hashCode();
            double lo = range.get(0).getAsDouble(), hi = range.get(1).getAsDouble();
            x.price = Math.floor(lo + r.nextDouble() * (hi - lo)) + 0.9;
            x.zk = round(x.price * (0.7 + r.nextInt(31) / 100.0));
            x.coupon = r.nextInt(4) == 0 ? 0 : Math.min(Math.floor(x.zk * 0.5), 3 + 5 * r.nextInt(12));
            x.rate = 3 + r.nextInt(28) + (r.nextInt(2) == 0 ? 0.5 : 0);
            x.volume = r.nextInt(5) == 0 ? r.nextInt(200) : r.nextInt(60000);
            x.created = base + r.nextInt(90 * 86400);
            x.couponStart = x.created;
            x.couponEnd = x.created + (30 + r.nextInt(90)) * 86400L;
            x.couponTotal = 1000 * (1 + r.nextInt(50));
            x.couponLeft = r.nextInt(x.couponTotal);
            goods.add(x);
            goodsById.put(x.originId, x);
            goodsById.put(String.valueOf(x.id), x);
        }
    }

    Goods goods(String id) {
        return id == null ? null : goodsById.get(id.trim());
    }

    // ---- users ----

    private void seedUsers(JsonObject u) {
        long now = System.currentTimeMillis();
        Random r = new Random(u.get("seed").getAsLong());
        for (JsonElement e : u.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User x = newUser(o.get("mobile").getAsString(), o.has("referrer") ? o.get("referrer").getAsInt() : 0);
            x.nickname = o.get("nickname").getAsString();
            x.password = o.has("password") ? o.get("password").getAsString() : "";
            x.lv = o.has("lv") ? o.get("lv").getAsInt() : 0;
            x.wxNumber = o.has("wx_number") ? o.get("wx_number").getAsString() : "";
            x.created = now - (40 + r.nextInt(300)) * 86400000L;
            int n = o.has("orders") ? o.get("orders").getAsInt() : 0;
            for (int i = 0; i < n; i++) {
                Goods g = goods.get(r.nextInt(goods.size()));
                long at = now - r.nextInt(60) * 86400000L - r.nextInt(86400000);
                addOrder(x, g, at, r.nextInt(7) == 0 ? 2 : 0);
            }
            if (o.has("coin")) x.coins.add(new Flow(x.created, o.get("coin").getAsInt(), "注册奖励"));
            for (int i = 0; i < 3 && i < goods.size(); i++) x.footprints.add(goods.get(r.nextInt(goods.size())).originId);
            message(x, "2", "欢迎加入", "欢迎使用本应用，邀请好友可获得奖励。", "");
        }
        settle();
        for (JsonElement e : u.getAsJsonArray("parcels")) {
            JsonObject o = e.getAsJsonObject();
            Parcel p = new Parcel();
            p.ticketNo = o.get("ticket_no").getAsString();
            p.mobile = o.get("mobile").getAsString();
            p.company = o.get("company").getAsString();
            p.station = o.get("station").getAsString();
            p.takeCode = o.get("take_code").getAsString();
            p.status = o.get("status").getAsString();
            p.arrived = now / 1000 - o.get("hours_ago").getAsLong() * 3600;
            if ("1".equals(p.status)) p.taken = p.arrived + 3600;
            parcels.add(p);
        }
    }

    User newUser(String mobile, int referrer) {
        User x = new User();
        x.uid = 10000 + users.size() + 1;
        x.mobile = mobile;
        x.referrer = referrer;
        x.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        x.inviteCode = Integer.toString(x.uid * 7919 % 1679616 + 46656, 36).toUpperCase();
        x.avatar = "avatar-" + x.uid;
        x.created = now();
        JsonArray notices = config.getAsJsonArray("notices");
        for (int i = 0; i < notices.size(); i++)
            message(x, "3", notices.get(i).getAsJsonObject().get("title").getAsString(), notices.get(i).getAsJsonObject().get("text").getAsString(), String.valueOf(i));
        List<Goods> hot = new ArrayList<>(goods); // the day's best sellers
        hot.sort((a, b) -> Integer.compare(b.volume, a.volume));
        for (Goods g : hot.subList(0, Math.min(3, hot.size())))
            message(x, "4", "今日爆款", g.title + " 券后¥" + money(g.finalPrice()), g.originId);
        users.add(x);
        return x;
    }

    Order addOrder(User u, Goods g, long at, int status) {
        Order o = new Order();
        o.uid = u.uid;
        o.tradeId = String.valueOf(at / 1000) + (1000 + u.orders.size()) + u.uid % 100;
        o.originId = g.originId;
        o.type = g.type;
        o.title = g.title;
        o.pic = "goods-" + g.id;
        o.shop = g.shop;
        o.payment = g.finalPrice();
        o.commission = round(g.commission() * LEVEL_SHARE[Math.min(u.lv, 2)]);
        o.created = at / 1000;
        o.status = status;
        u.orders.add(0, o);
        return o;
    }

    /** Settles the paid orders older than SETTLE_DAYS: their commission goes to the buyer's balance. */
    void settle() {
        for (User u : users) {
            double sum = 0;
            for (Order o : u.orders) {
                if (o.status != 0 || now() / 1000 - o.created < SETTLE_DAYS * 86400L) continue;
                o.status = 1;
                o.settled = o.created + SETTLE_DAYS * 86400L;
                u.cash.add(new Flow(o.settled * 1000, o.commission, "订单结算 " + o.tradeId));
                sum += o.commission;
            }
            if (sum > 0) message(u, "1", "收益到账通知", "订单已结算，" + money(sum) + " 元已计入余额。", "");
        }
    }

    void message(User u, String type, String title, String text, String originId) {
        Message m = new Message();
        m.type = type;
        m.title = title;
        m.text = text;
        m.at = now();
        m.originId = originId;
        u.messages.add(0, m);
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        User u = tokens.get(token);
        return u == null || u.closed ? null : u;
    }

    User byMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile) && !u.closed) return u;
        return null;
    }

    User byUid(int uid) {
        for (User u : users) if (u.uid == uid) return u;
        return null;
    }

    User byInvite(String code) {
        for (User u : users) if (u.inviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    List<User> fans(User u, boolean indirect) {
        List<User> out = new ArrayList<>();
        for (User f : users) {
            if (f.referrer == u.uid) out.add(f);
            else if (indirect && f.referrer != 0) {
                User ref = byUid(f.referrer);
                if (ref != null && ref.referrer == u.uid) out.add(f);
            }
        }
        return out;
    }

    String login(User u) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, u);
        return t;
    }

    /** Makes an SMS code for the mobile and logs it, standing in for the SMS gateway. */
    String sendCode(String mobile, String type) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.at = now();
        codes.put(mobile, c);
        ApiServer.log("SMS to " + mobile + " (" + type + "): code " + c.code);
        return c.code;
    }

    /** True when the code is the last one sent to the mobile and not older than CODE_TTL_MS; a good code is used up. */
    boolean checkCode(String mobile, String code) {
        Code c = codes.get(mobile);
        if (c == null || code == null || !c.code.equals(code.trim()) || now() - c.at > CODE_TTL_MS) return false;
        codes.remove(mobile);
        return true;
    }

    static double sum(List<Flow> l) {
        double s = 0;
        for (Flow f : l) s += f.amount;
        return round(s);
    }

    double balance(User u) {
        return sum(u.cash);
    }

    int coins(User u) {
        return (int) sum(u.coins);
    }

    /** The user map the app stores as USERINFO and reads in the my page. */
    Map<String, Object> userMap(User u, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", String.valueOf(u.uid));
        m.put("mobile", u.mobile);
        m.put("nickname", u.nickname);
        m.put("avatar", image(base, u.avatar));
        m.put("realname", u.realname);
        m.put("invite_code", u.inviteCode);
        User ref = byUid(u.referrer);
        m.put("referrer_mobile", ref == null ? "" : ref.mobile);
        m.put("referrer_invite_code", ref == null ? "" : ref.inviteCode);
        m.put("referrer_nickname", ref == null ? "" : ref.nickname);
        m.put("lv", LEVEL_NAMES[Math.min(u.lv, 2)]); // the my tab picks its badge by the name
        m.put("lv_name", LEVEL_NAMES[Math.min(u.lv, 2)]);
        m.put("lv_logo", base + "/img/lv-" + u.lv + ".png");
        m.put("lv_up_rate", String.valueOf((int) (LEVEL_SHARE[Math.min(u.lv, 2)] * 100)));
        m.put("wx_number", u.wxNumber);
        m.put("wechat_openid", u.openid);
        m.put("person_signature", u.signature);
        m.put("service_qrcode", u.qrcode.isEmpty() ? "" : image(base, u.qrcode));
        m.put("alipay", u.alipay.isEmpty() ? "0" : "1");
        m.put("wxpay", u.openid.isEmpty() ? "0" : "1");
        m.put("withdraw_to", u.alipay);
        m.put("withdraw_mode", u.alipay.isEmpty() ? "wxpay" : "alipay");
        m.put("credit1", String.valueOf(coins(u)));
        m.put("credit3", money(balance(u)));
        m.put("created_at", String.valueOf(u.created / 1000));
        m.putAll(profit(u, u.orders));
        m.put("withdraw", money(withdrawn(u)));
        return m;
    }

    /** The URL of an image key served under /img (or the key itself when it is a URL). */
    static String image(String base, String key) {
        return key.startsWith("http") ? key : base + "/img/" + key + ".png";
    }

    /** Profit figures over a list of orders, relative to today. */
    Map<String, Object> profit(User u, List<Order> orders) {
        String today = day(now()), yesterday = day(now() - 86400000L);
        String month = today.substring(0, 7), lastMonth = day(firstOfMonth() - 86400000L).substring(0, 7);
        double sum = 0, td = 0, yd = 0, tm = 0, lm = 0, lms = 0, unl = 0, tdPay = 0;
        int tdCount = 0;
        for (Order o : orders) {
            if (o.status == 2) continue;
            String d = day(o.created * 1000);
            sum += o.commission;
            if (d.equals(today)) {
                td += o.commission;
                tdPay += o.payment;
                tdCount++;
            }
            if (d.equals(yesterday)) yd += o.commission;
            if (d.startsWith(month)) tm += o.commission;
            if (d.startsWith(lastMonth)) lm += o.commission;
            if (o.status == 1 && day(o.settled * 1000).startsWith(lastMonth)) lms += o.commission;
            if (o.status == 0) unl += o.commission;
        }
        int ydCount = 0;
        double tms = 0;
        for (Order o : orders) {
            if (o.status != 2 && day(o.created * 1000).equals(yesterday)) ydCount++;
            if (o.status == 1 && day(o.settled * 1000).startsWith(month)) tms += o.commission;
        }
        Map<String, Object> all = income(orders, "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sum_price", money(sum));
        m.put("total_price", money(sum));
        m.put("tb_sum_price", all.get("tb_income"));
        m.put("jd_sum_price", all.get("jd_income"));
        m.put("pdd_sum_price", all.get("pd_income"));
        m.put("yesterday_payment", String.valueOf(ydCount));
        m.put("thismonth_Settlement", money(tms));
        m.put("today_payment_share", money(td));
        m.put("today_payment", String.valueOf(tdCount));
        m.put("today_payment_money", money(tdPay));
        m.put("today_order_num", String.valueOf(tdCount));
        m.put("yesterday_share", money(yd));
        m.put("thismonth_payment", money(tm));
        m.put("last_month_payment", money(lm));
        m.put("last_month_Settlement", money(lms));
        m.put("unliquidated", money(unl));
        return m;
    }

    /** Estimated income and order counts by platform, of the orders made on days starting with the prefix. */
    Map<String, Object> income(List<Order> orders, String dayPrefix) {
        double tb = 0, jd = 0, pd = 0;
        int tbn = 0, jdn = 0, pdn = 0;
        for (Order o : orders) {
            if (o.status == 2 || !day(o.created * 1000).startsWith(dayPrefix)) continue;
            if (o.type.equals("21")) { jd += o.commission; jdn++; }
            else if (o.type.equals("31")) { pd += o.commission; pdn++; }
            else { tb += o.commission; tbn++; }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date_title", dayPrefix);
        m.put("all_income", money(tb + jd + pd));
        m.put("tb_income", money(tb));
        m.put("tb_num", String.valueOf(tbn));
        m.put("jd_income", money(jd));
        m.put("jd_num", String.valueOf(jdn));
        m.put("pd_income", money(pd));
        m.put("pd_num", String.valueOf(pdn));
        m.put("tao_income", money(tb));
        m.put("tao_order_num", String.valueOf(tbn));
        m.put("jd_order_num", String.valueOf(jdn));
        m.put("pdd_income", money(pd));
        m.put("pdd_order_num", String.valueOf(pdn));
        return m;
    }

    double withdrawn(User u) {
        double t = 0;
        for (Withdrawal w : u.withdrawals) t += w.amount;
        return round(t);
    }

    long firstOfMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(now());
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }
}
