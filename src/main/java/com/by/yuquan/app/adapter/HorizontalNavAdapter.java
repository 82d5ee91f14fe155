/*
 * Shows navigation entries in a RecyclerView with two per cell. Each outer list element is one
 * cell holding one or two GridMode entries, each drawn as a Glide-loaded image and a name, and
 * each cell is one fifth of the screen wide. A tap first calls promptInviteCodeIfNeeded. For five
 * named shopping entries, that call may show a confirm dialog about binding an invite code, and
 * then the link is not opened. Otherwise LinkRouter opens the entry's link. After binding, corner
 * badges are chosen from the displayed names.
 */
package com.by.yuquan.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.by.yuquan.app.myselft.setting.BindInviteCodeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.bumptech.glide.Glide;
import app.config.LinkRouter;
import base.common.core.app.view.dialog.ConfirmDialog;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import java.util.ArrayList;

/**
 * 横向导航，每个条目显示两个导航入口
 */

public class HorizontalNavAdapter extends RecyclerView.Adapter<HorizontalNavAdapter.NavViewHolder> {
    private Context  context;
    private LayoutInflater  inflater;
    /**
     * The constructor replaces this empty list with the caller's list without copying it, so later
     * changes to that list must be reported to the adapter before they appear.
     */
    private   ArrayList<ArrayList<GridViewNavModel.GridMode>>  items = new ArrayList<>();
    public  HorizontalNavAdapter(Context context, ArrayList<ArrayList<GridViewNavModel.GridMode>>  items){
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 判断是否绑定邀请码，如果没有就提示绑定
     *
     * @param name 导航名称
     * @return 是否弹出了提示
     */
    public boolean promptInviteCodeIfNeeded(String name) {
        // Only exact name matches get here. "淘宝网" would skip the prompt, even though the badge
        // rules below would still match it through contains.
        if (name.equals("淘宝") || name.equals("天猫") || name.equals("京东") ||
                name.equals("拼多多") || name.equals("唯品会")) {
            // The stored value is cast to boolean, so a key saved with another type would throw.
            // The default of false means users who were never prompted are checked.
            Object HASPROMPTED = SharedPrefs.get(context, "HASPROMPTED", false);
            if (!(boolean) HASPROMPTED) {
                String userInfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
                JsonObject jsonObject = null;
                try {
                    // Malformed JSON is caught and counts as "no prompt", so the link opens
                    // normally. An empty stored string makes Gson return null, which is handled
                    // just below.
                    jsonObject = new Gson().fromJson(userInfo, JsonObject.class);
                } catch (Exception e) {
                    return false;
                }
                if (jsonObject == null) {
                    return false;
                }
                // A missing field gives a Java null, which String.valueOf turns into "null". A
                // JSON null prints as "null" too. A present code such as ABC1 prints with its JSON
                // quotes as "ABC1" wrapped in quote marks.
                String referrer_invite_code = String.valueOf(jsonObject.get("referrer_invite_code"));

                //字段不存在时得到的是字符串"null"，存在时去掉两边的引号
                referrer_invite_code = referrer_invite_code.replace("\"", "");

                if ("null".equals(referrer_invite_code) || TextUtils.isEmpty(referrer_invite_code)) {
                    // The title is empty. The dialog is asynchronous, so the method returns true
                    // right away, and the caller skips the link whichever button is later pressed.
                    new ConfirmDialog(context).show("", "是否需要绑定邀请码？(以后可在我的-我的工具-绑定邀请码里进行绑定)", "取消", "确认",
                            new ConfirmDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean Isok) {
                                    //对话框按钮的回调
                                    dialog.dismiss();
                                    //都提示一次就行了
                                    SharedPrefs.put(context, "HASPROMPTED", true);
                                    // Confirm opens the binding screen. Cancel only dismisses the
                                    // dialog. Either button sets HASPROMPTED, so the prompt is not
                                    // shown again.
                                    if (Isok) {
                                        //点确定去绑定码
                                        Intent intent = new Intent(context, BindInviteCodeActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                    return true;
                }
            }

        }

        // This is reached for names not in the list, for users already prompted, and when a
        // referrer code is present.
        return false;
    }


    @Override
    public void onBindViewHolder(@NonNull final NavViewHolder holder, final int position) {

        // The listeners capture position and look up items at click time, so they read whatever
        // cell data sits at that index when tapped.
        if (items.get(position).size() == 2) { //每两个一个条目，
            Glide.with(context).load(items.get(position).get(0).getImage()).into(holder.image1);
            Glide.with(context).load(items.get(position).get(1).getImage()).into(holder.image2);
            holder.text1.setText(items.get(position).get(0).getName());
            holder.text2.setText(items.get(position).get(1).getName());
            // The second slot is made visible again because a recycled holder may have had it set
            // to GONE by a one-entry cell.
            holder.layout2.setVisibility(View.VISIBLE);
            holder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String linkUrl = "onClick: "+items.get(position).get(0).getLink().toString();
                    //判断是否绑定邀请码
                    if (promptInviteCodeIfNeeded(items.get(position).get(0).getName())) {
                        return;
                    }
                    LinkRouter.getInstance().openLink(context, items.get(position).get(0).getLink());

                }
            });
            holder.layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String linkUrl = "onClick: "+items.get(position).get(1).getLink().toString();
                    //判断是否绑定邀请码
                    if (promptInviteCodeIfNeeded(items.get(position).get(1).getName())) {
                        return;
                    }
                    LinkRouter.getInstance().openLink(context, items.get(position).get(1).getLink());

                }
            });

        }//只有一个的条目
        else if (items.get(position).size() == 1) {
            Glide.with(context).load(items.get(position).get(0).getImage()).into(holder.image1);
            holder.text1.setText(items.get(position).get(0).getName());
            holder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断是否绑定邀请码
                    if (promptInviteCodeIfNeeded(items.get(position).get(0).getName())) {
                        return;
                    }
                    LinkRouter.getInstance().openLink(context, items.get(position).get(0).getLink());
                }
            });
            holder.layout2.setVisibility(View.GONE);
        }
        //获取到text的内容
        holder.logo1.setVisibility(View.GONE);
        holder.logo2.setVisibility(View.GONE);
        // Names are read back from the TextViews. In a one-entry cell, text2 still holds whatever
        // a recycled holder last showed, even though its slot is hidden.
        String text1 = holder.text1.getText().toString();
        String text2 = holder.text2.getText().toString();

        //根据标题显示角标
        if (text1.contains("淘宝")) {
            holder.logo1.setText("返现");
            holder.logo1.setVisibility(View.VISIBLE);
        } else if (text2.contains("淘宝")) {
            holder.logo2.setText("返现");
            holder.logo2.setVisibility(View.VISIBLE);
        }

        if (text1.contains("拼多多")) {
            holder.logo1.setText("领红包");
            holder.logo1.setVisibility(View.VISIBLE);
        } else if (text2.contains("拼多多")) {
            holder.logo2.setText("领红包");
            holder.logo2.setVisibility(View.VISIBLE);
        }

        if (text1.contains("充值")) {
            holder.logo1.setText("省");
            holder.logo1.setVisibility(View.VISIBLE);
        } else if(text2.contains("充值")){
            holder.logo2.setText("省");
            holder.logo2.setVisibility(View.VISIBLE);
        }

        if (text1.contains("9.9包邮")) {
            holder.logo1.setText("超值");
            holder.logo1.setVisibility(View.VISIBLE);
        } else if (text2.contains("9.9包邮")) {
            holder.logo2.setText("超值");
            holder.logo2.setVisibility(View.VISIBLE);
        }

        if (text1.contains("打卡赚钱")) {
            holder.logo1.setText("HOT");
            holder.logo1.setVisibility(View.VISIBLE);
        } else if (text2.contains("打卡赚钱")){
            holder.logo2.setText("HOT");
            holder.logo2.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the root its layout params without attaching it. The
        // holder constructor then replaces those params.
        return new NavViewHolder(inflater.inflate( R.layout.horizontalnavadapter_items,parent,false));
    }

    @Override
    public int getItemCount() {
        // This counts cells, not entries. For example, nine entries grouped in pairs give five
        // cells.
        return items.size();
    }

    /**
     * The holder is a non-static inner class so it can read the adapter's context for the screen
     * width.
     */
    public class  NavViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout layout1,layout2;
        private ImageView      image1,image2;
        private TextView       text1,text2,logo1,logo2;

        public NavViewHolder(@NonNull View itemView) {
            super(itemView);

            layout1 = itemView.findViewById(R.id.gide_layout_1);
            layout2 = itemView.findViewById(R.id.gide_layout_2);

            image1 = itemView.findViewById(R.id.item_images_1);
            image2 = itemView.findViewById(R.id.item_images_2);

            logo1 = itemView.findViewById(R.id.tv_logo1);
            logo2 = itemView.findViewById(R.id.tv_logo2);

            text1 = itemView.findViewById(R.id.item_text_1);
            text2 = itemView.findViewById(R.id.item_text_2);

            //设置宽度为屏幕的1/5
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams( ScreenUtils.getInstance(context).getScreenWidth() / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These params replace the ones from inflation, so the root width set in XML is
            // ignored. For example, a 1080 px screen gives 216 px per cell, which fits five cells
            // across.
            itemView.setLayoutParams(layoutParams);
        }
    }
}
