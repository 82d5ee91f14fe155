/*
 * User endpoints of the stand-in API server (see ApiServer): SMS codes (logged, standing in for
 * the SMS gateway), login by code or password, register, password reset, profile, invitation
 * codes and fans, favourites and footprints, orders and order lookup, profit, balance and
 * withdrawals (checked against the balance), coins, daily sign-in with streaks and tasks,
 * messages, share config, level upgrade, gifts and express parcels.
 */
package server;

import server.ApiServer.Refused;
import server.ApiServer.Req;
import server.Store.Flow;
import server.Store.Order;
import server.Store.User;
import server.Store.Withdrawal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.ApiServer.GSON;
import static server.ApiServer.route;
import static server.Catalog.map;
import static server.Store.money;

/**
 * Registers the account-side routes against one Store and holds the helpers they share. Each route
 * lambda reads request fields through Req, usually resolves the caller with r.user(), rejects bad
 * input by throwing Refused, changes the Store's User records in place (orders, cash and coin
 * flows, withdrawals, messages, tasksDone) and returns maps and lists built with Catalog.map. Team
 * views come from s.fans(u, false) for direct fans and s.fans(u, true) for the whole team; set
 * differences of the two give the indirect part. Most lists go through page in pages of 20, and a
 * withdrawal's state is derived from the clock instead of being stored.
 */
class Accounts {
    /**
     * String.matches must match the whole string, so this takes exactly eleven digits starting
     * with 1: "13800000000" passes, while "+8613800000000" or a ten-digit number is refused.
     */
    static final String MOBILE = "1\\d{10}";
    /**
     * GIFT_FANS and GIFT_PRICE are parallel: box i opens at GIFT_FANS[i] direct fans and pays
     * GIFT_PRICE[i]. GIFT_FANS must stay ascending because giftExchangeUrl finds a box with
     * Arrays.binarySearch, and giftInfoUrl reads the last entry as the highest prize.
     */
    static final int[] GIFT_FANS = {1, 3, 5, 10, 20};
    static final double[] GIFT_PRICE = {1, 3, 5, 12, 30};

    /**
     * Returns the required mobile parameter only after it passes MOBILE, so every caller can store
     * or look it up as is.
     */
    static String mobile(Req r) throws Refused {
        String m = r.need("mobile", "请输入手机号");
        if (!m.matches(MOBILE)) throw new Refused("手机号格式不正确");
        return m;
    }

    /**
     * An empty code is refused with its own message before Store.checkCode is consulted, so
     * callers can pass r.s("sms_code") unchecked.
     */
    static void code(Store s, String mobile, String code) throws Refused {
        if (code.isEmpty()) throw new Refused("请输入验证码");
        if (!s.checkCode(mobile, code)) throw new Refused("验证码错误或已过期");
    }

    /**
     * Only validates; callers store r.s("password") themselves afterwards. The repeat field is
     * compared only when re_password is sent, so a client that sends one field gets just the
     * six-character length check.
     */
    static void password(Req r) throws Refused {
        String p = r.need("password", "请输入密码");
        if (p.length() < 6) throw new Refused("密码至少6位");
        if (r.p.containsKey("re_password") && !p.equals(r.s("re_password"))) throw new Refused("两次输入的密码不一致");
    }

    /**
     * Builds the user map, then adds a fresh token from s.login. A registration_id in the request
     * overwrites the stored one; when it is absent the old id is kept.
     */
    static Map<String, Object> session(Store s, Req r, User u) {
        Map<String, Object> m = s.userMap(u, r.base);
        m.put("token", s.login(u));
        if (!r.s("registration_id").isEmpty()) u.registrationId = r.s("registration_id");
        return m;
    }

    /**
     * An empty invite code means no referrer and gives null. With self set, the chain is walked
     * upward from the referrer until byUid gives null; if self appears on it the binding would
     * make a loop. Example: A invited B and B invited C; if A binds C's code the walk C, B, A
     * reaches A and is refused. This check keeps the referrer chains free of loops, which the walk
     * itself needs in order to end.
     */
    static User referrer(Store s, String invite, User self) throws Refused {
        if (invite.isEmpty()) return null;
        User ref = s.byInvite(invite);
        if (ref == null || ref.closed) throw new Refused("邀请码不存在");
        if (self != null) {
            for (User x = ref; x != null; x = s.byUid(x.referrer))
                if (x.uid == self.uid) throw new Refused("不能绑定自己或自己的下级");
        }
        return ref;
    }

    /** The level codes the level page knows, by level 0, 1, 2. */
    static final int[] LEVEL_CODES = {1697, 1698, 1696};

