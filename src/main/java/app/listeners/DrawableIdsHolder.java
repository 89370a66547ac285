/*
 * Holds a single shared constant: a fixed, public array of three int values.
 */
package app.listeners;

public final class DrawableIdsHolder {

    public static final int drawableIds[] = {2130837703, 2130837720, 2130837743};

}
