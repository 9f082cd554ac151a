/*
 * LinearLayoutCompat that paints an optional drawable on top of its children and background,
 * placed by a gravity. The constructor reads the gravity, the drawable and the inside-padding
 * switch from XML attributes, and setForeground wires the drawable's callback and state into the
 * view. Layout and size changes only mark the bounds dirty, and draw() recomputes them lazily from
 * the view size, the padding mode and the gravity before painting the drawable after the children.
 */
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

public class ForegroundLinearLayout extends LinearLayoutCompat {
    /**
     * Null means nothing is painted on top, and setForeground then marks the view as not drawing
     * itself.
     */
    private Drawable foreground;
    /**
     * Reused scratch rectangles: the area the foreground may cover and the area Gravity.apply
     * places it in, kept as fields so draw() allocates nothing.
     */
    private final Rect selfBounds;
    private final Rect overlayBounds;
    private int foregroundGravity;
    /**
     * True lets the foreground cover the whole view including padding; false keeps it inside the
     * padding.
     */
    protected boolean mForegroundInPadding;
    /**
     * Dirty flag: foreground bounds are recomputed on the next draw only while it is true.
     */
    boolean foregroundBoundsChanged;

    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.selfBounds = new Rect();
        this.overlayBounds = new Rect();
        // Used when the attribute is absent.
        this.foregroundGravity = Gravity.FILL;
        this.mForegroundInPadding = true;
        this.foregroundBoundsChanged = false;
        // Each getter below falls back to the value already held, so attributes left out of XML
        // keep the defaults set above.
        TypedArray array = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyle, 0);
        this.foregroundGravity = array.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.foregroundGravity);
        Drawable drawable = array.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null) {
            this.setForeground(drawable);
        }

        this.mForegroundInPadding = array.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        // The TypedArray must be recycled after the last read and must not be read afterwards.
        array.recycle();
    }

    public int getForegroundGravity() {
        return this.foregroundGravity;
    }

    /**
     * A gravity missing a horizontal or vertical part is completed with START or TOP, so
     * CENTER_VERTICAL alone is stored as CENTER_VERTICAL|START; the equality check compares the
     * raw argument before that completion.
     */
    public void setForegroundGravity(int foregroundGravity) {
        if (this.foregroundGravity != foregroundGravity) {
            if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & foregroundGravity) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;
            if (this.foregroundGravity == Gravity.FILL && this.foreground != null) {
                Rect padding = new Rect();
                this.foreground.getPadding(padding);
            }

            this.requestLayout();
        }

    }

    protected boolean verifyDrawable(Drawable who) {
        // Claiming the foreground lets its invalidate and scheduling calls reach this view, which
        // animated or stateful drawables need in order to redraw.
        return super.verifyDrawable(who) || who == this.foreground;
    }

    /**
     * Skips any running state-change animation of the foreground, the same as for the background.
     */
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.foreground != null) {
            this.foreground.jumpToCurrentState();
        }

    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful drawables receive the view's current state, such as pressed or focused.
        if (this.foreground != null && this.foreground.isStateful()) {
            this.foreground.setState(this.getDrawableState());
        }

    }

    public void setForeground(Drawable drawable) {
        if (this.foreground != drawable) {
            // The old drawable is detached first so it can no longer invalidate this view or
            // schedule frames on it.
            if (this.foreground != null) {
                this.foreground.setCallback(null);
                this.unscheduleDrawable(this.foreground);
            }

            this.foreground = drawable;
            if (drawable != null) {
                // A layout group normally skips its own drawing; clearing that flag makes draw()
                // run so the foreground gets painted.
                this.setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // Gives the new drawable the current state now instead of waiting for the next
                    // state change.
                    drawable.setState(this.getDrawableState());
                }

                if (this.foregroundGravity == Gravity.FILL) {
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
        return this.foreground;
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR keeps a pending dirty mark set when a later layout pass reports no change.
        this.foregroundBoundsChanged |= changed;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change always moves the foreground area, so it marks the bounds dirty.
        this.foregroundBoundsChanged = true;
    }

    public void draw(Canvas canvas) {
        // The children and background are drawn first, so the foreground lies on top of them.
        super.draw(canvas);
        if (this.foreground != null) {
            if (this.foregroundBoundsChanged) {
                // Cleared before recomputing, so the bounds are rebuilt once per change and not on
                // every frame.
                this.foregroundBoundsChanged = false;
                int w = this.getRight() - this.getLeft();
                int h = this.getBottom() - this.getTop();
                // Example: a 200x100 view with 10px padding on each side gets 0,0,200,100 here, or
                // 10,10,190,90 in the other branch.
                if (this.mForegroundInPadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), w - this.getPaddingRight(), h - this.getPaddingBottom());
                }

                // Gravity.apply places the intrinsic size inside selfBounds; with FILL the
                // drawable stretches to the whole area, so overlayBounds equals selfBounds.
                Gravity.apply(this.foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }

    }

    /**
     * Passes the touch point to the foreground so effects such as ripples start there;
     * Drawable.setHotspot needs API 21.
     */
    @TargetApi(21)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (this.foreground != null) {
            this.foreground.setHotspot(x, y);
        }

    }
}
