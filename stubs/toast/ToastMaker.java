// Stand-in for a styled toast library: it shows a platform Toast; the style type is not drawn.
package toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastMaker {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static Toast makeText(Context context, CharSequence text, int duration, int type) {
        return Toast.makeText(context, text, duration);
    }
}
