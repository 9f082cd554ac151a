/*
 * Checks where ForegroundLinearLayout places its foreground drawable, first for a layout built in
 * code and then for one built from attributes. drawnBounds gives each case the same setup: padding
 * 10, height 100, a 20x10 drawable. It lays the view out, draws it and returns the drawable's
 * bounds. The expected rectangles follow from that arithmetic.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

import com.telsabex.bluetoothdevicemanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundLinearLayoutTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final ShapeDrawable foreground = new ShapeDrawable();

    @Test
    public void fromCodeTheForegroundFollowsGravityOverThePaddingAndMovesAfterASizeChange() {
        ForegroundLinearLayout layout = new ForegroundLinearLayout(context);
        layout.setForeground(foreground);
        layout.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
        // Built in code, bottom-right uses the full 200x100 box: x 200-20=180 to 200, y 100-10=90
        // to 100; at width 300 the drawable moves to 280.
        assertEquals(new Rect(180, 90, 200, 100), drawnBounds(layout, 200));
        assertEquals(new Rect(280, 90, 300, 100), drawnBounds(layout, 300));
    }

    @Test
    public void fromAttributesOutsideThePaddingItStaysWithinThePadding() {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foregroundGravity, "bottom|right")
                .addAttribute(com.google.android.material.R.attr.foregroundInsidePadding, "false")
                .build();
        ForegroundLinearLayout layout = new ForegroundLinearLayout(context, attributes);
        layout.setForeground(foreground);
        // With the attribute false the drawable sits within the padding: right 200-10=190, left
        // 190-20=170, bottom 100-10=90, top 80.
        assertEquals(new Rect(170, 80, 190, 90), drawnBounds(layout, 200));

        layout.setForegroundGravity(Gravity.FILL);
        // FILL stretches it to the box inside the padding at width 300: 10 to 290 across, 10 to 90
        // down.
        assertEquals(new Rect(10, 10, 290, 90), drawnBounds(layout, 300));
    }

    /** Lays the view out at width x 100 with a padding of 10, draws it, and gives the foreground's bounds. */
    private Rect drawnBounds(ForegroundLinearLayout layout, int width) {
        // Intrinsic size is set before layout so the gravity works with 20x10.
        foreground.setIntrinsicWidth(20);
        foreground.setIntrinsicHeight(10);
        layout.setPadding(10, 10, 10, 10);
        layout.layout(0, 0, width, 100);
        layout.draw(new Canvas(Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888)));
        // Bounds are read only after draw, where the layout applies the gravity.
        return foreground.getBounds();
    }
}
