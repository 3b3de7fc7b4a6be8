/*
 * Immutable three-int value. The constructor takes start, step, end, which differs from the field
 * order.
 */
package app.db;

public final class Range {
    public final int end;
    public final int start;
    public final int step;

    public Range(int start, int step, int end) {
        this.end = end;
        this.start = start;
        this.step = step;
    }
}
