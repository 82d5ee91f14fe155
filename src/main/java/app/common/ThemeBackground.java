/*
 * Paints a view with a rounded two-color gradient built from the app's theme colors, and does
 * nothing when no theme data is loaded.
 */
package app.common;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.by.yuquan.app.AppApplication;

import app.home.section.editor.HomeBannerBuilder;
import app.util.ColorUtils;

import java.util.HashMap;

public class ThemeBackground {

	/**
	 * xdp goes straight to setCornerRadius, which works in pixels, so no dp conversion happens
	 * here. Any exception from parsing or building the drawable is swallowed, and the view keeps
	 * its previous background.
	 */
	public static void applyThemeBackground(View parent, int xdp) {
		HashMap<String, String> map = AppApplication.themeData;

		if (map != null) {
			try {
				int mainColor = ColorUtils.parseColor(String.valueOf(map.get("mainColor")));
				int secondColor = ColorUtils.parseColor(String.valueOf(map.get("secondColor")));
				ColorUtils.parseColor(String.valueOf(map.get("thirdColor")));

				int[] cc = new int[] { mainColor, secondColor };

				if (parent != null) {
					GradientDrawable myGrad = HomeBannerBuilder.createGradientDrawable(cc);
					myGrad.setCornerRadius(xdp);
					parent.setBackground(myGrad);
				}
			} catch (Exception e) {
			}
		}

	}

}
