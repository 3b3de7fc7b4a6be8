/*
 * Shared Range constants, with arguments in start, step, end order.
 */
package app.db;

abstract public class MixPresets {

    public static final Range DEFAULT = new Range(1, 2, 0);

    public static final Range ALTERNATE = new Range(2, 3, 1);

}
