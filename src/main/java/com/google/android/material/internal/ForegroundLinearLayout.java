package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

/**
 * LinearLayoutCompat that draws one foreground drawable over its children, placed by
 * foregroundGravity.
 */
public class ForegroundLinearLayout extends LinearLayoutCompat {
    private Drawable c_5;
    private final Rect d;
    private final Rect e;
    private int f;
    protected boolean a;
    /**
     * Dirty flag: foreground bounds are recomputed on the next draw only while b is true.
     */
    boolean b;

    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.d = new Rect();
        this.e = new Rect();
        // 119 is Gravity.FILL, used when the attribute is absent.
        this.f = 119;
        this.a = true;
        this.b = false;
        TypedArray array = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyle, 0);
        this.f = array.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.f);
        Drawable drawable = array.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null) {
            this.setForeground(drawable);
        }

        this.a = array.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        // Recycle only after every attribute has been read; the array is unusable afterwards.
        array.recycle();
    }

    public int getForegroundGravity() {
        return this.f;
    }

    public void setForegroundGravity(int foregroundGravity) {
        if (this.f != foregroundGravity) {
            // No horizontal gravity given, so default to START; the vertical check below defaults
            // to TOP.
            if ((8388615 & foregroundGravity) == 0) {
                foregroundGravity |= 8388611;
            }

            if ((foregroundGravity & 112) == 0) {
                foregroundGravity |= 48;
            }

            this.f = foregroundGravity;
            if (this.f == 119 && this.c_5 != null) {
                Rect padding = new Rect();
                this.c_5.getPadding(padding);
            }

            this.requestLayout();
        }

    }

    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == this.c_5;
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.c_5 != null) {
            this.c_5.jumpToCurrentState();
        }

    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.c_5 != null && this.c_5.isStateful()) {
            this.c_5.setState(this.getDrawableState());
        }

    }

    public void setForeground(Drawable drawable) {
        if (this.c_5 != drawable) {
            if (this.c_5 != null) {
                // Detach the old drawable so it can no longer invalidate or schedule on this view.
                this.c_5.setCallback(null);
                this.unscheduleDrawable(this.c_5);
            }

            this.c_5 = drawable;
            if (drawable != null) {
                // ViewGroups default to willNotDraw, which skips draw(); clear it so the
                // foreground is painted.
                this.setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(this.getDrawableState());
                }

                if (this.f == 119) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                this.setWillNotDraw(true);
            }

            this.requestLayout();
            this.invalidate();
        }

    }

    public Drawable getForeground() {
        return this.c_5;
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR keeps an earlier change pending until the next draw consumes it.
        this.b |= changed;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.b = true;
    }

    public void draw(Canvas canvas) {
        // Children are drawn first, so the foreground lands on top.
        super.draw(canvas);
        if (this.c_5 != null) {
            Drawable foreground = this.c_5;
            if (this.b) {
                this.b = false;
                Rect selfBounds = this.d;
                Rect overlayBounds = this.e;
                int w = this.getRight() - this.getLeft();
                int h = this.getBottom() - this.getTop();
                // True spans the padding; false with 200x100 and padding 10 gives bounds
                // (10,10,190,90).
                if (this.a) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), w - this.getPaddingRight(), h - this.getPaddingBottom());
                }

                Gravity.apply(this.f, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }

    }

    @TargetApi(21)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (this.c_5 != null) {
            // setHotspot exists only from API 21, matching the TargetApi annotation.
            this.c_5.setHotspot(x, y);
        }

    }
}
