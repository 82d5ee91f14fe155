/*
 * Robolectric tests open the Taobao goods detail with a goods from the local server's type-11
 * list. The first checks the title and coupon price shown from the list's goods, the self-buy
 * saving and the favourite toggle, confirmed at the server. The second computes the commission
 * split from the server's level rates, follows the shop answer's seller address to read the first
 * review and score, and waits for each to show, along with the shop title and one picture row per
 * detail picture.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods detail (Taobao): the list's goods, the server's record of it, the favourite, the commission split, the shop and the pictures. */
@RunWith(RobolectricTestRunner.class)
public class ShopTaobaoInfoactivityTest {

    @Test
    public void showsTheGoodsAndCollectsIt() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13700000011");
        HashMap good = GoodsServer.goods("11");
        String id = String.valueOf(good.get("origin_id"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopTaobaoInfoactivity.class).putExtra("good", good);
        ShopTaobaoInfoactivity activity = AppRunner.launch(intent);
        assertTrue(((TextView) activity.findViewById(R.id.goodName)).getText().toString().contains(String.valueOf(good.get("title"))));
        assertEquals(String.valueOf(good.get("coupon_price")), ((TextView) activity.findViewById(R.id.shopinfo_jiage_x)).getText().toString());

        // The record (message 1) stores the commission rate, which the favourite needs.
        TextView collect = activity.findViewById(R.id._colletion_txt);
        // The answers are let in before the favourite label and the saving are read, so both show
        // their settled values.
        AppRunner.letAnswersArrive();
        assertEquals("收藏", collect.getText().toString());
        // The saving row repeats the list's commission_money after the "自购省¥" prefix.
        assertEquals("自购省¥" + good.get("commission_money"), ((TextView) activity.findViewById(R.id.zigou_zhuan)).getText().toString());

        activity.findViewById(R.id._colletion_layout).performClick();
        assertTrue("the server collected it", AppRunner.waitFor(() -> "已收藏".contentEquals(collect.getText()), 10000));
        // The server's record, read with status "2", must show collectStatus "1", so the tap
        // reached the server.
        HashMap state = (HashMap) GoodsServer.post("commissionUrl", token, "origin_id", id, "status", "2").get("data");
        assertEquals("1", state.get("collectStatus"));
    }

    /** The commission split of the user's level, the shop's scores, the first review and the detail pictures. */
    @Test
    @SuppressWarnings("unchecked")
    public void showsTheSplitTheShopTheFirstReviewAndThePictures() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13700000012");
        HashMap good = GoodsServer.goods("11");
        String id = String.valueOf(good.get("origin_id"));
        // The split answer holds the rates "base" and "platform" that are applied to the goods'
        // commission.
        HashMap split = (HashMap) GoodsServer.post("favoritesUrl", token).get("data");
        BigDecimal commission = new BigDecimal(String.valueOf(good.get("commission_money")));
        // Each rate times the commission is rounded half-up to 2 places, then printed as a double,
        // which drops trailing zeros: 0.5 × 3.27 = 1.635 gives "1.64", and 0.5 × 3.2 = 1.60 gives
        // "1.6".
        String own = "" + new BigDecimal(String.valueOf(split.get("base"))).multiply(commission).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String reward = "" + new BigDecimal(String.valueOf(split.get("platform"))).multiply(commission).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // the seller page the detail fetches, at the address the shop answer names
        String sellerUrl = String.valueOf(((HashMap) GoodsServer.post("shopItemUrl", token, "item_id", id).get("data")).get("shopInfoUrl"));
        // Only the last path segment of shopInfoUrl is used as the endpoint, so an address ending
        // "a/b/c" is posted as "c", with no token.
        HashMap seller = (HashMap) GoodsServer.post(sellerUrl.substring(sellerUrl.lastIndexOf('/') + 1), null).get("data");
        HashMap review = (HashMap) ((ArrayList) ((HashMap) seller.get("rate")).get("rateList")).get(0);
        // The expected score is the first entry of the seller's evaluates list.
        String score = String.valueOf(((HashMap) ((ArrayList) ((HashMap) seller.get("seller")).get("evaluates")).get(0)).get("score"));

        ShopTaobaoInfoactivity activity = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), ShopTaobaoInfoactivity.class).putExtra("good", good));
        TextView first = activity.findViewById(R.id.tv_commission_1);
        assertTrue("the split arrives: " + first.getText(), AppRunner.waitFor(() -> own.contentEquals(first.getText()), 10000));
        assertEquals(reward, ((TextView) activity.findViewById(R.id.tv_commission_2)).getText().toString());

        TextView content = activity.findViewById(R.id.pinglun_content);
        View reviews = activity.findViewById(R.id.ll_ok_pl_detail);
        TextView firstScore = activity.findViewById(R.id.score_1);
        // The review text, the review block's visibility and the first score are polled together,
        // since they come from the seller answer.
        assertTrue("the first review and the shop's scores show", AppRunner.waitFor(() -> String.valueOf(review.get("content")).contentEquals(content.getText())
                && reviews.getVisibility() == View.VISIBLE && score.contentEquals(firstScore.getText()), 10000));
        assertEquals(String.valueOf(good.get("shop_title")), ((TextView) activity.findViewById(R.id.shopName)).getText().toString());
        RecyclerView pictures = activity.findViewById(R.id.shopdetails_iamgee_list);
        // The adapter may be absent until the pictures bind, so it is checked for null before its
        // count is compared with the list's picture count.
        assertTrue("the detail pictures arrive", AppRunner.waitFor(() -> pictures.getAdapter() != null
                && pictures.getAdapter().getItemCount() == ((ArrayList) good.get("goodsDetailPictures")).size(), 10000));
    }
}
