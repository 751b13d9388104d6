/*
 * Shows a full-screen loading view over a given FrameLayout and fades it out later. The singleton
 * keeps the view it built most recently in `loadingView`, which is the link between `show` and
 * `hide`. `show` builds a RelativeLayout holding a background image, an icon pinned to the top
 * centre and a progress bar at the bottom, then adds it at full size. `hide` fades that view out
 * over 500 ms and then detaches it. Calling `show` again replaces the stored reference without
 * removing the earlier view.
 */
package com.tormetro.pdgcameo;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingOverlay {

    private View loadingView;
    /**
     * The static singleton holds `loadingView`, whose views were built with an Activity context.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoadingOverlay instance;

    /**
     * Lazy creation without synchronization, so it is meant to be called from the UI thread.
     */
    public static LoadingOverlay getInstance() {
        if (instance == null) {
            instance = new LoadingOverlay();
        }
        return instance;
    }

    public void show(Activity activity, FrameLayout contentFrame) {
        loadingView = createLoadingView(activity);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );

        contentFrame.addView(loadingView, layoutParams);
    }


    private View createLoadingView(Activity activity) {
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        // The same drawable is set on the layout and on the full-size ImageView below, so it shows
        // even if the image view draws nothing.
        layout.setBackgroundResource(R.drawable.pdgcameo_launcher_bg);

        ImageView background = new ImageView(activity);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.setBackgroundResource(R.drawable.pdgcameo_launcher_bg);
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        background.setLayoutParams(backgroundParams);
        layout.addView(background);

        ImageView imageView = new ImageView(activity);
        // The drawable is set as a background with WRAP_CONTENT, so the icon takes the drawable's
        // intrinsic size.
        imageView.setBackgroundResource(R.drawable.pdgcameo_launcher_ic);

        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        imageView.setLayoutParams(imageViewParams);
        layout.addView(imageView);

        // The default ProgressBar style is an indeterminate spinner, so no progress value needs to
        // be updated.
        ProgressBar progressBar = new ProgressBar(activity);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Layout margins are raw pixels, so this gap changes with screen density.
        progressBarParams.bottomMargin = 16;

        progressBar.setLayoutParams(progressBarParams);
        layout.addView(progressBar);

        return layout;
    }


    // 隐藏加载界面
    public void hide() {
        // Does nothing if `show` was never called, or if the view has already been detached.
        if (loadingView != null && loadingView.getParent() != null) {
            loadingView.animate().alpha(0f).setDuration(500).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Checked again because `loadingView` can change or be detached during the 500
                    // ms fade.
                    if (loadingView != null && loadingView.getParent() != null) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                        // Cleared so a later `hide` call is a no-op until `show` runs again.
                        loadingView = null;
                    }
                }

                // A cancelled fade leaves the view attached and partly transparent, because only
                // `onAnimationEnd` removes it.
                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }
}
