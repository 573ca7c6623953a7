/*
 * A support-library check box that also plays the click sound when it is clicked with no click
 * listener attached.
 */
package com.dorlalix.imagepicker.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;

public class SuperCheckBox extends AppCompatCheckBox {

    public SuperCheckBox(Context context){
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        boolean performClick = super.performClick();

        // The superclass returns false and stays silent when no listener ran, so sounding only
        // then never plays the click twice.
        if (!performClick) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }

        return performClick;
    }
}
