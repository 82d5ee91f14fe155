/*
 * Shows a screen of tappable images in three groups, and each handled image opens an in-app route
 * through LinkRouter. onCreate inflates the layout, binds the annotated fields and the
 * onViewClicked handler through ButterKnife, then sets the title text. Each handled tap builds a
 * new Linked holding a route string with query parameters. It then passes that Linked, with this
 * activity, to LinkRouter.getInstance().openLink.
 */
package com.by.yuquan.app.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.component.model.Linked;

import app.config.LinkRouter;

/**
 * 购物排行榜
 */
public class ShoppingLeaderboardActivity extends BaseActivity {

    @BindView(R.id.iv_taobao)
    public ImageView ivTaobao;
    @BindView(R.id.iv_tb_0)
    public AppCompatImageView ivTb0;
    @BindView(R.id.iv_tb_1)
    public AppCompatImageView ivTb1;
    @BindView(R.id.iv_tb_2)
    public AppCompatImageView ivTb2;
    @BindView(R.id.iv_tb_3)
    public AppCompatImageView ivTb3;
    @BindView(R.id.iv_tb_4)
    public AppCompatImageView ivTb4;
    @BindView(R.id.iv_tb_5)
    public AppCompatImageView ivTb5;
    @BindView(R.id.iv_pdd_0)
    public AppCompatImageView ivPdd0;
    @BindView(R.id.iv_pdd_1)
    public AppCompatImageView ivPdd1;
    @BindView(R.id.iv_pdd_2)
    public AppCompatImageView ivPdd2;
    @BindView(R.id.iv_jd)
    public AppCompatImageView ivJd;
    @BindView(R.id.iv_jd_0)
    public AppCompatImageView ivJd0;
    @BindView(R.id.iv_jd_1)
    public AppCompatImageView ivJd1;
    @BindView(R.id.iv_jd_2)
    public AppCompatImageView ivJd2;


    /**
     * Holds the Linked most recently built by onViewClicked. Every handled tap replaces it, so it
     * carries no state from one tap to the next.
     */
    private Linked linked;



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shopping_leaderboard);

        // Binding must follow setContentView because the binding searches the window's decor view.
        // If it ran earlier, the first required lookup would find nothing and throw.
        ButterKnife.bind(this);

        setTitleText("购物排行榜");

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * All fourteen ids listed here get the same listener, so this one method receives every tap
     * and tells them apart only by the view id.
     */
    @OnClick({R.id.iv_taobao, R.id.iv_tb_0, R.id.iv_tb_1, R.id.iv_tb_2, R.id.iv_tb_3, R.id.iv_tb_4, R.id.iv_tb_5, R.id.iv_pdd_0, R.id.iv_pdd_1, R.id.iv_pdd_2, R.id.iv_jd, R.id.iv_jd_0, R.id.iv_jd_1, R.id.iv_jd_2,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // For example, a tap on iv_tb_0 builds the route /goods_tb with sort=10 and page=1.
            // iv_tb_2 and iv_tb_3 instead pass type=4 or type=3 with page=0, so the two pairs send
            // the target screen different query keys.
            case R.id.iv_tb_0:
                linked = new Linked();
                linked.setUrl("/goods_tb?title=今日出单&sort=10&page=1");
                LinkRouter.getInstance().openLink(ShoppingLeaderboardActivity.this, linked);
                break;
            case R.id.iv_tb_1:
                linked = new Linked();
                linked.setUrl("/goods_tb?title=实时出单&sort=11&page=1");
                LinkRouter.getInstance().openLink(ShoppingLeaderboardActivity.this, linked);
                break;
            case R.id.iv_tb_2:
                linked = new Linked();
                linked.setUrl("/goods_tb?title=复购榜&type=4&page=0");
                LinkRouter.getInstance().openLink(ShoppingLeaderboardActivity.this, linked);
                break;
            case R.id.iv_tb_3:
                linked = new Linked();
                linked.setUrl("/goods_tb?title=热推榜&type=3&page=0");
                LinkRouter.getInstance().openLink(ShoppingLeaderboardActivity.this, linked);
                break;
            case R.id.iv_tb_4:
                linked = new Linked();
                // Routes without a query string are passed as bare paths, as here and for /dej and
                // /hgmenu2.
                linked.setUrl("/hgmenu");
                LinkRouter.getInstance().openLink(ShoppingLeaderboardActivity.this, linked);
                break;
            case R.id.iv_tb_5:
                linked = new Linked();
                linked.setUrl("/dej");
                LinkRouter.getInstance().openLink(ShoppingLeaderboardActivity.this, linked);
                break;
            case R.id.iv_pdd_0:
                linked = new Linked();
                // The pdd and jd routes carry a title and a sort value but no page parameter,
                // unlike the goods_tb routes.
                linked.setUrl("/goods_pdd?title=今日销量&sort=4");
                LinkRouter.getInstance().openLink(ShoppingLeaderboardActivity.this, linked);
                break;
            case R.id.iv_pdd_1:
                linked = new Linked();
                linked.setUrl("/goods_pdd?title=实时热销&sort=1");
                LinkRouter.getInstance().openLink(ShoppingLeaderboardActivity.this, linked);
                break;
            case R.id.iv_pdd_2:
                linked = new Linked();
                linked.setUrl("/hgmenu2");
                LinkRouter.getInstance().openLink(ShoppingLeaderboardActivity.this, linked);
                break;
            case R.id.iv_jd_0:
                linked = new Linked();
                linked.setUrl("/goods_jd?title=实时热销&sort=8");
                LinkRouter.getInstance().openLink(ShoppingLeaderboardActivity.this, linked);
                break;
            case R.id.iv_jd_1:
                break;
            case R.id.iv_jd_2:
                break;
        }
    }
}
