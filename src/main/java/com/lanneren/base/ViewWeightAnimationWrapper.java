package com.lanneren.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

/**
 * It's Wrapper for updating view's weight to "weight" property in ObjectAnimator
 */
public class ViewWeightAnimationWrapper {

    private View view;

    /**
     * Views whose params are not LinearLayout params are rejected here, so the casts in getWeight
     * and setWeight cannot fail later.
     */
    public ViewWeightAnimationWrapper(View view) {
        if (!(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view should have LinearLayout as parent");
        }
        this.view = view;
    }

    /*
    * Important:
    * Name 'getWeight()' and 'setWeight()' must be at the same format as value
    * name in ObjectAnimator's "ofFloat()" method.
    *
    * For example:
    * ObjectAnimator anim = ObjectAnimator.ofFloat(viewWeightAnimationWrapper, "weight", 100);
    *                                                                           /|\
    *                                    this word must follows name of methods ---
    * */
    @Keep
    public float getWeight() {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }

    @Keep
    public void setWeight(float weight) {
        // Changes the params object in place, then sets it again so that a layout pass is
        // requested and the new weight takes effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }
}
