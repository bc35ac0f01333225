package com.belnono.itech.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Circular reveal that fills the whole activity from a trigger view, then calls back, e.g. to
 * open the next screen over the filled one.
 */
public final class CircularAnimUtils {
    private static final long DURATION = 600;
    /** How long the cover stays after the callback, so the next screen opens over it. */
    private static final long REMOVE_DELAY = 1000;

    private CircularAnimUtils() {
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static FullActivityBuilder fullActivity(Activity activity, View triggerView) {
        return new FullActivityBuilder(activity, triggerView);
    }

    public static class FullActivityBuilder {
        private final Activity activity;
        private final View triggerView;
        private int colorOrImageRes;

        private FullActivityBuilder(Activity activity, View triggerView) {
            this.activity = activity;
            this.triggerView = triggerView;
        }

        /** A color or drawable resource that fills the screen. */
        public FullActivityBuilder colorOrImageRes(int resId) {
            colorOrImageRes = resId;
            return this;
        }

        public void go(final OnAnimationEndListener listener) {
            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            final ImageView cover = new ImageView(activity);
            cover.setImageResource(colorOrImageRes);
            decorView.addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The circle grows from the trigger's centre until it reaches the farthest corner.
            int[] location = new int[2];
            triggerView.getLocationInWindow(location);
            int cx = location[0] + triggerView.getWidth() / 2;
            int cy = location[1] + triggerView.getHeight() / 2;
            int w = decorView.getWidth();
            int h = decorView.getHeight();
            float endRadius = (float) Math.hypot(Math.max(cx, w - cx), Math.max(cy, h - cy));
            Animator animator = ViewAnimationUtils.createCircularReveal(cover, cx, cy,
                    Math.min(triggerView.getWidth(), triggerView.getHeight()) / 2f, endRadius);
            animator.setDuration(DURATION);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd();
                    decorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            decorView.removeView(cover);
                        }
                    }, REMOVE_DELAY);
                }
            });
            animator.start();
        }
    }
}
