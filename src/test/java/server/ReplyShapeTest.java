package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The replies in the shapes the app's screens read them. */
public class ReplyShapeTest {
    @Test
    public void collectedGoodsComeBackAsTheFavouritesList() throws Exception {
        String token = ServerClient.newUser("13700137001");
        String first = ServerClient.post("goodsListUrl", null, "page", "1").getAsJsonObject("data").getAsJsonArray("goodsList")
                .get(0).getAsJsonObject().get("origin_id").getAsString();
        ServerClient.post("commissionUrl", token, "origin_id", first, "status", "1");
        JsonArray l = ServerClient.post("statusList", token, "status", "1", "page", "1").getAsJsonArray("data");
        assertEquals(1, l.size());
        assertEquals(first, l.get(0).getAsJsonObject().get("origin_id").getAsString());
        assertEquals("4.8", l.get(0).getAsJsonObject().getAsJsonObject("shop").get("serv").getAsString());
    }

    @Test
    public void aNewUserSeesTheFirstLevelCodeWithFansAndOrderTargets() throws Exception {
        String token = ServerClient.newUser("13700137002");
        JsonObject d = ServerClient.post("certificate", token).getAsJsonObject("data");
        assertEquals("1697", d.get("lv").getAsString());
        JsonObject up = d.getAsJsonObject("up_info");
        assertEquals("0", up.get("fans_nums").getAsString());
        assertEquals("10", up.get("need_order_nums").getAsString());
    }

    @Test
    public void classifyTabsListBrandsWithTheirOwnGoods() throws Exception {
        JsonArray brands = ServerClient.post("classifyGoodsUrl", null, "type", "0", "page", "1").getAsJsonArray("data");
        assertTrue(brands.size() > 0);
        for (JsonElement e : brands) {
            JsonObject b = e.getAsJsonObject();
            for (JsonElement g : b.getAsJsonArray("item"))
                assertEquals(b.get("fq_brand_name").getAsString(), g.getAsJsonObject().getAsJsonObject("shop").get("title").getAsString());
        }
    }

    @Test
    public void theFuelSignInGivesAnAuthCodeOnlyToAKnownMobile() throws Exception {
        String sign = "0123456789abcdef0123456789abcdef";
        JsonObject ok = ServerClient.post("teamOilAuth", null, "platformId", "1", "phone", "13800138000", "app_key", "k",
                "timestamp", "1700000000000", "sign", sign);
        assertEquals(0, ok.get("code").getAsInt());
        assertFalse(ok.get("result").getAsString().isEmpty());
        JsonObject unknown = ServerClient.post("teamOilAuth", null, "platformId", "1", "phone", "13000000000", "app_key", "k",
                "timestamp", "1700000000000", "sign", sign);
        assertEquals(2, unknown.get("code").getAsInt());
        assertEquals("", unknown.get("result").getAsString());
    }

    @Test
    public void feedPostsNameTheNextPageAndPagesDoNotOverlap() throws Exception {
        JsonArray p1 = ServerClient.post("feedList", null, "page", "1", "fcid", "1498", "cid", "all").getAsJsonArray("data");
        assertTrue(p1.size() > 0);
        assertEquals("2", p1.get(0).getAsJsonObject().get("min_id").getAsString());
        Set<String> ids = new HashSet<>();
        for (JsonElement e : p1) ids.add(e.getAsJsonObject().get("goods_id").getAsString());
        for (JsonElement e : ServerClient.post("feedList", null, "page", "2", "fcid", "1498", "cid", "all").getAsJsonArray("data"))
            assertTrue(ids.add(e.getAsJsonObject().get("goods_id").getAsString()));
    }
}
