// Stand-in for a press-effect library: it scales the view down while it is pressed and back on
// release.
package effects;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public final class ClickEffect implements View.OnTouchListener {
    public static final Interpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private float pushedScale = 1f;
    private long pushDuration;
    private long releaseDuration;
    private Interpolator pushInterpolator = DEFAULT_INTERPOLATOR;
    private Interpolator releaseInterpolator = DEFAULT_INTERPOLATOR;

    public static ClickEffect attachTo(View view) {
        ClickEffect effect = new ClickEffect();
        view.setOnTouchListener(effect);
        return effect;
    }

    public ClickEffect withScale() {
        pushedScale = 0.9f;
        return this;
    }

    public ClickEffect withPushDuration() {
        pushDuration = 50;
        return this;
    }

    public ClickEffect withReleaseDuration() {
        releaseDuration = 125;
        return this;
    }

    public ClickEffect pushInterpolator(Interpolator interpolator) {
        pushInterpolator = interpolator;
        return this;
    }

    public ClickEffect releaseInterpolator(Interpolator interpolator) {
        releaseInterpolator = interpolator;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(pushedScale).scaleY(pushedScale).setDuration(pushDuration)
                        .setInterpolator(pushInterpolator);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1f).scaleY(1f).setDuration(releaseDuration)
                        .setInterpolator(releaseInterpolator);
                break;
        }
        // The touch goes on to the view, so its click still fires.
        return false;
    }
}
