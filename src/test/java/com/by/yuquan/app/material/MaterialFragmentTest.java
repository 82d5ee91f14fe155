package com.by.yuquan.app.material;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.by.yuquan.app.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Material page: its banner and categories fill the header image and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class MaterialFragmentTest {

    /** Leaving the page before its banner answer arrives: the late answer is dropped, the app goes on. */
    @Test
    public void leavingThePageBeforeItsAnswerArrivesIsSafe() {
        MaterialFragment page = new MaterialFragment();
        AppCompatActivity host = BusinessSchooFragmentTest.show(page);
        shadowOf(Looper.getMainLooper()).idle();
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        AppRunner.letAnswersArrive();
        assertFalse(host.isFinishing());
    }
}
