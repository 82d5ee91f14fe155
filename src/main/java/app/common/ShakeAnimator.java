/*
 * Shared singleton that rocks a view back and forth by chaining two RotateAnimations that restart
 * each other while the public running flag is true. Each startShake call takes the next amplitude
 * from a five-step cycle and builds a fresh pair of animations, so callers set running to true
 * before starting, and set it to false to let the current swing finish and stop.
 */
package app.common;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class ShakeAnimator {

    /** 旋转中心x轴坐标，单位dp */
    private final static int pivotX = 80;
    /** 旋转中心y轴坐标，单位dp */
    private final static int pivotY = 94;

    // 可以自定义几个数字来控制摇一摇的强弱程度
    private final static float A = 1.8f; // 越大摇摆的幅度越大
    /**
     * Amplitudes cycle A, B, C, D, E by call count: 1.8, -2, 2, -1.5, 1.5 degrees; the sign only
     * decides which way the first swing goes.
     */
    private final static float B = -2;
    private final static float C = 2;
    private final static float D = -1.5f;
    private final static float E = 1.5f;

    /** 每次摇摆动画持续时间，单位ms */
    private final static int durationMs = 100;

    private final static ShakeAnimator INSTANCE = new ShakeAnimator();

    /** 是否正在摇一摇 */
    public boolean running = false;

    /** 动画顺序计数，0-4是一轮完成的摇一摇动画 */
    private int index = 0;

    /** 不允许独立的实例，通过getInstance获得类的实例 */
    private ShakeAnimator() {}

    public final static ShakeAnimator getInstance() {
        return INSTANCE;
    }

    public void startShake(final View view) {

        // 基于此来换算出px值
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        float density = dm.density;

        float degree = 0;
        // index keeps counting across calls and is never reset, so the sixth call uses A again.
        switch (index++ % 5) {
            case 0:
                degree = A;
                break;
            case 1:
                degree = B;
                break;
            case 2:
                degree = C;
                break;
            case 3:
                degree = D;
                break;
            default:
                degree = E;
                break;
        }

        // Each leg swings from +degree to -degree or back in 100 ms around a pivot of half the dp
        // offsets in pixels, e.g. 80 by 94 px at density 2.
        final RotateAnimation forward = new RotateAnimation(degree, -degree,
                (pivotX * density) / 2, (pivotY * density) / 2);
        final RotateAnimation backward = new RotateAnimation(-degree, degree,
                (pivotX * density) / 2, (pivotY * density) / 2);

        forward.setDuration(durationMs);
        backward.setDuration(durationMs);

        forward.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each end listener starts the opposite leg only while running is true; reset lets
                // the finished animation be started again by the other listener.
                if (running == true) {
                    forward.reset();
                    view.startAnimation(backward);
                }
            }
        });

        backward.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (running == true) {
                    backward.reset();
                    view.startAnimation(forward);
                }
            }
        });

        view.startAnimation(forward);
    }
}
