package com.by.yuquan.app.login;

import android.widget.GridView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** User labels: both label grids offer the twelve labels to pick from. */
@RunWith(RobolectricTestRunner.class)
public class UserLabelActivityTest {

    @Test
    public void offersTheLabels() {
        UserLabelActivity activity = AppRunner.launch(UserLabelActivity.class);
        GridView first = activity.findViewById(R.id.label_grid_1);
        GridView second = activity.findViewById(R.id.label_grid_2);
        assertEquals(12, first.getAdapter().getCount());
        assertEquals("单身", first.getAdapter().getItem(0));
        assertEquals("自由职业", second.getAdapter().getItem(11));
    }
}
