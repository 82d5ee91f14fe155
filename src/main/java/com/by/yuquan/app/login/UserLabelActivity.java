/*
 * Builds the user-label screen: a sex radio group swaps the background of the label container, and
 * two grids each show the same twelve labels through their own UserLabelAdapter. Everything is
 * wired once in initLabels during onCreate, and onClick does nothing.
 */
package com.by.yuquan.app.login;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.ui.adapter.UserLabelAdapter;

import java.util.ArrayList;

public class UserLabelActivity extends BaseActivity {

    private LinearLayout labelContent;
    private RadioGroup sexRadio;
    private GridView labelGrid1;
    private GridView labelGrid2;

    private void initLabels(){
        labelContent = findViewById(R.id.label_content_layout);
        sexRadio = findViewById(R.id.userSexRadio);
        sexRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                 // The listener receives the checked view id. The first button picks the first
                 // background; every other id picks the second, including -1, which RadioGroup
                 // passes when the selection is cleared.
                 if(radioGroup.getChildAt(0).getId() == checkedId){
                     labelContent.setBackgroundResource(R.mipmap.tagctrl_mantagbg);
                 }else{
                     labelContent.setBackgroundResource(R.mipmap.tagctrl_womanbg);
                 }
            }
        });

        labelGrid1 = findViewById(R.id.label_grid_1);
        labelGrid2 = findViewById(R.id.label_grid_2);

        // Twelve entries. The second grid gets a separate list with identical content, so the two
        // adapters never share one list object.
        ArrayList<String> labels1List = new ArrayList<>();
        labels1List.add("单身");
        labels1List.add("恋爱");
        labels1List.add("已婚");
        labels1List.add("已育");
        labels1List.add("90后");
        labels1List.add("80后");
        labels1List.add("70后");
        labels1List.add("其它");
        labels1List.add("学生");
        labels1List.add("上班");
        labels1List.add("辣妈");
        labels1List.add("自由职业");

        ArrayList<String> labels2List = new ArrayList<>();
        labels2List.add("单身");
        labels2List.add("恋爱");
        labels2List.add("已婚");
        labels2List.add("已育");
        labels2List.add("90后");
        labels2List.add("80后");
        labels2List.add("70后");
        labels2List.add("其它");
        labels2List.add("学生");
        labels2List.add("上班");
        labels2List.add("辣妈");
        labels2List.add("自由职业");

        // Each adapter takes the activity as context and its own list, so changing one list leaves
        // the other grid unchanged.
        UserLabelAdapter adapter1 = new UserLabelAdapter(this, labels1List);
        UserLabelAdapter adapter2 = new UserLabelAdapter(this, labels2List);
        labelGrid1.setAdapter(adapter1);
        labelGrid2.setAdapter(adapter2);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initLabels runs after the content view is set, because every findViewById in it needs
        // that layout.
        setContentView(R.layout.userlabelactivity_layout);
        super.onCreate(savedInstanceState);
        initLabels();
    }

    @Override
    public void onClick(View view) {

    }
}
