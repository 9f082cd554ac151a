package data;

/**
 * The position of the row last tapped in any device list; the adapters set it, the screens'
 * broadcast receivers write that row's status.
 */
public final class SelectionState {
    public static int selectedPosition;
}