    /**
     * Pages are 1-based and any page below 1 counts as 1. Returns a copy, so callers may change
     * it. Example: 45 items at size 20: page 3 starts at 40 and gives 5 items; page 4 starts at
     * 60, past the end, and gives an empty list.
     */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /**
     * Adds the routes of this class, and those of Express, in one pass; every lambda captures the
     * same Store s and reads it on each request.
     */
    static void register(final Store s) {
        // ---- codes, login, register ----
        route("reportType", r -> { // sends the SMS code (type register/login/reset/update/bind/close)
            // type defaults to login. register refuses a mobile that is already known, reset and
            // close refuse an unknown one, and any other type sends a code to any well-formed
            // mobile.
            String m = mobile(r), type = r.s("type", "login");
            if ("register".equals(type) && s.byMobile(m) != null) throw new Refused("该手机号已注册");
            if (("reset".equals(type) || "close".equals(type)) && s.byMobile(m) == null) throw new Refused("该手机号未注册");
            s.sendCode(m, type);
            return map("mobile", m);
        });
        route("loginPassword", r -> {
            String m = mobile(r);
            User u = s.byMobile(m);
            // A sent sms_code takes precedence over the password, which is then ignored; an
            // unknown mobile that passes the code check gets a new account with referrer 0.
            if (!r.s("sms_code").isEmpty()) { // SMS login registers a new mobile
                code(s, m, r.s("sms_code"));
                if (u == null) u = s.newUser(m, 0);
            } else {
                String p = r.need("password", "请输入密码");
                // An account whose stored password is empty cannot log in by password, only by
                // code.
                if (u == null || u.password.isEmpty() || !u.password.equals(p)) throw new Refused("手机号或密码错误");
            }
            return session(s, r, u);
        });
        route("accountLogin", r -> {
            // The WeChat lookup compares against "wx_" plus the code, the same prefix verifyCode
            // stores; it does not break, so if several open accounts match, the last one in
            // s.users wins.
            if (!r.s("code").isEmpty()) { // WeChat auth code
                User u = null;
                for (User x : s.users) if (!x.closed && x.openid.equals("wx_" + r.s("code"))) u = x;
                if (u == null) throw new Refused("请先绑定手机号");
                return session(s, r, u);
            }
            String m = mobile(r);
            code(s, m, r.s("sms_code"));
            User u = s.byMobile(m);
            // A new account's referrer comes from invite_code; self is null here because the
            // account does not exist yet, so no loop can form.
            if (u == null) {
                User ref = referrer(s, r.s("invite_code"), null);
                u = s.newUser(m, ref == null ? 0 : ref.uid);
            }
            // A sent openid overwrites the stored one as given, without the "wx_" prefix.
            if (!r.s("openid").isEmpty()) u.openid = r.s("openid");
            return session(s, r, u);
        });
        // The checks run in this order: mobile free, password rules, invite code, then the SMS
        // code; only after all pass is the account created and the password set.
        route("registerUrl", r -> {
            String m = mobile(r);
            if (s.byMobile(m) != null) throw new Refused("该手机号已注册");
            password(r);
            User ref = referrer(s, r.s("invite_code"), null);
            code(s, m, r.s("sms_code"));
            User u = s.newUser(m, ref == null ? 0 : ref.uid);
            u.password = r.s("password");
            // Type "2" puts the notice in the system category that topics lists.
            if (ref != null) s.message(ref, "2", "新粉丝加入", u.nickname + " 通过你的邀请码注册了", "");
            return map("uid", String.valueOf(u.uid));
        });
        // The account must exist before the password rules and the code are checked; the new
        // password replaces the old one without asking for it.
        route("resetPassword", r -> {
            String m = mobile(r);
            User u = s.byMobile(m);
            if (u == null) throw new Refused("该手机号未注册");
            password(r);
            code(s, m, r.s("sms_code"));
            u.password = r.s("password");
            return map("uid", String.valueOf(u.uid));
        });
        route("registrationId", r -> {
            r.user().registrationId = r.s("registration_id");
            return map("registration_id", r.s("registration_id"));
        });
        // The code is checked against the account's own mobile, not a request field.
        route("smsCode", r -> { // closes the account after the code check
            User u = r.user();
            code(s, u.mobile, r.s("sms_code"));
            u.closed = true;
            // Drops every token that maps to this user, so all open sessions end at once; a closed
            // user is also skipped by the WeChat login and refused as a referrer.
            s.tokens.values().removeIf(x -> x == u);
            return map("uid", String.valueOf(u.uid));
        });

        // ---- profile ----
        route("userInfo", r -> s.userMap(r.user(), r.base));
        route("byUid", r -> {
            // uid defaults to the caller's own, so a request without it returns the caller's
            // public figures.
            User u = r.user(), x = s.byUid(r.i("uid", u.uid));
            if (x == null) throw new Refused("用户不存在");
            return map("uid", String.valueOf(x.uid), "nickname", x.nickname, "sign_days", String.valueOf(x.signDays),
                    "coin", String.valueOf(s.coins(x)));
        });
        route("updateProfile", r -> {
            User u = r.user();
            // Both images go through upload: an http URL is stored as given, anything else is
            // decoded and the field gets the upload key.
            if (!r.s("avatar").isEmpty()) u.avatar = upload(s, r, u, r.s("avatar"));
            if (!r.s("service_qrcode").isEmpty()) u.qrcode = upload(s, r, u, r.s("service_qrcode"));
            if (!r.s("nickname").isEmpty()) {
                // The limit counts UTF-16 chars, so a 20-character Chinese nickname passes and a
                // 21-character one is refused.
                if (r.s("nickname").length() > 20) throw new Refused("昵称不能超过20个字");
                u.nickname = r.s("nickname");
            }
            if (!r.s("realname").isEmpty()) u.realname = r.s("realname");
            if (!r.s("person_signature").isEmpty()) u.signature = r.s("person_signature");
            if (!r.s("wx_number").isEmpty()) u.wxNumber = r.s("wx_number");
            return s.userMap(u, r.base);
        });
        route("verifyCode", r -> { // WeChat bind / unbind with an auth code
            User u = r.user();
            // type "unbind" or "2" clears the binding; any other type binds "wx_" plus the
            // required code.
            if ("unbind".equals(r.s("type")) || "2".equals(r.s("type"))) {
                u.openid = "";
            } else {
                String openid = "wx_" + r.need("code", "授权失败");
                // The x != u test lets a user bind again the openid it already holds.
                for (User x : s.users) if (x != u && x.openid.equals(openid)) throw new Refused("该微信已绑定其他账号");
                u.openid = openid;
            }
            return map("wechat_openid", u.openid);
        });
        route("changeMobile", r -> { // the code goes to the present mobile; the new one must be free
            User u = r.user();
            // The mobile field must equal the current number; the code is then checked against
            // that current number, not the new one.
            if (!mobile(r).equals(u.mobile)) throw new Refused("原手机号不正确");
            String m = r.need("new_mobile", "请输入新手机号");
            if (!m.matches(MOBILE)) throw new Refused("手机号格式不正确");
            if (s.byMobile(m) != null) throw new Refused("该手机号已注册");
            code(s, u.mobile, r.s("sms_code"));
            u.mobile = m;
            return s.userMap(u, r.base);
        });
        route("bindAlipay", r -> {
            User u = r.user();
            String acc = r.need("alipayid", "请输入支付宝账号"), name = r.need("realname", "请输入真实姓名");
            // The code is read from smsCode first and falls back to sms_code, so either spelling
            // works.
            code(s, u.mobile, r.s("smsCode", r.s("sms_code")));
            u.alipay = acc;
            u.realname = name;
            return s.userMap(u, r.base);
        });
        route("inviteInfo", r -> {
            User u = r.user();
            // The referrer can be set only once; passing the user as self makes referrer run the
            // loop check.
            if (u.referrer != 0) throw new Refused("已绑定邀请人");
            User ref = referrer(s, r.need("invite_code", "请输入邀请码"), u);
            u.referrer = ref.uid;
            s.message(ref, "2", "新粉丝加入", u.nickname + " 绑定了你的邀请码", "");
            return s.userMap(u, r.base);
        });
        route("counts", r -> { // privacy switches: read, or set the given ones
            User u = r.user();
            // Only the switches present in the request change; any value other than "1" turns a
            // sent switch off.
            if (r.p.containsKey("if_show_user")) u.showUser = "1".equals(r.s("if_show_user"));
            if (r.p.containsKey("if_show_order")) u.showOrder = "1".equals(r.s("if_show_order"));
            if (r.p.containsKey("push_open")) u.push = "1".equals(r.s("push_open"));
            return map("if_show_user", u.showUser ? "1" : "0", "if_show_order", u.showOrder ? "1" : "0", "push_open", u.push ? "1" : "0");
        });
        route("address", r -> { // share / invite configuration
            User u = r.user();
            // The share object must hold appDownTitle, appDownDesc, appDownRules and logo, or the
            // getAsString calls fail; {base} in the logo is replaced with the request's base URL.
            JsonObject sh = s.config.getAsJsonObject("share");
            String dl = r.base + "/h5/download?invite=" + u.inviteCode;
            List<String> imgs = Arrays.asList(r.img("poster-" + u.inviteCode + "-1"), r.img("poster-" + u.inviteCode + "-2"));
            return map("downloadUrl", dl, "appDownTitle", sh.get("appDownTitle").getAsString(), "appDownDesc", sh.get("appDownDesc").getAsString(),
                    "appDownRules", sh.get("appDownRules").getAsString(), "appDownLogo", sh.get("logo").getAsString().replace("{base}", r.base),
                    "img", imgs, "invite_code", u.inviteCode, "small_images", imgs, "thumb", imgs.get(0), "good_image", imgs.get(0));
        });

        // ---- fans ----
        route("fans", r -> {
            User u = r.user();
            List<User> direct = s.fans(u, false), all = s.fans(u, true);
            // Yesterday is 86400000 ms, 24 hours, before now; both days are strings from s.day,
            // compared with equals.
            String today = s.day(s.now()), yesterday = s.day(s.now() - 86400000L);
            List<User> td = new ArrayList<>(), yd = new ArrayList<>();
            // Today's and yesterday's counts cover the whole team, not only direct fans.
            for (User f : all) {
                if (s.day(f.created).equals(today)) td.add(f);
                if (s.day(f.created).equals(yesterday)) yd.add(f);
            }
            // type 1 all, 2 direct, 3 the direct fans' fans, 4 joined yesterday, 5 today, 6 the whole team
            String t = r.s("type");
            // Type 3 is the whole team minus the direct fans; types 1 and 6, and any unknown or
            // absent type, fall back to the whole team. Example: 4 direct fans and 10 in the team
            // give 6 rows for type 3.
            List<User> shown = "2".equals(t) ? direct : "3".equals(t) ? minus(all, direct) : "4".equals(t) ? yd : "5".equals(t) ? td : all;
            List<Object> info = new ArrayList<>();
            // The search text filters by nickname or mobile before paging, so page numbers refer
            // to the filtered list.
            for (User f : page(filter(shown, r.s("search")), r.i("page", 1), 20)) info.add(fan(s, r, f));
            User ref = s.byUid(u.referrer);
            // num2 is the indirect count, the whole team minus the direct fans; referrer is an
            // empty string when there is none.
            return map("num1", String.valueOf(direct.size()), "num2", String.valueOf(all.size() - direct.size()),
                    "num6", String.valueOf(all.size()), "numAll", String.valueOf(all.size()), "numToday", String.valueOf(td.size()),
                    "numYesterday", String.valueOf(yd.size()), "referrer", ref == null ? "" : fan(s, r, ref), "info", info);
        });
        route("search", r -> { // tab self / team; filter "operator" keeps the top level; sort time / team
            User u = r.user();
            // The team tab shows only the indirect part; any other tab shows the direct fans.
            List<User> l = "team".equals(r.s("tab")) ? minus(s.fans(u, true), s.fans(u, false)) : s.fans(u, false);
            l = filter(l, r.s("keyword", r.s("nickname")));
            // filter works on a fresh list, so removeIf and the sort below leave the Store's lists
            // alone.
            if ("operator".equals(r.s("filter"))) l.removeIf(f -> f.lv < 2);
            // Both orders sort ascending, by team size or by creation time, and are then reversed
            // unless direction is "asc", so the default is descending. The team sort counts fans
            // again on every comparison.
            if ("team".equals(r.s("sort"))) l.sort((a, b) -> Integer.compare(s.fans(a, true).size(), s.fans(b, true).size()));
            else l.sort((a, b) -> Long.compare(a.created, b.created));
            if (!"asc".equals(r.s("direction"))) Collections.reverse(l);
            List<Object> out = new ArrayList<>();
            for (User f : page(l, r.i("page", 1), 20)) out.add(fan(s, r, f));
            Map<String, Object> me = fan(s, r, u);
            me.put("referrer", String.valueOf(u.referrer));
            List<User> direct = s.fans(u, false);
            // total is the count after the keyword and operator filters, before paging.
            return map("list", out, "total", String.valueOf(l.size()), "userInfo", me, "team1Count", String.valueOf(direct.size()),
                    "team3Count", String.valueOf(s.fans(u, true).size() - direct.size()));
        });
        route("userById", r -> {
            User u = r.user(), f = s.byUid(r.i("uid", r.i("fansId", 0)));
            // The target may be a direct fan, the caller's own referrer or anyone in the caller's
            // team; uid falls back to fansId and then to 0.
            if (f == null || (f.referrer != u.uid && f.uid != u.referrer && !s.fans(u, true).contains(f))) throw new Refused("不是你的粉丝");
            // userInfo is copied before wx is added, so only info carries the WeChat number, while
            // only userInfo gets created_at in seconds.
            Map<String, Object> info = fan(s, r, f), userInfo = new java.util.LinkedHashMap<>(info);
            info.put("wx", f.wxNumber);
            userInfo.put("created_at", String.valueOf(f.created / 1000)); // MyFanDetailActivity formats the seconds itself
            // Status 0 (paid, not settled) adds to the pending total and 1 (settled) to the earned
            // one; status 2 (invalid) adds to neither.
            double ing = 0, ed = 0;
            for (Order o : f.orders) {
                if (o.status == 0) ing += o.commission;
                if (o.status == 1) ed += o.commission;
            }
            Map<String, Object> p = s.profit(f, f.orders);
            return map("userInfo", userInfo, "info", info, "moneying", money(ing), "moneyed", money(ed),
                    "fans", String.valueOf(s.fans(f, false).size()), "order", String.valueOf(f.orders.size()),
                    "money1", p.get("today_payment_share"), "money2", p.get("yesterday_share"), "money3", p.get("thismonth_payment"),
                    "money4", p.get("last_month_payment"));
        });

        // ---- favourites, footprints ----
        route("statusList", r -> {
            User u = r.user();
            // Status "2" selects footprints and anything else the favourites; the list is copied
            // before being reversed so the stored order stays as it was and the last-added ids
            // come first.
            List<String> ids = new ArrayList<>("2".equals(r.s("status")) ? u.footprints : u.favourites);
            Collections.reverse(ids);
            List<Object> out = new ArrayList<>();
            // Ids whose goods are no longer known are skipped, so a page may hold fewer than 20
            // items.
            for (String id : page(ids, r.i("page", 1), 20)) {
                Store.Goods g = s.goods(id);
                if (g != null) out.add(Catalog.item(s, r, g));
            }
            return out; // the screens cast data to the list of goods
        });
        route("byId", r -> { // deletes the given favourites
            User u = r.user();
            int n = 0;
            // Brackets and quotes are stripped, so both ["a","b"] and a,b give the ids a and b.
            for (String id : r.need("id", "请选择商品").replaceAll("[\\[\\]\"]", "").split(",")) {
                Store.Goods g = s.goods(id);
                // Known goods are removed by their originId, unknown ids by the trimmed text; n
                // counts only removals that happened.
                if (u.favourites.remove(g == null ? id.trim() : g.originId)) n++;
            }
            return map("deleted", String.valueOf(n));
        });

        // ---- orders ----
        route("orders", r -> {
            User u = r.user();
            List<Order> l = new ArrayList<>();
            // Type "2" lists the visible team orders; anything else lists the caller's own.
            for (Order o : "2".equals(r.s("type")) ? teamOrders(s, u) : u.orders) {
                String st = r.s("order_status", "all");
                // order_status defaults to all; otherwise it is compared as text with the numeric
                // status, so "1" keeps settled orders.
                if (!"all".equals(st) && !st.equals(String.valueOf(o.status))) continue;
                // trade_id matches as a substring of either the trade id or the title.
                if (!r.s("trade_id").isEmpty() && !o.tradeId.contains(r.s("trade_id")) && !o.title.contains(r.s("trade_id"))) continue;
                // created is in seconds, hence the 1000. Single-digit month and day parts are
                // padded before the prefix test: "2024-3" becomes "2024-03" and "2024-3-5" becomes
                // "2024-03-05".
                if (!r.s("time").isEmpty() && !s.day(o.created * 1000).startsWith(r.s("time").replaceAll("-(\\d)\\b", "-0$1"))) continue;
                l.add(o);
            }
            List<Object> out = new ArrayList<>();
            for (Order o : page(l, r.i("page", 1), 20)) out.add(order(s, r, o));
            return out;
        });
        route("orderDetail", r -> order(s, r, findOrder(s, r)));
        route("orderLogs", r -> {
            // Without orderId the route returns the fixed recovery rules instead of an order.
            if (r.s("orderId").isEmpty()) { // the order-recovery rules
                // Called only so that the request still needs a logged-in caller.
                r.user();
                return map("img", r.img("find-order"), "article", map("title", "订单找回说明",
                        "content", "输入订单号找回订单：下单后10分钟可查询，订单归属以首次找回为准。"));
            }
            return order(s, r, findOrder(s, r));
        });

        // ---- profit ----
        route("typeRecord", r -> { // income by platform over today / yesterday / month / lastmonth
            User u = r.user();
            String day = s.day(s.now());
            // yesterday gives a full day string; month keeps the first 7 characters of today, the
            // year and month; lastmonth takes the day before the first of this month, which lies
            // in the previous month; any other type means today.
            String prefix = "yesterday".equals(r.s("type")) ? s.day(s.now() - 86400000L) : "month".equals(r.s("type")) ? day.substring(0, 7)
                    : "lastmonth".equals(r.s("type")) ? s.day(s.firstOfMonth() - 86400000L).substring(0, 7) : day;
            List<Order> all = new ArrayList<>(u.orders);
            all.addAll(teamOrders(s, u));
            // total covers own and team orders together, then its balance and settlement fields
            // are replaced with the caller's own figures.
            Map<String, Object> total = s.income(all, prefix), own = s.profit(u, u.orders);
            total.put("credit3", money(s.balance(u)));
            total.put("total_price", own.get("total_price"));
            total.put("withdraw", money(s.withdrawn(u)));
            total.put("unliquidated", own.get("unliquidated"));
            return map("total", total, "self", s.income(u.orders, prefix), "team", s.income(teamOrders(s, u), prefix));
        });
        route("orderStatus", r -> { // the profit overview, with the explanations of its figures
            User u = r.user();
            // order_type "1" reports the visible team orders; anything else the caller's own.
            Map<String, Object> m = s.profit(u, "1".equals(r.s("order_type")) ? teamOrders(s, u) : u.orders);
            m.put("credit3", money(s.balance(u)));
            m.put("withdraw", money(s.withdrawn(u)));
            String[] remind = {"已结算的订单收益，已计入余额", "已付款但未结算的订单收益", "本月付款订单的预估收益", "今天付款的订单笔数",
                    "今天付款订单的预估收益", "昨天付款的订单笔数", "昨天付款订单的预估收益"};
            // The texts become remind1 to remind7 in array order.
            for (int i = 0; i < remind.length; i++) m.put("remind" + (i + 1), remind[i]);
            return m;
        });
        route("monthlyBill", r -> { // settled rebates of a month, grouped by day
            User u = r.user();
            // year defaults to 2024 and month to 1; year 2024 and month 3 give "2024-03", the
            // prefix of that month's day strings.
            String ym = String.format("%04d-%02d", r.i("year", 2024), r.i("month", 1));
            // Keys are day strings in reverse order, so the latest settlement day comes first.
            Map<String, Object> byDay = new java.util.TreeMap<>(Collections.reverseOrder());
            for (Order o : u.orders) {
                // Only settled orders count, and they are placed by their settlement day, not by
                // their order day.
                if (o.status != 1 || !s.day(o.settled * 1000).startsWith(ym)) continue;
                @SuppressWarnings("unchecked") List<Object> l = (List<Object>) byDay.computeIfAbsent(s.day(o.settled * 1000), k -> new ArrayList<>());
                l.add(map("title", o.title, "trade_id", o.tradeId, "rebate", money(o.commission), "created_at", s.time(o.created * 1000),
                        "price", money(o.payment), "picUrl", r.img(o.pic)));
            }
            return byDay;
        });
        route("byDate", r -> { // daily / monthly report rows: a day, a month, or the last 1/3/6 months
            User u = r.user();
            // types "team" or "2" selects the visible team orders.
            List<Order> l = "team".equals(r.s("types")) || "2".equals(r.s("types")) ? teamOrders(s, u) : u.orders;
            String date = r.s("date", s.day(s.now()));
            List<Object> rows = new ArrayList<>();
            // last_one, last_three and last_six give 1, 3 or 6 monthly rows; any other date gives
            // one row for that date.
            int months = "last_one".equals(date) ? 1 : "last_three".equals(date) ? 3 : "last_six".equals(date) ? 6 : 0;
            // A day report uses the full date; otherwise the first 7 characters, its month, and
            // Math.min keeps a shorter date from failing.
            if (months == 0) rows.add(s.income(l, "day".equals(r.s("type")) ? date : date.substring(0, Math.min(7, date.length()))));
            java.util.Calendar c = java.util.Calendar.getInstance();
            // Rows step back one month at a time from the start of the current month, so
            // last_three gives the three months before this one, the most recent first, and the
            // current month is left out.
            c.setTimeInMillis(s.firstOfMonth());
            for (int i = 0; i < months; i++) {
                c.add(java.util.Calendar.MONTH, -1);
                rows.add(s.income(l, s.day(c.getTimeInMillis()).substring(0, 7)));
            }
            return rows;
        });

        // ---- balance, coins, withdrawals ----
        route("wallet", r -> {
            User u = r.user();
            return map("prospect", s.profit(u, u.orders).get("unliquidated"), "laxin_balance", money(s.balance(u)));
        });
        route("credit", r -> {
            User u = r.user();
            JsonObject w = s.config.getAsJsonObject("withdraw");
            if ("save".equals(r.s("type"))) { // coins -> cash withdrawal
                // Config zheng must not be 0, as the remainder check below would then throw.
                int credit = r.i("credit", 0), min = w.get("min").getAsInt(), mult = w.get("zheng").getAsInt();
                if (credit <= 0) throw new Refused("请输入提现数量");
                if (credit > s.coins(u)) throw new Refused("金币不足");
                if (credit < min) throw new Refused("最少提现" + min + "金币");
                // The checks run in this order: positive, enough coins, at least min, a multiple
                // of zheng. Example: with min 100 and zheng 10, 105 coins is refused as not a
                // multiple.
                if (credit % mult != 0) throw new Refused("提现数量必须是" + mult + "的倍数");
                String ch = payee(u, r.s("withdrawType", "alipay"));
                // The coins are debited as a negative coin flow; the cash amount is the coins
                // divided by attorn and rounded: 1000 coins at attorn 100 give 10.0.
                u.coins.add(new Flow(s.now(), -credit, "金币提现"));
                withdraw(s, u, Store.round(credit / w.get("attorn").getAsDouble()), ch);
                // withdraw puts the new record at index 0, so get(0) is the one just made; its
                // coin count is what creditIng sums while it is pending.
                u.withdrawals.get(0).coins = credit;
                return map("credit1", String.valueOf(s.coins(u)));
            }
            int ing = 0; // the coins of the coin withdrawals still pending
            // Only coin withdrawals carry coins, so cash withdrawals add 0 here.
            for (Withdrawal x : u.withdrawals) if ("0".equals(state(s, x))) ing += x.coins;
            return map("credit1", String.valueOf(s.coins(u)), "creditIng", String.valueOf(ing), "creditTitle", w.get("creditTitle").getAsString(),
                    "min", w.get("min").getAsString(), "percent", w.get("percent").getAsString(), "zheng", w.get("zheng").getAsString(),
                    "attorn", w.get("attorn").getAsString(), "info", w.get("info").getAsString(), "user", s.userMap(u, r.base),
                    "alipay", w.get("alipay").getAsString(), "wxpay", w.get("wxpay").getAsString()); // the channels the operator offers
        });
        route("recharge", r -> {
            User u = r.user();
            JsonObject w = s.config.getAsJsonObject("withdraw");
            // The presence of money, not its value, decides between making a withdrawal and
            // reading the withdrawal page.
            if (r.p.containsKey("money")) { // a cash withdrawal
                double amount = r.d("money", 0);
                if (amount <= 0) throw new Refused("请输入提现金额");
                if (amount < w.get("withdraw_size").getAsDouble()) throw new Refused("最低提现" + w.get("withdraw_size").getAsString() + "元");
                int multiple = w.get("withdraw_multiple").getAsInt();
                // A multiple of 0 or less turns the check off; otherwise the quotient must be
                // whole within 1e-9, so with multiple 10 an amount of 30 gives 3.0 and passes,
                // while 25 gives 2.5 and is refused.
                if (multiple > 0 && Math.abs(amount / multiple - Math.rint(amount / multiple)) > 1e-9) throw new Refused("提现金额必须是" + multiple + "的倍数");
                // The balance is checked only after the configured limits, then debited as a
                // negative cash flow labelled by channel.
                if (amount > s.balance(u)) throw new Refused("余额不足");
                String ch = payee(u, r.s("type"));
                u.cash.add(new Flow(s.now(), -amount, "提现到" + (ch.equals("alipay") ? "支付宝" : "微信")));
                withdraw(s, u, amount, ch);
                return map("credit3", money(s.balance(u)));
            }
            double ing = 0;
            // The pending total includes coin withdrawals, counted by their cash amount.
            for (Withdrawal x : u.withdrawals) if ("0".equals(state(s, x))) ing += x.amount;
            return map("credit3", money(s.balance(u)), "withdrawal", money(ing), "withdraw_size", w.get("withdraw_size").getAsString(),
                    "withdraw_multiple", w.get("withdraw_multiple").getAsString(), "withdraw_charge", w.get("withdraw_charge").getAsString(),
                    "remark", w.get("remark").getAsString(), "alipay", w.get("alipay").getAsString(), "wxpay", w.get("wxpay").getAsString(),
                    "user", s.userMap(u, r.base));
        });
        // pageOf, notifications and historyPage all return the same page of withdrawals.
        route("pageOf", r -> withdrawals(s, r.user(), r.i("page", 1)));
        route("notifications", r -> withdrawals(s, r.user(), r.i("page", 1)));
        route("historyPage", r -> withdrawals(s, r.user(), r.i("page", 1)));
        route("typedList", r -> { // balance details: type 1 rewards (incomes), 2 withdrawals
            User u = r.user();
            List<Object> out = new ArrayList<>();
            // Type "2" lists withdrawals in stored order, newest first; any other type lists
            // incoming cash flows.
            if ("2".equals(r.s("type"))) {
                for (Withdrawal w : u.withdrawals)
                    out.add(map("amount", money(w.amount), "charge", "0.00", "created_at", String.valueOf(w.at / 1000), "status", state(s, w)));
            } else {
                // The cash flows are walked from the end, so the latest comes first; only positive
                // amounts are listed, so withdrawals are left out.
                for (int i = u.cash.size() - 1; i >= 0; i--) {
                    Flow f = u.cash.get(i);
                    // A remark that starts with the order-settlement prefix is typed order; every
                    // other income, such as a gift box, is typed reward.
                    if (f.amount > 0) out.add(map("credit4", money(f.amount), "created_at", String.valueOf(f.at / 1000),
                            "types", f.remark.startsWith("订单") ? "order" : "reward", "remark", f.remark));
                }
            }
            return map("list", page(out, r.i("page", 1), 20), "typesInfo", map("order", "订单结算", "reward", "活动奖励"));
        });
        route("page", r -> { // coin changes
            User u = r.user();
            List<Object> out = new ArrayList<>();
            // Newest flow first; the amount is cast to int because coin flows hold whole coins.
            for (int i = u.coins.size() - 1; i >= 0; i--) {
                Flow f = u.coins.get(i);
                out.add(map("create_time", s.time(f.at), "change", String.valueOf((int) f.amount), "remark", f.remark));
            }
            return page(out, r.i("page", 1), 20);
        });
        route("list", r -> { // coin redeem options
            // Called only to require a logged-in caller before the redeem options are returned.
            r.user();
            return Content.cfg(s, r, "redeem");
        });
        route("record", r -> { // redeem coins for a red packet
            User u = r.user();
            // Each redeem entry needs rc_id, need_coin and amount; only the entry with the
            // requested rc_id is used.
            for (JsonElement e : s.config.getAsJsonArray("redeem")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("rc_id").getAsString().equals(r.s("rc_id"))) continue;
                int need = o.get("need_coin").getAsInt();
                if (s.coins(u) < need) throw new Refused("金币不足");
                u.coins.add(new Flow(s.now(), -need, "兑换红包"));
                // urc_id is the packet count plus one, so ids run 1, 2, 3 for each user; the
                // packet is valid for 30 days from today.
                Map<String, Object> p = map("urc_id", String.valueOf(u.redPackets.size() + 1), "amount", o.get("amount").getAsString(),
                        "arrival_state", "0", "start_use_time", s.day(s.now()), "end_use_time", s.day(s.now() + 30 * 86400000L));
                u.redPackets.add(p);
                return p;
            }
            throw new Refused("兑换项不存在");
        });
        route("rewards", r -> {
            User u = r.user();
            // arrival_state "1" means used; otherwise the day strings are compared, and a today
            // later than end_use_time means expired. Example: today ending in -10 and an end
            // ending in -09 give expired.
            List<Object> notUsed = new ArrayList<>(), used = new ArrayList<>(), expired = new ArrayList<>();
            for (Map<String, Object> p : u.redPackets)
                ("1".equals(p.get("arrival_state")) ? used : s.day(s.now()).compareTo((String) p.get("end_use_time")) > 0 ? expired : notUsed).add(p);
            return map("not_used", notUsed, "used", used, "expired", expired);
        });

