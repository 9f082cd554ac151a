package data;

/**
 * The position of the row last tapped in any device list; the adapters set it, and show the
 * status line on that row only.
 */
public final class SelectionState {
    public static int selectedPosition;
}
