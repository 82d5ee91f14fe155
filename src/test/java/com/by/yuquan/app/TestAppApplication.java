package com.by.yuquan.app;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * The app's own Application for Robolectric, which creates a new Application for every test in
 * one process: Glide's view-tag id, which AppApplication.onCreate sets once per process, is
 * cleared first so each test starts the way the app starts.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        try {
            Field tagId = ViewTarget.class.getDeclaredField("tagId");
            tagId.setAccessible(true);
            tagId.set(null, null);
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
