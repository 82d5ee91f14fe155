package com.by.yuquan.app.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** The main screen's bottom tab bar. */
@RunWith(RobolectricTestRunner.class)
public class BottomTab_1Test {

    @Test
    public void newItemsReplaceTheTabs() {
        BottomTab_1 bar = new BottomTab_1(Robolectric.buildActivity(Activity.class).setup().get());
        bar.setItems(new Gson().fromJson("{num:'3',items:{a:{text:'首页'},b:{text:'分类'},c:{text:'我的'}}}", HashMap.class));
        bar.setItems(new Gson().fromJson("{num:'2',items:{a:{text:'首页'},b:{text:'我的'}}}", HashMap.class));
        assertEquals(2, bar.buttonGroup.getChildCount());
        assertEquals("我的", ((TextView) ((ViewGroup) bar.buttonGroup.getChildAt(1)).getChildAt(1)).getText().toString());
    }
}
