package com.by.yuquan.app;

/**
 * The app's own Application for Robolectric, which creates a new Application for every test in
 * one process: what a real process sets up once and keeps is cleared first (see
 * {@link AppRunner#resetProcessState}), so each test starts the way the app starts.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        AppRunner.resetProcessState(this);
        super.onCreate();
    }

    /**
     * Robolectric ends a test here. An answer still on its way would reach the next test's main
     * looper (a late page redrawing a list of this test's screen), so the answers are let in first.
     */
    @Override
    public void onTerminate() {
        AppRunner.letAnswersArrive();
        super.onTerminate();
    }
}
