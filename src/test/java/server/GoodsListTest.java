package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsListTest {
    static JsonArray list(JsonObject reply) {
        return reply.getAsJsonObject("data").getAsJsonArray("goodsList");
    }

    @Test
    public void pagesDoNotOverlapAndMinIdPointsAtTheNextPage() throws Exception {
        JsonObject p1 = ServerClient.post("goodsListUrl", null, "page", "1", "sort", "0");
        assertEquals("2", p1.getAsJsonObject("data").get("min_id").getAsString());
        JsonArray p2 = list(ServerClient.post("goodsListUrl", null, "min_id", "2", "sort", "0"));
        Set<String> ids = new HashSet<>();
        for (JsonElement e : list(p1)) ids.add(e.getAsJsonObject().get("origin_id").getAsString());
        for (JsonElement e : p2) assertTrue(ids.add(e.getAsJsonObject().get("origin_id").getAsString()));
        assertEquals(2 * Catalog.PAGE_SIZE, ids.size());
    }

    @Test
    public void filtersAndSortsByPrice() throws Exception {
        JsonArray l = list(ServerClient.post("goodsListUrl", null, "cid", "5", "price_min", "50", "price_max", "300", "sort", "1", "page", "1"));
        assertTrue(l.size() > 1);
        double last = 0;
        for (JsonElement e : l) {
            JsonObject g = e.getAsJsonObject();
            double price = g.get("coupon_price").getAsDouble();
            assertEquals("5", g.get("cid").getAsString());
            assertTrue(price >= 50 && price <= 300 && price >= last);
            last = price;
        }
    }

    @Test
    public void searchMatchesTheKeywordInTitlesOnThePlatformTab() throws Exception {
        JsonArray l = ServerClient.post("filterSalesUrl", null, "keyword", "耳机", "sort", "2", "page", "1").getAsJsonArray("data");
        assertTrue(l.size() > 0);
        int lastSales = Integer.MAX_VALUE;
        for (JsonElement e : l) {
            JsonObject g = e.getAsJsonObject();
            assertTrue(g.get("title").getAsString().contains("耳机"));
            assertEquals("21", g.get("type").getAsString());
            assertTrue(g.get("volume").getAsInt() <= lastSales);
            lastSales = g.get("volume").getAsInt();
        }
    }
}
