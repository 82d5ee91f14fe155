/*
 * Drives a cold start under Robolectric: the launcher activity is resolved from the package
 * manager and launched through AppRunner, then one polling step is repeated until the main tabs
 * activity is current. Each step clicks the agree button of any showing dialog, launches each
 * newly started activity, and taps past the guide. The current activity lives in a one-element
 * array that the step replaces as screens change. After the wait and a settle, writeScreen renders
 * the decor view to a PNG and dumps the view tree, before the final assertion.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import static org.junit.Assert.assertTrue;

/**
 * The start command: with the API server running, launches the manifest's launcher activity,
 * accepts the privacy agreement, taps through the first-run guide and waits for the main tabs.
 * Writes what shows to target/launch/screen.png and target/launch/view-tree.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void startsIntoTheMainTabs() throws Exception {
        AppRunner.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when no activity in this package has the launcher category,
        // and the next line would then throw instead of failing an assertion.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, launcher.activityInfo.name);
        // A one-element array, because the lambda below must reassign the current activity and a
        // lambda can only capture effectively final locals.
        Activity[] current = {AppRunner.launch(main)};

        // Every poll runs all three steps, so a dialog, a redirect and the guide are each handled
        // in whatever order they turn up; the return value of waitFor is ignored because the
        // assertion below checks the result.
        AppRunner.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View agree = AppRunner.findByText(dialog.getWindow().getDecorView(), "同意");
                if (agree != null) {
                    agree.performClick();
                }
            }
            Intent next = AppRunner.nextStarted();
            // A started intent is launched only if it names a component whose class does not end
            // with NetWorkActivity, so the no-network page never replaces the current screen;
            // intents without a component are not launched.
            if (next != null && next.getComponent() != null && !next.getComponent().getClassName().endsWith("NetWorkActivity")) {
                current[0] = AppRunner.launch(next);
            }
            // On the guide, the parent of imageView3 is clicked; when that view is absent or its
            // parent is not a View, nothing is clicked in this poll.
            if (current[0] instanceof GuideActivity) {
                View lastPage = current[0].findViewById(R.id.imageView3);
                if (lastPage != null && lastPage.getParent() instanceof View) {
                    ((View) lastPage.getParent()).performClick();
                }
            }
            return current[0] instanceof MainTabAcitivity;
        }, 60000);
        AppRunner.settle(4000);

        // The files are written before the assertion, so they exist to inspect even when the main
        // tabs never appeared.
        writeScreen(current[0]);
        assertTrue("the main tabs show, not " + current[0].getClass().getSimpleName(), current[0] instanceof MainTabAcitivity);
    }

    /**
     * Math.max(1, ...) keeps the bitmap at least 1x1, because Bitmap.createBitmap rejects a width
     * or height of zero, which is what a decor view that was never laid out reports.
     */
    private static void writeScreen(Activity activity) throws Exception {
        File dir = new File("target/launch");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter tree = new PrintWriter(new File(dir, "view-tree.txt"), "UTF-8")) {
            // The tree file starts with the activity's class name, then has one line per view from
            // the decor view down.
            tree.println(activity.getClass().getName());
            dump(root, "", tree);
        }
    }

    /**
     * Writes one line for the view and then recurses into each child of a ViewGroup with two more
     * spaces of indent, so depth shows as indentation; a line reads like "TextView #title "Home"
     * [0,0][360,48]", plus " (hidden)" when not visible.
     */
    private static void dump(View view, String indent, PrintWriter out) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id that has no resource entry, and the raw
                // number is written instead.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only VISIBLE counts as shown; INVISIBLE and GONE are both marked hidden.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        out.println(indent + view.getClass().getSimpleName() + id + text + " " + r.toShortString() + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
