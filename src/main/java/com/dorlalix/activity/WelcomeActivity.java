/*
 * Splash screen. On first launch, detected by an empty stored "first" value, it goes straight to
 * the guide screen. Otherwise it plays the welcome animation and opens the main screen when the
 * animation ends.
 */
package com.dorlalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorlalix.R;
import com.dorlalix.utils.StoreUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * @Description: 欢迎页面
 */
public class WelcomeActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_welcome);
        String firstStr = StoreUtils.getVal(this, "first");
        // A missing or empty "first" value sends the user to the guide.
        if (StringUtils.isEmpty(firstStr)) {
            startGuideAc();
            finish();
            // Returning here skips the animation setup, because this activity is already leaving.
            return;
        }
        ImageView img = (ImageView)findViewById(R.id.welcome_view);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.welcome_anim);
        img.startAnimation(anim);
        // The end callback of this listener is the only path to the main screen, so without it the
        // splash would never move on.
        anim.setAnimationListener(mListener);
    }

    private Animation.AnimationListener mListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            startMainAc();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private void startMainAc(){
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a main screen already running in the task and
        // clears what sits above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void startGuideAc(){
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }
}