        // ---- sign-in and tasks ----
        route("profile", r -> signInfo(s, r, r.user()));
        route("notices", r -> { // today's sign-in
            User u = r.user();
            String today = s.day(s.now());
            // One sign-in per day: the stored day is compared with today's string.
            if (today.equals(u.lastSign)) throw new Refused("今天已经签到过了");
            // The streak grows only when the last sign-in was yesterday; any gap, or the first
            // sign-in, starts it again at 1.
            u.signDays = s.day(s.now() - 86400000L).equals(u.lastSign) ? u.signDays + 1 : 1;
            u.lastSign = today;
            // The reward follows the 7-day cycle of signCoin, so day 8 pays what day 1 pays.
            int coin = signCoin(s, u.signDays);
            u.coins.add(new Flow(s.now(), coin, "连续签到第" + u.signDays + "天"));
            return map("coin", String.valueOf(coin), "sign_days", String.valueOf(u.signDays), "total", String.valueOf(s.coins(u)));
        });
        route("switchSetting", r -> {
            User u = r.user();
            // op "1", "true" or "open" turns the reminder on; any other value or none turns it
            // off.
            u.signRemind = "1".equals(r.s("op")) || "true".equals(r.s("op")) || "open".equals(r.s("op"));
            return map("sign_open", u.signRemind ? "1" : "0");
        });
        route("settings", r -> { // the clock-in challenge: today's entrants share a pool of 1 yuan each
            r.user();
            String today = s.day(s.now()), tomorrow = s.day(s.now() + 86400000L);
            int n = 0;
            // Everyone whose last sign-in is today counts, and the pool is that count in yuan.
            for (User x : s.users) if (today.equals(x.lastSign)) n++;
            return map("poolPrice", String.valueOf(n), "signNum", String.valueOf(n), "signStartTime", today + " 08:00:00",
                    "signEndTime", tomorrow + " 04:00:00", "clockStartTime", tomorrow + " 05:00:00", "clockEndTime", tomorrow + " 08:00:00");
        });
        route("summary", r -> map("coin", String.valueOf(s.coins(r.user()))));
        // Only the first banner of the sign slot is returned.
        route("banners", r -> Catalog.banners(r, "sign", 1).get(0));
        route("account", r -> {
            User u = r.user();
            List<Object> daily = new ArrayList<>(), fresh = new ArrayList<>();
            int done = 0, total = 0;
            // Each task needs task_id, name, desc, coin, btn_text, jump_type, jump_url,
            // jump_platform and daily.
            for (JsonElement e : s.config.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                boolean d = t.get("daily").getAsBoolean(), clicked = taskDone(s, u, t);
                Map<String, Object> m = map("task_id", t.get("task_id").getAsString(), "name", t.get("name").getAsString(), "desc", t.get("desc").getAsString(),
                        "coin", t.get("coin").getAsString(), "btn_text", clicked ? "已完成" : t.get("btn_text").getAsString(), "jump_type", t.get("jump_type").getAsString(),
                        "jump_url", t.get("jump_url").getAsString(), "trigger_api", clicked ? "0" : "1", "is_click", clicked ? "1" : "0",
                        "jump_platform", t.get("jump_platform").getAsString());
                // Only daily tasks count toward finished_nums and total_nums; the others go to
                // new_tasks.
                if (d) {
                    daily.add(m);
                    total++;
                    if (clicked) done++;
                } else fresh.add(m);
            }
            return map("day_tasks", map("finished_nums", String.valueOf(done), "total_nums", String.valueOf(total), "lists", daily), "new_tasks", fresh);
        });
        route("task", r -> { // claims a task's coins once (daily tasks once a day)
            User u = r.user();
            for (JsonElement e : s.config.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!t.get("task_id").getAsString().equals(r.s("task_id"))) continue;
                // taskDone decides a repeat claim, so a daily task can be claimed again the next
                // day but a one-time task never again.
                if (taskDone(s, u, t)) throw new Refused("任务已完成");
                // The claim day is stored under the task id, which taskDone reads.
                u.tasksDone.put(r.s("task_id"), s.day(s.now()));
                u.coins.add(new Flow(s.now(), t.get("coin").getAsInt(), "任务：" + t.get("name").getAsString()));
                return map("coin", t.get("coin").getAsString());
            }
            throw new Refused("任务不存在");
        });
        // Returns just the number of configured tasks.
        route("tags", r -> s.config.getAsJsonArray("tasks").size());
        route("detailByType", r -> map("type", r.s("type"), "id", r.s("id")));
        route("commentsByType", r -> map("type", r.s("type"), "id", r.s("id")));

        // ---- messages ----
        route("topics", r -> {
            User u = r.user();
            String[][] cats = {{"1", "佣金通知"}, {"2", "系统通知"}, {"3", "公告活动"}, {"4", "每日爆品"}};
            List<Object> out = new ArrayList<>();
            for (String[] c : cats) {
                int unread = 0;
                Store.Message last = null;
                // last is the first message of the category in list order, and unread counts those
                // not yet read.
                for (Store.Message m : u.messages) if (m.type.equals(c[0])) { if (last == null) last = m; if (!m.read) unread++; }
                out.add(map("type", c[0], "title", c[1], "text", last == null ? "暂无消息" : last.title, "image", r.img("msg-" + c[0]), "total", String.valueOf(unread)));
            }
            return out;
        });
        route("listByType", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.Message m : u.messages)
                if (m.type.equals(r.s("type"))) {
                    // created_at is in seconds; official is "1" only for system notices, type "2".
                    Map<String, Object> row = map("title", m.title, "text", m.text, "image", r.img("msg-" + m.type), "created_at", String.valueOf(m.at / 1000),
                            "type", m.type, "origin_id", m.originId, "theme", "", "official", "2".equals(m.type) ? "1" : "0");
                    if ("3".equals(m.type)) { // an announcement: its link type (0-4) and the target the link resolves
                        // originId of an announcement is an index into config notices and must
                        // parse as an int within range.
                        JsonObject n = s.config.getAsJsonArray("notices").get(Integer.parseInt(m.originId)).getAsJsonObject();
                        row.put("type", n.get("type").getAsString());
                        row.put("official", n.get("official").getAsString());
                    } else if ("4".equals(m.type)) { // a goods of the day: its platform and picture
                        // originId of a goods message must name known goods, as g is used without
                        // a check.
                        Store.Goods g = s.goods(m.originId);
                        row.put("type", platform(g.type));
                        row.put("image", r.img("goods-" + g.id));
                    }
                    out.add(row);
                }
            return page(out, r.i("page", 1), 20);
        });
        route("category", r -> { // marks a category read
            int n = 0;
            // Marks every unread message of the given type as read and returns how many changed.
            for (Store.Message m : r.user().messages) if (m.type.equals(r.s("type")) && !m.read) { m.read = true; n++; }
            return map("read", String.valueOf(n));
        });
        route("hotPage", r -> {
            List<Object> out = new ArrayList<>();
            // Lists messages of all types, in stored order.
            for (Store.Message m : r.user().messages) out.add(map("title", m.title, "text", m.text, "created_at", String.valueOf(m.at / 1000)));
            return page(out, r.i("page", 1), 20);
        });
        route("archive", r -> new ArrayList<>());
        route("comments", r -> { // rebate records: the settled order commissions, as a JSON list
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Order o : u.orders)
                if (o.status == 1) out.add(map("created_at", s.time(o.settled * 1000), "price", money(o.commission), "remark", "订单返佣 " + o.title));
            // Unlike the other list routes, this one returns a JSON string built by GSON.
            return GSON.toJson(page(out, r.i("page", 1), 20));
        });

        // ---- level, payment ----
        route("certificate", r -> { // the level page (lv codes 1697/1698/1696 for levels 0/1/2): the way up, or the team at the top
            User u = r.user();
            // The next level is capped at index 2, so a top-level user reads its own level's
            // entry.
            JsonObject next = s.config.getAsJsonArray("levels").get(Math.min(u.lv + 1, 2)).getAsJsonObject();
            List<User> direct = s.fans(u, false), all = s.fans(u, true);
            int needFans = next.get("need_fans").getAsInt();
            double needProfit = next.get("need_profit").getAsDouble();
            // sum_price is taken once from own orders and once from the visible team orders.
            Object own = s.profit(u, u.orders).get("sum_price"), team = s.profit(u, teamOrders(s, u)).get("sum_price");
            Map<String, Object> up;
            if (u.lv >= 2) // top level: the team as it stands
                up = map("yx_direct_fans", String.valueOf(direct.size()), "yx_indirect_fans", String.valueOf(all.size() - direct.size()),
                        "all_fans", String.valueOf(all.size()));
            else if (u.lv == 1) // two ways up: direct fans and own profit, or the whole team and its profit
                up = map("method1", map("fans_nums", String.valueOf(direct.size()), "need_fans_nums", String.valueOf(needFans), "profit", own, "need_profit", money(needProfit)),
                        "method2", map("fans_nums", String.valueOf(all.size()), "need_fans_nums", String.valueOf(needFans * 3), "profit", team, "need_profit", money(needProfit * 2)));
            else { // direct fans and paid own orders
                // Level 0 counts orders that are paid or settled, skipping status 2.
                int paid = 0;
                for (Order o : u.orders) if (o.status != 2) paid++;
                up = map("fans_nums", String.valueOf(direct.size()), "need_fans_nums", String.valueOf(needFans),
                        "order_nums", String.valueOf(paid), "need_order_nums", next.get("need_orders").getAsString());
            }
            // Levels above 2 are shown as level 2.
            return map("lv", String.valueOf(LEVEL_CODES[Math.min(u.lv, 2)]), "lv_name", Store.LEVEL_NAMES[Math.min(u.lv, 2)], "nickname", u.nickname,
                    "avatar", s.userMap(u, r.base).get("avatar"), "up_info", up);
        });
        route("upgrade", r -> { // a paid upgrade: the payment order stays unpaid here
            User u = r.user();
            // The order number is "UP" plus the current seconds plus the uid.
            String order = "UP" + s.nowSec() + u.uid;
            Map<String, Object> pay = map("appid", "", "partnerid", "", "prepayid", "wx" + order, "noncestr", Long.toHexString(s.random.nextLong()),
                    "timestamp", String.valueOf(s.nowSec()), "package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder(); // WeChat's app-pay sign: the fields sorted by name, MD5, upper case
            // TreeSet sorts the keys, giving
            // appid=&noncestr=...&package=Sign=WXPay&partnerid=&prepayid=...&timestamp=...; sign
            // is added only afterwards, so it does not sign itself.
            for (String k : new java.util.TreeSet<>(pay.keySet())) signed.append(signed.length() == 0 ? "" : "&").append(k).append('=').append(pay.get(k));
            pay.put("sign", Content.md5(signed.toString()).toUpperCase());
            return map("order_sn", order, "payOrder", pay, "state", "unpaid");
        });
        route("vipStatus", r -> map("lv", String.valueOf(r.user().lv)));

        // ---- gifts (invite rewards) ----
        route("giftInfoUrl", r -> { // invite gift boxes: box n opens at GIFT_FANS[n] invited fans
            User u = r.user();
            List<User> fans = s.fans(u, false);
            List<Object> rules = new ArrayList<>(), avatars = new ArrayList<>(), van = new ArrayList<>();
            double got = 0;
            for (int i = 0; i < GIFT_FANS.length; i++) {
                // An opened box is recorded in tasksDone under "gift-" plus its fan count, the key
                // giftExchangeUrl writes.
                String opened = u.tasksDone.get("gift-" + GIFT_FANS[i]);
                if (opened != null) got += GIFT_PRICE[i];
                // State 1 means opened, 2 openable with enough direct fans, 0 locked. Example: 4
                // fans and no box opened give 2, 2, 0, 0, 0.
                rules.add(map("num", String.valueOf(GIFT_FANS[i]), "up", money(GIFT_PRICE[i]), "price", money(GIFT_PRICE[i]),
                        "state", opened != null ? "1" : fans.size() >= GIFT_FANS[i] ? "2" : "0"));
            }
            for (User f : fans) avatars.add(map("avatar", s.userMap(f, r.base).get("avatar"), "nickname", f.nickname));
            List<User> ranked = new ArrayList<>(s.users);
            // Ranks every user by direct fan count, highest first, and keeps the top 10 with
            // masked nicknames.
            ranked.sort((a, b) -> Integer.compare(s.fans(b, false).size(), s.fans(a, false).size()));
            for (User x : ranked.subList(0, Math.min(10, ranked.size())))
                van.add(map("nickname", Content.mask(x.nickname), "avatar", s.userMap(x, r.base).get("avatar"), "num", String.valueOf(s.fans(x, false).size())));
            return map("p_state", "0", "van", van, "user", map("total", String.valueOf(fans.size()), "num", String.valueOf(fans.size()),
                    "totalprice", money(got), "list", avatars), "arr", map("gift_id", "1", "created_time", s.day(s.firstOfMonth()),
                    "stop_time", s.day(s.firstOfMonth() + 90 * 86400000L), "high_price", money(GIFT_PRICE[GIFT_FANS.length - 1]), "rank", "10",
                    "gift_rule", rules, "gift_content", "邀请好友注册，达到人数即可开启对应礼盒，红包计入余额。", "bonus_notes", "红包实时到账"));
        });
        route("giftListUrl", r -> { // the invited fans; status 1 = a valid invite (the fan has a paid order)
            List<Object> out = new ArrayList<>();
            for (User f : page(s.fans(r.user(), false), r.i("page", 1), 20)) {
                Map<String, Object> m = fan(s, r, f);
                boolean valid = false;
                // A fan is valid when at least one order is paid or settled, not only invalid
                // ones.
                for (Order o : f.orders) valid |= o.status != 2;
                m.put("status", valid ? "1" : "0");
                out.add(m);
            }
            return out;
        });
        route("giftExchangeUrl", r -> { // opens a box: state 0 with the price, or state 1 with the reason in msg
            User u = r.user();
            // num must equal one of GIFT_FANS exactly; 4 gives a negative index and is refused.
            int need = r.i("num", 0), have = s.fans(u, false).size(), i = Arrays.binarySearch(GIFT_FANS, need);
            if (i < 0) throw new Refused("礼盒不存在");
            // These refusals carry state 1 so the screen can show the reason.
            if (u.tasksDone.containsKey("gift-" + need)) throw new Refused("该礼盒已开启", map("state", "1"));
            if (have < need) throw new Refused("邀请人数不足，还差" + (need - have) + "人", map("state", "1"));
            u.tasksDone.put("gift-" + need, s.day(s.now()));
            // The prize goes into the cash flows, so it adds to the balance and is listed as a
            // reward income.
            u.cash.add(new Flow(s.now(), GIFT_PRICE[i], "邀请礼盒红包"));
            return map("state", "0", "price", money(GIFT_PRICE[i]));
        });

        route("profitInfo", r -> { // the profit summary (type 1: own orders, else with the team's)
            User u = r.user();
            List<Order> l = new ArrayList<>(u.orders);
            // type defaults to "1", own orders only; any other value adds the visible team orders.
            if (!"1".equals(r.s("type", "1"))) l.addAll(teamOrders(s, u));
            Map<String, Object> m = s.profit(u, l);
            m.put("credit3", money(s.balance(u)));
            m.put("withdraw", money(s.balance(u)));
            return m;
        });
        route("equityInfo", r -> { // the level page of EquityCenterFragment1: benefits, next level's targets, progress
            User u = r.user();
            JsonObject next = s.config.getAsJsonArray("levels").get(Math.min(u.lv + 1, 2)).getAsJsonObject();
            List<User> direct = s.fans(u, false), all = s.fans(u, true);
            Map<String, Object> m = map("title", Store.LEVEL_NAMES[Math.min(u.lv, 2)], "level_img", r.img("lv-" + u.lv),
                    "avatar", s.userMap(u, r.base).get("avatar"), "name", u.nickname, "onenum", String.valueOf(direct.size()),
                    "twonum", String.valueOf(all.size() - direct.size()), "totalcount", String.valueOf(all.size()),
                    "totalmoney", s.profit(u, teamOrders(s, u)).get("sum_price"),
                    "upinfo", map("user_note", u.lv >= 2 ? "已是最高等级" : "升级到" + Store.LEVEL_NAMES[u.lv + 1],
                            "user", map("one", next.get("need_fans").getAsString(), "fone", String.valueOf(next.get("need_fans").getAsInt() * 3),
                                    "teamprice", money(next.get("need_profit").getAsDouble() * 2))));
            String[] keys = {"one", "two", "three", "four", "five", "six", "seven", "eight"};
            // The share is scaled to a whole percentage and cut to an int.
            int share = (int) (Store.LEVEL_SHARE[Math.min(u.lv, 2)] * 100);
            // The first six keys drop by 5 each: a share of 40 gives 40, 35, 30, 25, 20, 15. The
            // last two keys are the full share from level 1 up and "0" at level 0.
            for (int i = 0; i < keys.length; i++) m.put(keys[i], i < 6 ? String.valueOf(share - i * 5) : u.lv >= 1 ? String.valueOf(share) : "0");
            return m;
        });
        route("fansTeam", r -> { // team_type 1 direct, else the whole team; keyword, lv filter; sort_field time/team
            User u = r.user();
            List<User> direct = s.fans(u, false), all = s.fans(u, true);
            List<User> l = filter("1".equals(r.s("team_type")) ? direct : all, r.s("keyword"));
            // lv is compared as text with the fan's numeric level.
            if (!r.s("lv").isEmpty()) l.removeIf(f -> !String.valueOf(f.lv).equals(r.s("lv")));
            // Both sorts are ascending, then reversed unless sort is "asc", so the default is
            // descending.
            if ("team".equals(r.s("sort_field"))) l.sort((a, b) -> Integer.compare(s.fans(a, true).size(), s.fans(b, true).size()));
            else l.sort((a, b) -> Long.compare(a.created, b.created));
            if (!"asc".equals(r.s("sort"))) Collections.reverse(l);
            List<Object> out = new ArrayList<>();
            for (User f : page(l, r.i("page", 1), 20)) out.add(fan(s, r, f));
            return map("userInfo", fan(s, r, u), "team1Count", String.valueOf(direct.size()), "team3Count", String.valueOf(all.size() - direct.size()),
                    "list", out);
        });
        route("shareData", r -> { // the invite text of ElemaActivity
            User u = r.user();
            JsonObject sh = s.config.getAsJsonObject("share");
            return map("appDownTitle", sh.get("appDownTitle").getAsString(), "appDownDesc", sh.get("appDownDesc").getAsString() + " 邀请码：" + u.inviteCode,
                    "img", Arrays.asList(r.img("poster-" + u.inviteCode + "-1")), "url", r.base + "/h5/download?invite=" + u.inviteCode);
        });
        route("likeVideo", r -> {
            User u = r.user();
            String id = r.need("video_id", "缺少视频");
            String key = "like-" + id;
            // remove returns null when there was no like, which makes this a toggle: a missing
            // like is added and an existing one removed.
            boolean like = u.tasksDone.remove(key) == null;
            // The stored day only marks the like; videoList counts the key, not its value.
            if (like) u.tasksDone.put(key, s.day(s.now()));
            return map("video_id", id, "like", like ? "1" : "0");
        });
        route("shareVideo", r -> { // the app downloads the shared video: counted once a user
            String id = r.need("video_id", "缺少视频");
            // put overwrites the same key, so repeated downloads by one user count once.
            r.user().tasksDone.put("download-" + id, s.day(s.now()));
            return map("video_id", id, "url", r.base + "/h5/video?id=" + id, "download", r.base + "/video/" + id + ".mp4");
        });
        Express.register(s);
        route("videoList", r -> { // the tutorial videos of the data: likes and downloads by user, and whether this user liked it
            // optUser lets this list work without a login, with every like flag "0".
            User u = r.optUser();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : s.config.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                String id = v.get("id").getAsString();
                int likes = 0, downloads = 0;
                // Likes and downloads are counted over all users on each request.
                for (User x : s.users) {
                    if (x.tasksDone.containsKey("like-" + id)) likes++;
                    if (x.tasksDone.containsKey("download-" + id)) downloads++;
                }
                out.add(map("id", id, "name", v.get("name").getAsString(), "url", r.base + "/video/" + v.get("file").getAsString(),
                        "like", String.valueOf(likes), "download", String.valueOf(downloads),
                        "video_id", u != null && u.tasksDone.containsKey("like-" + id) ? "1" : "0")); // RaidersJzvdStd keeps the like state here
            }
            return page(out, r.i("page", 1), 20);
        });
        route("videoDetail", r -> map("video_id", r.s("video_id")));
        route("videoStatus", r -> map("video_id", r.s("video_id"), "status", r.s("status")));
    }

    static boolean taskDone(Store s, User u, JsonObject t) {
        String at = u.tasksDone.get(t.get("task_id").getAsString());
        // A one-time task is done once claimed; a daily task only when claimed today. Example: a
        // daily task claimed yesterday is open again.
        return at != null && (!t.get("daily").getAsBoolean() || at.equals(s.day(s.now())));
    }

    static int signCoin(Store s, int day) {
        // Day 1 reads index 0 and day 8 index 0 again; day must be at least 1, as day 0 gives
        // index -1, and signCoins needs seven entries.
        return s.config.getAsJsonArray("signCoins").get((day - 1) % 7).getAsInt();
    }

    static Map<String, Object> signInfo(Store s, Req r, User u) {
        String today = s.day(s.now());
        boolean signed = today.equals(u.lastSign);
        // The streak shown stays only if the last sign-in was today or yesterday; after a gap it
        // shows 0 though signDays is unchanged.
        int streak = signed || s.day(s.now() - 86400000L).equals(u.lastSign) ? u.signDays : 0;
        // Example: signDays 9 and signed today give start 8, so the week rows are days 8 to 14.
        int start = streak - (signed ? 1 : 0); // days of this 7-day round already signed before today
        List<Object> week = new ArrayList<>();
        // done is how many days of this round are ticked: 9 with today signed gives 2; 7 signed
        // yesterday and not today gives 0, as a new round begins.
        int done = signed ? (streak - 1) % 7 + 1 : streak % 7;
        for (int i = 1; i <= 7; i++)
            week.add(map("week_id", String.valueOf(i), "week_name", "第" + i + "天", "coin", String.valueOf(signCoin(s, start - start % 7 + i)), "is_sign", i <= done ? "1" : "0"));
        double red = 0;
        // Sums every packet with arrival_state "0", expired ones included.
        for (Map<String, Object> p : u.redPackets) if ("0".equals(p.get("arrival_state"))) red += Double.parseDouble((String) p.get("amount"));
        return map("sign_data", week, "sign_days", String.valueOf(streak), "today_is_sign", signed ? "1" : "0", "sign_open", u.signRemind ? "1" : "0",
                "red_amount", money(red), "coin", String.valueOf(s.coins(u)), "banner", Catalog.map("bgColor", "#FFFFFF", "items",
                        map("0", map("img", r.img("sign-banner"), "link", Catalog.link("/invite", "邀请", "")))));
    }

    static void withdraw(Store s, User u, double amount, String channel) {
        Withdrawal w = new Withdrawal();
        w.at = s.now();
        // The arrival is fixed 3 days ahead; state turns the withdrawal to paid once that time
        // passes.
        w.arrival = s.now() + 3 * 86400000L;
        w.amount = amount;
        w.channel = channel;
        // A WeChat payout records the nickname as its account.
        w.account = "alipay".equals(channel) ? u.alipay : u.nickname;
        // Inserted at the front so the list runs newest first and the caller can reach the new
        // record as get(0).
        u.withdrawals.add(0, w);
        s.message(u, "2", "提现申请已提交", "提现 " + money(amount) + " 元，预计3个工作日内到账", "");
    }

    /** The payout channel (alipay or wxpay), refused while its account is not bound. */
    static String payee(User u, String type) throws Refused {
        // "2" or "wxpay" means WeChat; anything else, an empty type included, means Alipay.
        String ch = "2".equals(type) || "wxpay".equals(type) ? "wxpay" : "alipay";
        if (ch.equals("alipay") && u.alipay.isEmpty()) throw new Refused("请先绑定支付宝");
        // WeChat payouts need a bound openid.
        if (ch.equals("wxpay") && u.openid.isEmpty()) throw new Refused("请先绑定微信");
        return ch;
    }

    /** A withdrawal is paid out ("1") once its arrival time has passed, pending ("0") before. */
    static String state(Store s, Withdrawal w) {
        return s.now() >= w.arrival ? "1" : "0";
    }

    static List<Object> withdrawals(Store s, User u, int page) {
        List<Object> out = new ArrayList<>();
        // Pages the stored list, which is already newest first.
        for (Withdrawal w : page(u.withdrawals, page, 20))
            out.add(map("remark", ("alipay".equals(w.channel) ? "支付宝提现" : "提现到微信") + " " + w.account, "amount", money(w.amount),
                    "account_money", money(w.amount), "settlement_money", money(w.amount), "service_fee", "0", "arrival_time", s.time(w.arrival),
                    "created_at", s.time(w.at), "state", state(s, w), "status", "0".equals(state(s, w)) ? "审核中" : "已到账", "type", w.channel));
        return out;
    }

    static List<User> minus(List<User> a, List<User> b) {
        List<User> out = new ArrayList<>(a);
        // Works on a copy, so a is left unchanged.
        out.removeAll(b);
        return out;
    }

    static List<User> filter(List<User> l, String q) {
        List<User> out = new ArrayList<>();
        // An empty query keeps everyone; otherwise a substring of the nickname or mobile must
        // match. The result is always a new list, so callers can sort or remove from it safely.
        for (User f : l) if (q.isEmpty() || f.nickname.contains(q) || f.mobile.contains(q)) out.add(f);
        return out;
    }

    static Map<String, Object> fan(Store s, Req r, User f) {
        // Unless the fan shows their number, the middle four digits are hidden: "13812345678"
        // becomes "138****5678"; this needs a mobile of at least 7 characters.
        String m = f.showUser ? f.mobile : f.mobile.substring(0, 3) + "****" + f.mobile.substring(7);
        User ref = s.byUid(f.referrer);
        return map("uid", String.valueOf(f.uid), "avatar", s.userMap(f, r.base).get("avatar"), "nickname", f.nickname, "mobile", m,
                "lv", Store.LEVEL_NAMES[Math.min(f.lv, 2)], "lv_name", Store.LEVEL_NAMES[Math.min(f.lv, 2)], "wx_number", f.wxNumber,
                "invite_code", f.inviteCode, "created_at", s.time(f.created), "num", String.valueOf(s.fans(f, false).size()),
                "order", String.valueOf(f.orders.size()), "team1Count", String.valueOf(s.fans(f, true).size()),
                "levelInfo", map("lv", String.valueOf(f.lv), "title", Store.LEVEL_NAMES[Math.min(f.lv, 2)]),
                "referrerInfo", ref == null ? "" : map("uid", String.valueOf(ref.uid), "nickname", ref.nickname));
    }

    static List<Order> teamOrders(Store s, User u) {
        List<Order> l = new ArrayList<>();
        // Only fans who show their orders add them.
        for (User f : s.fans(u, true)) if (f.showOrder) l.addAll(f.orders);
        // Newest first by creation time.
        l.sort((a, b) -> Long.compare(b.created, a.created));
        return l;
    }

    static Order findOrder(Store s, Req r) throws Refused {
        User u = r.user();
        String id = r.need("orderId", "请输入订单号");
        // Own orders are searched first, then the visible team orders.
        for (Order o : u.orders) if (o.tradeId.equals(id)) return o;
        for (Order o : teamOrders(s, u)) if (o.tradeId.equals(id)) return o;
        // An order held by anyone else, including a team member who hides orders, is reported as
        // bound to another user.
        for (User x : s.users) for (Order o : x.orders) if (o.tradeId.equals(id)) throw new Refused("该订单已被其他用户绑定");
        throw new Refused("没有找到该订单，请确认订单号");
    }

    /**
     * Indexed by Order.status, so a status must be 0, 1 or 2.
     */
    static final String[] STATUS = {"已付款", "已结算", "已失效"};

    /** The platform code the order and message screens read (1 Taobao/Tmall, 2 JD, 3 PDD, 5 VIP) of a goods type. */
    static String platform(String goodsType) {
        // Example: "21" gives "2"; any unknown type gives "1".
        return "21".equals(goodsType) ? "2" : "31".equals(goodsType) ? "3" : "55".equals(goodsType) ? "5" : "1";
    }

    static Map<String, Object> order(Store s, Req r, Order o) {
        User buyer = s.byUid(o.uid);
        // price and estimated_revenue both carry the commission, and created_at and settlement_at
        // stay in seconds.
        return map("trade_id", o.tradeId, "order_status", STATUS[o.status], "status", String.valueOf(o.status), "title", o.title,
                "picUrl", r.img(o.pic), "price", money(o.commission), "estimated_revenue", money(o.commission), "payment_price", money(o.payment),
                "product_price", money(o.payment), "created_at", String.valueOf(o.created), "settlement_at", String.valueOf(o.settled),
                "type", platform(o.type), "origin_id", o.originId, "product_id", o.originId, "shop", o.shop, "nickname", buyer == null ? "" : buyer.nickname,
                "coupon_url", r.base + "/h5/goods?id=" + o.originId, "extras", map("coupon_url", r.base + "/h5/goods?id=" + o.originId),
                "if_show_order", buyer != null && buyer.showOrder ? "1" : "0");
    }

    /** Keeps an uploaded image (base64, optionally a data: URL) and returns the key it is served under. */
    static String upload(Store s, Req r, User u, String data) throws Refused {
        // A value that already starts with http is kept as the image reference unchanged.
        if (data.startsWith("http")) return data;
        try {
            // The data: prefix is stripped and spaces become '+' again, as form decoding turns '+'
            // into a space; the MIME decoder also skips line breaks.
            byte[] bytes = Base64.getMimeDecoder().decode(data.replaceAll("^data:[^,]*,", "").replace(' ', '+'));
            // The key combines the uid and a hash of the bytes, so the same image from the same
            // user is stored under the same key.
            String key = "upload-" + u.uid + "-" + Integer.toHexString(Arrays.hashCode(bytes));
            s.uploads.put(key, bytes);
            return key;
        } catch (IllegalArgumentException e) {
            throw new Refused("图片格式不正确");
        }
    }
}
