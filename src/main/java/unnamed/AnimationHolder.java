/*
 * Holds six view animations for push-up, push-down and fade transitions, all loaded from animation
 * resources. The fields stay null until loadAnimations runs, so callers must call it once after
 * construction before using any of them.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import elvevik.nameart.R;

public class AnimationHolder {
    public Animation pushUpIn;
    public Animation pushUpOut;
    public Animation pushDownIn;
    public Animation pushDownOut;
    public Animation fadeIn;
    public Animation fadeOut;
    /**
     * Kept only to reach its application context when the animations load.
     */
    Context context;
    public AnimationHolder(Context context)
    {
        this.context = context;
    }
    public void loadAnimations() {

        pushUpIn = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_up_in);
        pushUpOut = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_up_out);

        pushDownIn = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_down_in);
        pushDownOut = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_down_out);


        fadeIn = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fade_out);
    }
}
