/*
 * Goods endpoints of the stand-in API server (see ApiServer): lists with paging (page, min_id),
 * filters (category, platform, keyword, price and coupon ranges), sorting (sales, price,
 * commission, coupon, newest), search, details per platform, favourites and footprints, clipboard
 * lookup and the small goods-related configuration the screens read.
 */
package server;

import server.ApiServer.Refused;
import server.ApiServer.Req;
import server.Store.Goods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.ApiServer.route;
import static server.Store.money;

class Catalog {
    static final int PAGE_SIZE = 20;
    static final Map<String, String> PLATFORM_NAMES = new LinkedHashMap<>();

    static {
        PLATFORM_NAMES.put("11", "淘宝");
        PLATFORM_NAMES.put("12", "天猫");
        PLATFORM_NAMES.put("21", "京东");
        PLATFORM_NAMES.put("31", "拼多多");
        PLATFORM_NAMES.put("55", "唯品会");
    }

    /** The query parameters a goods list understands. */
    static class Query {
        String keyword = "", cid = "", platform = "";
        double priceMin = 0, priceMax = Double.MAX_VALUE, couponMin = 0;
        boolean couponOnly;
        String sort = "default";
        int page = 1, size = PAGE_SIZE;
    }

    /** Sort codes of the search screen's default tab (and most lists) ... */
    static final String[] SORT_A = {"default", "price", "-price", "newest", "-sales", "-commission", "-coupon", "sales",
            "commission", "newest", "-sales", "-sales"};
    /** ... and of the platform tabs 1-3 (filter endpoints). */
    static final String[] SORT_B = {"default", "-sales", "-sales", "sales", "price", "-price", "-commission", "commission",
            "newest"};

    /** Sort codes of the PDD lists' sort_type. */
    static final String[] SORT_PDD = {"default", "commission", "-commission", "price", "-price", "-commission", "-sales"};

    static Query query(Req r, String[] sorts) {
        Query q = new Query();
        q.keyword = r.s("keyword", r.s("keywords", r.s("title")));
        q.cid = r.s("cid");
        if ("0".equals(q.cid) || "all".equals(q.cid)) q.cid = "";
        q.priceMin = r.d("price_min", r.d("start", 0));
        q.priceMax = r.d("price_max", r.d("end", Double.MAX_VALUE));
        if (q.priceMax <= 0) q.priceMax = Double.MAX_VALUE;
        if (!r.s("range_list").isEmpty()) { // [{"range_id":1,"range_from":0,"range_to":100}]
            try {
                com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(r.s("range_list")).getAsJsonArray().get(0).getAsJsonObject();
                q.priceMin = o.get("range_from").getAsDouble();
                q.priceMax = o.get("range_to").getAsDouble();
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("range_list: " + r.s("range_list"));
            }
        }
        q.couponMin = r.d("coupon_min", 0);
        q.couponOnly = "1".equals(r.s("isCoupon"));
        int sort = r.i("sort", r.i("sort_type", r.i("order", 0)));
        q.sort = sort >= 0 && sort < sorts.length ? sorts[sort] : "default";
        int page = r.i("page", 0);
        if (page <= 0) page = r.i("min_id", 1);
        q.page = Math.max(1, page);
        return q;
    }

    /** A list's type: a platform (11 covers Tmall too) or a home channel (hdk_*). */
    static void channel(Query q, String type) {
        if (PLATFORM_NAMES.containsKey(type)) q.platform = type.equals("11") ? "11,12" : type;
        else if (type.equals("hdk_9") || type.equals("9")) q.platform = "12"; // Tmall (the Tmall screen sends type 9)
        else if (type.equals("hdk_2") || type.equals("2")) q.priceMax = Math.min(q.priceMax, 9.9); // 9.9 yuan (the channel page sends type 2)
        else if (type.equals("hdk_4") || type.equals("4")) q.couponMin = Math.max(q.couponMin, 10); // big coupons
        else if (type.equals("hdk_1") && q.sort.equals("default")) q.sort = "newest";
        else if (type.equals("hdk_5") && q.sort.equals("default")) q.sort = "-sales";
    }

