/*
 * Pairs an int resource id with a label; equality is by reference, since equals is not overridden.
 */
package app.breathing;

public final class LabeledResource {
    public final int resId;
    public final String label;

    public LabeledResource(int resId, String label) {
        this.resId = resId;
        this.label = label;
    }
}
