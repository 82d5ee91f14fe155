package app.webview2;

import java.io.File;

/** The downloaded start picture (splash) of the web app: a folder with config.json and the image. */
public final class SplashConfig {
    private static final SplashConfig instance = new SplashConfig();

    private SplashConfig() {
    }

    public static SplashConfig getInstance() {
        return instance;
    }

    public String getSplashPath() {
        return AppDelegate.getInstance().getContext().getFilesDir().getAbsolutePath() + "/splash";
    }

    public boolean hasSplash() {
        return new File(getSplashPath(), "config.json").isFile();
    }
}