    static boolean matches(Goods g, Query q) {
        if (!q.cid.isEmpty() && !q.cid.equals(String.valueOf(g.cid))) return false;
        if (!q.platform.isEmpty() && !q.platform.contains(g.type)) return false;
        if (!q.keyword.isEmpty()) {
            for (String w : q.keyword.toLowerCase(Locale.ROOT).split("\\s+"))
                if (!w.isEmpty() && !g.title.toLowerCase(Locale.ROOT).contains(w) && !g.originId.equals(w)) return false;
        }
        double fp = g.finalPrice();
        if (fp < q.priceMin || fp > q.priceMax) return false;
        if (q.couponOnly && g.coupon <= 0) return false;
        return g.coupon >= q.couponMin;
    }

    static Comparator<Goods> order(String sort) {
        boolean desc = sort.startsWith("-");
        String key = desc ? sort.substring(1) : sort;
        Comparator<Goods> c;
        switch (key) {
            case "price": c = Comparator.comparingDouble(Goods::finalPrice); break;
            case "sales": c = Comparator.comparingInt(g -> g.volume); break;
            case "commission": c = Comparator.comparingDouble(Goods::commission); break;
            case "coupon": c = Comparator.comparingDouble(g -> g.coupon); break;
            case "newest": c = Comparator.comparingLong((Goods g) -> g.created).reversed(); break;
            default: c = Comparator.comparingDouble((Goods g) -> g.volume * Math.max(1, g.coupon)).reversed(); // popularity
        }
        return (desc ? c.reversed() : c).thenComparingInt(g -> g.id);
    }

