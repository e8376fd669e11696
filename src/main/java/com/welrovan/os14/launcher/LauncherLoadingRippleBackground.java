/*
 * Shows three wave images that grow to 1.9 times their size while fading out on a 4-second loop,
 * and a tap on the center image stops or restarts them. init runs once the children are inflated;
 * it looks up the four image views and builds one animation set per wave. showWaveAnimation starts
 * wave one at once and posts delayed messages that the Handler turns into starts for waves two and
 * three. clearWaveAnimation undoes both, and animationStatus records which of the two the next tap
 * calls.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LauncherLoadingRippleBackground extends RelativeLayout {
    /**
     * Starts true, so the first tap stops the waves even if showWaveAnimation was never called.
     */
    private boolean animationStatus = true;
    private AnimationSet mAnimationSet1;
    private AnimationSet mAnimationSet2;
    private AnimationSet mAnimationSet3;
    private ImageView mNormal;
    /**
     * The no-argument Handler binds to the constructing thread's Looper. Message 2 starts wave
     * two, message 3 starts wave three, and other values are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    LauncherLoadingRippleBackground.this.mWave2.startAnimation(LauncherLoadingRippleBackground.this.mAnimationSet2);
                    return;
                case 3:
                    LauncherLoadingRippleBackground.this.mWave3.startAnimation(LauncherLoadingRippleBackground.this.mAnimationSet3);
                    return;
                default:
                    return;
            }
        }
    };
    private ImageView mWave1;
    private ImageView mWave2;
    private ImageView mWave3;

    public LauncherLoadingRippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherLoadingRippleBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation finishes, so init runs here rather than in
        // the constructors.
        init();
    }

    public static AnimationSet initAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        // Pivot type 1 with 0.5f is Animation.RELATIVE_TO_SELF at the center, so each wave grows
        // from its middle. Repeat count -1 is Animation.INFINITE.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.9f, 1.0f, 1.9f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(4000);
        scaleAnimation.setRepeatCount(-1);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(4000);
        alphaAnimation.setRepeatCount(-1);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    public final void clearWaveAnimation() {
        // Waves two and three may still be waiting to start.
        this.mHandler.removeCallbacksAndMessages(null);
        this.mWave1.clearAnimation();
        this.mWave2.clearAnimation();
        this.mWave3.clearAnimation();
    }

    public final void init() {
        this.mNormal = (ImageView) findViewById(R.id.normal);
        // wave image views
        this.mWave1 = (ImageView) findViewById(R.id.wave1);
        this.mWave2 = (ImageView) findViewById(R.id.wave2);
        this.mWave3 = (ImageView) findViewById(R.id.wave3);
        this.mAnimationSet1 = initAnimationSet();
        this.mAnimationSet2 = initAnimationSet();
        this.mAnimationSet3 = initAnimationSet();
        this.mNormal.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (LauncherLoadingRippleBackground.this.animationStatus) {
                    LauncherLoadingRippleBackground.this.clearWaveAnimation();
                    LauncherLoadingRippleBackground.this.animationStatus = false;
                    return;
                }
                LauncherLoadingRippleBackground.this.showWaveAnimation();
                LauncherLoadingRippleBackground.this.animationStatus = true;
            }
        });
    }

    public final void showWaveAnimation() {
        this.mWave1.startAnimation(this.mAnimationSet1);
        // The 2000 ms and 4000 ms delays are half and one full 4000 ms cycle.
        this.mHandler.sendEmptyMessageDelayed(2, 2000);
        this.mHandler.sendEmptyMessageDelayed(3, 4000);
    }
}
