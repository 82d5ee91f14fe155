/*
 * Checks the user-label screen without any server. It looks at the adapters of the two label
 * grids, at the background the first sex button puts on the label area, and at whether a recycled
 * grid row is rebound to its new label.
 */
package com.by.yuquan.app.login;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** User labels: both label grids offer the twelve labels to pick from. */
@RunWith(RobolectricTestRunner.class)
public class UserLabelActivityTest {

    @Test
    public void offersTheLabels() {
        UserLabelActivity activity = AppRunner.launch(UserLabelActivity.class);
        GridView first = activity.findViewById(R.id.label_grid_1);
        GridView second = activity.findViewById(R.id.label_grid_2);
        // Only the first grid's count is asserted. Reading index 11 of the second grid relies on
        // it holding twelve as well.
        assertEquals(12, first.getAdapter().getCount());
        assertEquals("单身", first.getAdapter().getItem(0));
        assertEquals("自由职业", second.getAdapter().getItem(11));
    }

    /** Also on a second visit to the screen, whose buttons get new ids. */
    @Test
    public void theFirstSexShowsTheFirstBackground() {
        // A first launch is finished before the checked one, so the assertions run on a second
        // visit to the screen.
        AppRunner.launch(UserLabelActivity.class).finish();
        UserLabelActivity activity = AppRunner.launch(UserLabelActivity.class);
        RadioGroup sex = activity.findViewById(R.id.userSexRadio);
        ((RadioButton) sex.getChildAt(0)).setChecked(true);
        assertEquals(R.mipmap.tagctrl_mantagbg,
                shadowOf(activity.findViewById(R.id.label_content_layout).getBackground()).getCreatedFromResId());
    }

    /** A row scrolled out and reused for another label shows that label. */
    @Test
    public void aReusedRowShowsItsNewLabel() {
        UserLabelActivity activity = AppRunner.launch(UserLabelActivity.class);
        GridView grid = activity.findViewById(R.id.label_grid_1);
        // getView(0) with no convertView makes a fresh row bound to item 0. Passing that row back
        // as convertView for position 1 takes the reuse path, which must overwrite its label with
        // item 1.
        View row = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
        assertEquals(grid.getAdapter().getItem(1), ((TextView) row.findViewById(R.id.labelName)).getText().toString());
    }
}