    /** The filtered, sorted list (all pages). */
    static List<Goods> find(Store s, Query q) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : s.goods) if (matches(g, q)) out.add(g);
        out.sort(order(q.sort));
        return out;
    }

    static List<Map<String, Object>> page(Store s, Req r, Query q) {
        List<Goods> all = find(s, q);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (q.page - 1) * q.size; i < all.size() && i < q.page * q.size; i++) out.add(item(s, r, all.get(i)));
        return out;
    }

    /** {goodsList, data, min_id, page, total}: min_id is the next page's cursor. */
    static Map<String, Object> paged(Store s, Req r, Query q) {
        List<Map<String, Object>> list = page(s, r, q);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goodsList", list);
        m.put("data", list);
        m.put("min_id", String.valueOf(q.page + 1));
        m.put("page", String.valueOf(q.page + 1));
        m.put("total", String.valueOf(find(s, q).size()));
        return m;
    }

    /** A goods item with every field the lists and detail pages read (both schemas). */
    static Map<String, Object> item(Store s, Req r, Goods g) {
        Map<String, Object> m = new LinkedHashMap<>();
        String thumb = r.img("goods-" + g.id);
        double fp = g.finalPrice(), com = g.commission();
        Store.User u = r.optUser();
        double share = Store.LEVEL_SHARE[u == null ? 0 : Math.min(u.lv, 2)];
        String detail = r.base + "/h5/goods?id=" + g.originId;
        m.put("id", String.valueOf(g.id));
        m.put("origin_id", g.originId);
        m.put("item_id", g.originId);
        m.put("product_id", g.originId);
        m.put("goods_id", g.originId);
        m.put("type", g.type);
        m.put("platform", PLATFORM_NAMES.get(g.type));
        m.put("cid", String.valueOf(g.cid));
        m.put("title", g.title);
        m.put("short_title", g.title.replace("精选", ""));
        m.put("thumb", thumb);
        m.put("good_image", thumb);
        m.put("pict_url", thumb);
        m.put("small_images", Arrays.asList(thumb, r.img("goods-" + g.id + "-2"), r.img("goods-" + g.id + "-3")));
        m.put("img", m.get("small_images"));
        m.put("goodsDetailPictures", Arrays.asList(r.img("detail-" + g.id + "-1"), r.img("detail-" + g.id + "-2")));
        m.put("description", g.title + "，" + g.shop + "发货，品质保证。");
        m.put("desc", m.get("description"));
        m.put("shop", map("title", g.shop, "name", g.shop, "desc", "4.9", "serv", "4.8", "lgst", "4.7")); // the detail pages and adapters read it as a map
        m.put("shop_title", g.shop);
        m.put("shop_logo", r.img(g.shopLogo));
        m.put("volume", String.valueOf(g.volume));
        m.put("sales_num", String.valueOf(g.volume));
        m.put("origin_price", money(g.price));
        m.put("zk_final_price", money(g.zk));
        m.put("coupon_money", money(g.coupon));
        m.put("coupon_price", money(fp));
        m.put("discount", String.format(Locale.ROOT, "%.1f", fp * 10 / g.price));
        m.put("coupon_url", detail + "&coupon=1");
        m.put("web_coupon_url", detail + "&coupon=1");
        m.put("coupon_start_at", s.day(g.couponStart * 1000));
        m.put("coupon_end_at", s.day(g.couponEnd * 1000));
        m.put("couponnum", String.valueOf(g.couponTotal));
        m.put("couponreceive", String.valueOf(g.couponTotal - g.couponLeft));
        m.put("commission_rate", money(g.rate));
        m.put("commission_money", money(com));
        m.put("level_commission_money", money(com * share));
        m.put("level_name", u == null ? Store.LEVEL_NAMES[0] : Store.LEVEL_NAMES[Math.min(u.lv, 2)]);
        m.put("tbk_pwd", "￥" + Integer.toString(g.id * 104729 % 1679616 + 46656, 36).toUpperCase() + "￥");
        m.put("rid", "");
        m.put("pid", u == null ? "" : "p_" + u.uid); // the user's promotion position (empty when not logged in: the app asks to authorise)
        m.put("oauth_url", r.base + "/h5/auth");
        m.put("web_oauth_url", r.base + "/h5/auth");
        m.put("item_url", detail);
        m.put("appUrl", detail);
        if ("55".equals(g.type)) m.put("url", map("url", detail + "&coupon=1", "appUrl", detail)); // Vipshop links: the detail and share pages read a map
        m.put("serv", "4.8");
        m.put("lgst", "4.7");
        m.put("desc_score", "4.9");
        m.put("created_at", String.valueOf(g.created));
        m.put("collectStatus", u != null && u.favourites.contains(g.originId) ? "1" : "0");
        // the HDK-style names of the same item (HotSaleAdapter, SearchResultListAdapter2)
        m.put("itemid", g.originId);
        m.put("itemtitle", g.title);
        m.put("itemshorttitle", m.get("short_title"));
        m.put("itemdesc", m.get("description"));
        m.put("itempic", thumb);
        m.put("itemprice", money(g.zk));
        m.put("itemendprice", money(fp));
        m.put("itemsale", String.valueOf(g.volume));
        m.put("couponmoney", money(g.coupon));
        m.put("tkmoney", money(com * share));
        m.put("shoptype", "12".equals(g.type) ? "B" : "C");
        return m;
    }

    /** A goods by its origin_id (and, where the request names one, its platform). */
    static Goods need(Store s, String id) throws Refused {
        return need(s, id, "");
    }

    static Goods need(Store s, String id, String platform) throws Refused {
        Goods g = s.goods(id);
        if (g == null || !g.originId.equals(id.trim())) throw new Refused("商品不存在或已下架");
        if (!platform.isEmpty() && !g.type.equals(platform) && !(platform.equals("11") && g.type.equals("12"))) // 11 covers Tmall
            throw new Refused("商品不存在或已下架");
        return g;
    }

    static Map<String, Object> detail(Store s, Req r, Goods g) {
        Store.User u = r.optUser();
        if (u != null) {
            u.footprints.remove(g.originId);
            u.footprints.add(g.originId);
        }
        return item(s, r, g);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static void register(final Store s) {
        // lists that answer {goodsList, data, min_id}
        for (String name : new String[]{"goodsListUrl", "categoryGoodsUrl", "categorySortedUrl", "searchByOrderUrl",
                "goodsByTypeUrl", "priceHourUrl"}) {
            route(name, r -> {
                Query q = query(r, SORT_A);
                channel(q, r.s("type"));
                if (name.equals("goodsByTypeUrl") || name.equals("priceHourUrl")) q.sort = "-sales"; // rankings
                // the free-shipping, hot-sale and picture-cube lists are Taobao lists (their cells open the Taobao detail)
                if (name.equals("searchByOrderUrl") || name.equals("goodsByTypeUrl") || name.equals("categoryGoodsUrl")) q.platform = "11,12";
                return paged(s, r, q);
            });
        }
        // lists that answer the goods list itself
        for (String name : new String[]{"searchGoodsUrl", "searchByKeywordUrl", "pageOnlyUrl", "recommendedUrl",
                "topListUrl", "searchByTitleUrl", "collectionListUrl", "itemCollectUrl", "deviceConfigUrl"}) {
            route(name, r -> {
                Query q = query(r, SORT_A);
                if (name.equals("searchGoodsUrl")) { // the JD channel; its sort 8 is the "real-time hot" ranking
                    q.platform = "21";
                    if (r.i("sort", 0) == 8) q.sort = "-sales";
                } else channel(q, r.s("type"));
                if (name.equals("topListUrl")) {
                    q.sort = "-sales";
                    if (r.s("type").isEmpty()) q.platform = "11,12"; // 猜你喜欢: its rows open the Taobao detail
                }
                if (name.equals("searchByTitleUrl")) { // price comparison: the same product on every platform, cheapest first
                    String[] words = q.keyword.split(" ");
                    q.keyword = words.length > 1 ? words[1] : q.keyword;
                    q.platform = "";
                    q.sort = "price";
                }
                if (name.equals("itemCollectUrl")) { // goods like the given one
                    Goods g = need(s, r.s("item_id"));
                    q.cid = String.valueOf(g.cid);
                    q.keyword = "";
                }
                return page(s, r, q);
            });
        }
        // the search screen's platform tabs: 0 and 1 Taobao/Tmall, 2 JD, 3 PDD, 4 Vipshop
        String[][] tabs = {{"filterDefaultUrl", "11,12"}, {"couponSearchUrl", "11,12"}, {"searchUrl", "11,12"},
                {"filterSalesUrl", "21"}, {"filterPriceUrl", "31"}, {"filterRangeUrl", "55"}};
        for (final String[] tab : tabs) {
            route(tab[0], r -> {
                Query q = query(r, tab[0].equals("filterDefaultUrl") || tab[0].equals("filterRangeUrl") ? SORT_A : SORT_B);
                q.platform = tab[1];
                if (!r.s("sort_type").isEmpty()) q.sort = SORT_PDD[Math.max(0, Math.min(SORT_PDD.length - 1, r.i("sort_type", 0)))];
                if (!r.s("fieldName").isEmpty()) { // fieldName 1 default, 2 price, 3 commission, 4 sales; order 1/0
                    String[] field = {"default", "default", "price", "commission", "sales"};
                    String f = field[Math.max(0, Math.min(4, r.i("fieldName", 1)))];
                    boolean one = "1".equals(r.s("order"));
                    q.sort = f.equals("default") ? f : (f.equals("sales") ? one : !one) ? f : "-" + f;
                }
                return page(s, r, q);
            });
        }
        route("sortedPageUrl", r -> { // the PDD ranking: data{data[], page}
            Query q = query(r, new String[]{"default", "-sales", "-commission", "price", "-sales"});
            q.platform = "31";
            return paged(s, r, q);
        });
        route("categoriesUrl", r -> categories(s, r));
        route("byCidUrl", r -> map("category", categories(s, r), "img", Arrays.asList(r.img("cate-banner-" + r.s("cid")) + "?w=750&h=300"))); // the banner reads picture URLs
        route("typeBannersUrl", r -> { // the channel tabs of the home pager and the platform pages: the categories
            List<Object> out = new ArrayList<>();
            for (String[] c : s.categories) out.add(map("from_cid", c[0], "title", c[1], "cid", c[0], "img", r.img("cate-" + c[0])));
            return out;
        });
        route("typeListUrl", r -> Arrays.asList(r.img("topic-" + r.s("type") + "-top"), r.img("topic-" + r.s("type") + "-2"))); // topic page header images
        route("bannersUrl", r -> banners(r, "share", 3));

        // details
        route("itemRecordUrl", r -> detail(s, r, need(s, r.s("item_id"))));
        route("itemInfoLUrl", r -> detail(s, r, need(s, r.s("item_id"))));
        route("itemInfoMUrl", r -> detail(s, r, need(s, r.s("item_id"))));
        route("itemInfoWUrl", r -> detail(s, r, need(s, r.s("item_id"))));
        route("itemByIdUrl", r -> detail(s, r, need(s, r.s("id"))));
        route("itemCouponUrl", r -> detail(s, r, need(s, r.s("num_iid"))));
        route("itemByKeywordsUrl", r -> detail(s, r, need(s, r.s("keywords", r.s("id")))));
        route("goodsRelationUrl", r -> Collections.singletonList(detail(s, r, need(s, r.s("goods_id"), r.s("from_id")))));
        route("shopGoodsUrl", r -> {
            Query q = new Query();
            q.keyword = r.s("title");
            List<Goods> l = find(s, q);
            for (Goods g : l) if (g.shop.equals(r.s("shop"))) return item(s, r, g);
            if (l.isEmpty()) throw new Refused("没有找到这件商品");
            return item(s, r, l.get(0));
        });
        route("shopItemUrl", r -> {
            Goods g = need(s, r.s("item_id"));
            return map("shopName", g.shop, "shop_title", g.shop, "shopIcon", r.img(g.shopLogo), "pic", r.img(g.shopLogo),
                    "desc", "4.9", "serv", "4.8", "post", "4.7", "creditLevel", "5", "taoShopUrl", r.base + "/h5/shop?name=" + g.shop,
                    "url", r.base + "/h5/shop?name=" + g.shop, // and where the Taobao detail fetches its reviews, detail pictures and seller
                    "rateUrl", r.base + "/goodsRates?callback=jsonpRates&item_id=" + g.originId, "goodsUrl", r.base + "/goodsPages?item_id=" + g.originId,
                    "shopInfoUrl", r.base + "/goodsSeller?item_id=" + g.originId);
        });
        route("goodsRates", r -> { // the reviews: {url, rate{totalCount, rateList}}
            Goods g = need(s, r.s("item_id"));
            return map("url", r.base + "/h5/goods?id=" + g.originId, "rate", rates(s, r, g));
        });
        route("goodsPages", r -> { // the detail pictures, as the pages' markup
            List<Object> pages = new ArrayList<>();
            for (Object img : (List<?>) item(s, r, need(s, r.s("item_id"))).get("goodsDetailPictures")) pages.add("<img>" + img + "</img>");
            return map("wdescContent", map("pages", pages));
        });
        route("goodsSeller", r -> { // the seller with its scores (protocol-relative icon, shop link without scheme), and the reviews
            Goods g = need(s, r.s("item_id"));
            @SuppressWarnings("unchecked") Map<String, Object> shop = (Map<String, Object>) item(s, r, g).get("shop");
            Map<String, Object> seller = map("shopName", g.shop, "shopIcon", r.img(g.shopLogo).replaceFirst("^https?:", ""),
                    "taoShopUrl", (r.base + "/h5/shop?name=" + g.shop).replaceFirst("^https?://", ""),
                    "evaluates", Arrays.asList(map("title", "宝贝描述", "score", shop.get("desc")), map("title", "卖家服务", "score", shop.get("serv")),
                            map("title", "物流服务", "score", shop.get("lgst"))));
            return map("url", r.base + "/h5/shop?name=" + g.shop, "seller", seller, "rate", rates(s, r, g));
        });
        route("itemStatsUrl", r -> {
            Goods g = need(s, r.s("item_id"));
            return map("shop", g.shop, "url", r.base + "/h5/shop?name=" + g.shop, "volume", String.valueOf(g.volume));
        });
        route("favoritesUrl", r -> { // commission split shown on the detail pages
            Store.User u = r.optUser();
            double share = Store.LEVEL_SHARE[u == null ? 0 : Math.min(u.lv, 2)];
            return map("base", money(share), "platform", money((1 - share) / 2), // fractions of the commission
                    "title", u == null ? Store.LEVEL_NAMES[0] : Store.LEVEL_NAMES[Math.min(u.lv, 2)],
                    "rateUrl", "", "goodsUrl", "", "shopInfoUrl", "");
        });
        route("couponRequestUrl", r -> {
            r.user();
            Goods g = need(s, r.s("item_id"));
            return map("shortURL", r.base + "/h5/goods?id=" + g.originId + "&coupon=1", "url", r.base + "/h5/goods?id=" + g.originId);
        });
        route("commissionUrl", r -> { // status 1: collect toggle; 2: a click after the link was made
            Store.User u = r.user();
            String id = r.need("origin_id", "缺少商品");
            if ("1".equals(r.s("status"))) {
                if (!u.favourites.remove(id)) u.favourites.add(id);
            }
            return map("collectStatus", u.favourites.contains(id) ? "1" : "0");
        });
        route("fromUrl", r -> clipboard(s, r, r.s("url")));
        route("tokenInfoUrl", r -> { // Taobao authorisation is on; if_auth_taobao 1 = still to do (the Taobao SDK never completes it here)
            r.user();
            return map("if_open", "1", "if_auth_taobao", "1", "oauthUrl", r.base + "/h5/auth");
        });
        route("itemDetailUrl", r -> {
            if (r.optUser() == null) throw new Refused("请先登录");
            return map("activity_link", r.base + "/h5/activity?id=" + r.s("id"), "koubei", "0");
        });
        for (String name : new String[]{"themeGoodsUrl", "resourceByTypeUrl", "resourceListUrl"}) {
            route(name, r -> {
                if (r.optUser() == null) throw new Refused("请先登录");
                String id = r.s("theme_id", r.s("resource_type")).replaceAll("[\\[\\]]", "");
                return map("url", r.base + "/h5/" + name.replace("Url", "") + "?id=" + id);
            });
        }
        route("activeGoodsUrl", r -> { // the free-order page of one goods
            r.user();
            Goods g = need(s, r.need("active_id", "缺少活动"));
            return map("url", r.base + "/h5/newFree?id=" + g.originId, "goods", item(s, r, g));
        });
        route("homeBannerUrl", r -> map("mt_url", r.base + "/h5/meituan"));
        route("splashUrl", r -> map("url", r.img("splash")));
        route("noticesUrl", r -> { // the sold counter of the hot-list block
            long sold = 0;
            for (Goods g : s.goods) sold += g.volume;
            for (Store.User u : s.users) sold += u.orders.size();
            return map("num", String.valueOf(sold), "title", "今日爆款");
        });
        route("dailyGoodsUrl", r -> {
            List<Object> out = new ArrayList<>();
            for (String w : hotWords(s)) out.add(map("keyword", w));
            return out;
        });
        route("weeklyGoodsUrl", r -> map("keywords", ApiServer.GSON.toJson(hotWords(s)), "shoptype", "B"));
        route("ordersUrl", r -> { // the video-goods categories
            List<Object> out = new ArrayList<>();
            for (String[] c : s.categories) out.add(map("cid", c[0], "type", c[0], "title", c[1], "name", c[1], "img", r.img("cate-" + c[0])));
            return out;
        });
        route("messagesUrl", r -> { // the free-order page (open to guests): goods whose coupon covers nearly all the price, and red packets
            List<Object> free = new ArrayList<>();
            for (Goods g : find(s, sortedBy("price")))
                if (free.size() < 10 && g.coupon > 0 && g.finalPrice() <= 10) {
                    Map<String, Object> m = item(s, r, g);
                    m.put("active_id", g.originId);
                    // the zero-purchase cards: price after discount, the red packet that covers it, coupon amount, stock
                    m.put("price", money(g.price));
                    m.put("zk_price", money(g.finalPrice()));
                    m.put("free_money", money(g.finalPrice()));
                    m.put("coupon_price", money(g.coupon));
                    m.put("img", m.get("thumb"));
                    m.put("num", String.valueOf(g.couponLeft));
                    m.put("number", String.valueOf(g.couponTotal));
                    free.add(m);
                }
            List<Object> packets = new ArrayList<>();
            for (int amount : new int[]{5, 10, 20}) {
                Map<String, Object> p = map("title", amount + "元购物红包", "amount", money(amount), "thumb", r.img("hongbao-" + amount), "rid", "hb" + amount,
                        "oauth_url", r.base + "/h5/auth", "send_url", r.base + "/h5/hongbao?amount=" + amount);
                // the list card of a packet: the cheapest goods it takes money off (price, after the packet, coupon, stock)
                for (Goods g : find(s, sortedBy("price")))
                    if (g.finalPrice() > amount * 2) {
                        p.putAll(map("img", r.img("hongbao-" + amount), "price", money(g.price), "zk_price", money(g.finalPrice()),
                                "free_money", money(amount), "coupon_price", money(g.coupon), "num", String.valueOf(g.couponLeft),
                                "number", String.valueOf(g.couponTotal)));
                        break;
                    }
                packets.add(p);
            }
            return map("img", r.img("newfree-top"), "free", free, "hongbao", packets);
        });
        route("couponListUrl", r -> {
            r.user();
            Query q = new Query();
            q.couponMin = 20;
            q.sort = "-coupon";
            return page(s, r, q);
        });
    }

    /**
     * Endpoints of Api methods that the first commit calls but does not define (api.md section 8);
     * named after what they fetch, for the ApiEndpoints fields of those methods.
     */
    static void registerMissing(final Store s) {
        route("guideImages", r -> Arrays.asList(r.img("guide-1"), r.img("guide-2"), r.img("guide-3")));
        route("tiktokGoodsUrl", r -> { // video goods of a category: the best sellers
            Query q = query(r, SORT_A);
            q.sort = "-sales";
            q.size = 10; // the list hands the feed a goods' place within its page as position % 10
            Map<String, Object> m = paged(s, r, q);
            for (Object o : (List<?>) m.get("data")) { // the video's plays, in units of 10,000 (shown with "万"): about fifty per sale
                @SuppressWarnings("unchecked") Map<String, Object> g = (Map<String, Object>) o;
                int plays = Integer.parseInt((String) g.get("volume")) * 50 + Integer.parseInt((String) g.get("id")) % 50;
                g.put("video_play_count", String.format(Locale.ROOT, "%.1f", plays / 10000.0));
                g.put("video_url", r.base + "/video/" + g.get("origin_id") + ".mp4");
            }
            return m;
        });
        route("miaoshaGoodsUrl", r -> slot(s, r, r.s("slot", r.s("time"))));
        route("limitedTimeGoodsUrl", r -> slot(s, r, r.s("time", r.s("slot"))));
        route("classifyGoodsUrl", r -> { // the brands (shops) of the category at tab position "type" of the classify page, with their best sellers
            int i = r.i("type", 0);
            if (i < 0 || i >= s.categories.size()) throw new Refused("分类不存在");
            String cid = s.categories.get(i)[0];
            List<Object> out = new ArrayList<>();
            for (String shop : Accounts.page(shops(s, cid), r.i("page", 1), PAGE_SIZE)) {
                List<Object> items = new ArrayList<>();
                for (Goods g : find(s, sortedBy("-sales")))
                    if (g.shop.equals(shop) && String.valueOf(g.cid).equals(cid) && items.size() < 3) items.add(item(s, r, g));
                out.add(map("id", shop, "fq_brand_name", shop, "brand_logo", r.img("brand-" + shop.hashCode()), "item", items));
            }
            return out;
        });
        route("elemaInfoUrl", r -> {
            r.user();
            return map("activity_link", r.base + "/h5/elema", "kouling", "￥ELEMA" + r.user().inviteCode + "￥", "url", r.base + "/h5/elema",
                    "content", "饿了么外卖红包，每天可领", "img", r.img("elema"));
        });
        route("classifyList", r -> { // brand categories, the "超级大牌" group holding the brands
            List<Object> groups = new ArrayList<>();
            for (String[] c : s.categories) {
                List<Object> brands = new ArrayList<>();
                for (String shop : shops(s, c[0]))
                    brands.add(map("id", shop, "name", shop, "title", shop, "fq_brand_name", shop, "img", r.img("brand-" + shop.hashCode()),
                            "brand_logo", r.img("brand-" + shop.hashCode()), "url", r.base + "/h5/shop?name=" + shop));
                groups.add(map("id", c[0], "cid", c[0], "name", c[1], "title", c[1], "data", brands));
            }
            return Arrays.asList(map("title", "超级大牌", "result", groups), map("title", "分类", "result", categories(s, r)));
        });
        route("brandDetail", r -> { // a brand is a shop: its goods, best sellers first
            String shop = r.need("id", "缺少品牌");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Goods g : find(s, sortedBy("-sales"))) if (g.shop.equals(shop) && items.size() < 40) items.add(item(s, r, g));
            if (items.isEmpty()) throw new Refused("品牌不存在");
            return map("fq_brand_name", shop, "introduce", shop + "：官方正品，热销好物。", "inside_logo", r.img("brand-" + shop.hashCode()),
                    "shopUrl", r.base + "/h5/shop?name=" + shop, "type", items.get(0).get("type"), "items", items);
        });
    }

    /** A goods' reviews: about one a 20 sales, the first three written by the users in turn (pictures protocol-relative). */
    static Map<String, Object> rates(Store s, Req r, Goods g) {
        List<Object> list = new ArrayList<>();
        String word = g.title.split(" ").length > 1 ? g.title.split(" ")[1] : g.title;
        int total = g.volume / 20;
        for (int k = 0; k < Math.min(3, total) && !s.users.isEmpty(); k++) {
            Store.User u = s.users.get((g.id + k) % s.users.size());
            list.add(map("userName", Content.mask(u.nickname), "headPic", r.img("avatar-" + u.uid).replaceFirst("^https?:", ""),
                    "content", "收到了，" + word + "和描述一致，" + g.shop + "发货很快。", "dateTime", s.day((g.created + (k + 1) * 86400L) * 1000),
                    "skuInfo", "款式：" + word, "images", Arrays.asList(r.img("goods-" + g.id).replaceFirst("^https?:", ""))));
        }
        return map("totalCount", String.valueOf(total), "rateList", list);
    }

    /** The shops selling goods of a category. */
    static List<String> shops(Store s, String cid) {
        List<String> out = new ArrayList<>();
        for (Goods g : s.goods) if (String.valueOf(g.cid).equals(cid) && !out.contains(g.shop)) out.add(g.shop);
        return out;
    }

    static Query sortedBy(String sort) {
        Query q = new Query();
        q.sort = sort;
        return q;
    }

    /** Flash-sale goods of a time slot: a slice of the discounted goods that moves with the slot. */
    static List<Map<String, Object>> slot(Store s, Req r, String slotName) {
        int slot = Math.floorMod(slotName.hashCode(), 5);
        Query q = new Query();
        q.couponMin = 1;
        q.sort = "-coupon";
        q.platform = "11,12,21,31"; // the flash-sale cells open the Taobao, JD and PDD details only
        List<Goods> all = find(s, q);
        List<Goods> mine = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) if (i % 5 == slot) mine.add(all.get(i));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Goods g : Accounts.page(mine, r.i("page", 1), PAGE_SIZE)) out.add(item(s, r, g));
        return out;
    }

    static List<Object> categories(Store s, Req r) {
        List<Object> out = new ArrayList<>();
        for (String[] c : s.categories) {
            int total = 0;
            for (Goods g : s.goods) if (String.valueOf(g.cid).equals(c[0])) total++;
            out.add(map("id", c[0], "cid", c[0], "title", c[1], "name", c[1], "img", r.img("cate-" + c[0]),
                    "total", String.valueOf(total)));
        }
        return out;
    }

    static List<Object> banners(Req r, String key, int n) {
        List<Object> out = new ArrayList<>();
        for (int i = 1; i <= n; i++)
            out.add(map("img", r.img("banner-" + key + "-" + i), "img_url", r.img("banner-" + key + "-" + i), "title", "活动" + i,
                    "link", link("/list?cid=" + i, "活动" + i, "")));
        return out;
    }

    static Map<String, Object> link(String url, String label, String type) {
        return map("url", url, "label", label, "type", type);
    }

    /** The titles' words of the best-selling goods, as hot search words. */
    static List<String> hotWords(Store s) {
        List<Goods> l = new ArrayList<>(s.goods);
        l.sort(order("-sales"));
        List<String> out = new ArrayList<>();
        for (Goods g : l) {
            String[] w = g.title.split(" ");
            if (w.length > 1 && !out.contains(w[1])) out.add(w[1]);
            if (out.size() == 10) break;
        }
        return out;
    }

    /** The clipboard lookup: a goods id or title in the text shows the goods; a platform link jumps there. */
    static Object clipboard(Store s, Req r, String text) {
        Goods found = null;
        for (Goods g : s.goods) if (text.contains(g.originId) || (text.length() >= 4 && g.title.contains(text.trim()))) found = g;
        if (found != null) {
            Map<String, Object> g = item(s, r, found);
            g.put("goods_type", found.type.equals("31") ? "1" : found.type.equals("21") ? "3" : "2");
            return map("goods_detail", g, "goods_type", g.get("goods_type"), "url", "");
        }
        String t = text.contains("jd.com") ? "3" : text.contains("yangkeduo") || text.contains("pinduoduo") ? "1"
                : text.contains("taobao") || text.contains("tmall") ? "2" : "";
        if (!t.isEmpty()) return map("goods_detail", map("goods_type", "0"), "goods_type", t, "url", text.trim());
        return map("goods_detail", map("goods_type", "-1"), "goods_type", "-1", "url", "");
    }
}
