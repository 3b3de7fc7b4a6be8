/*
 * Immutable width and height pair with value equality, used as a plain data holder.
 */
package app.fragment.support;

public final class FloatSize {

    public final float width;

    public final float height;

    public FloatSize(float f, float f2) {
        this.width = f;
        this.height = f2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatSize)) {
            return false;
        }
        FloatSize other = (FloatSize) obj;
        // Float.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart. Float.hashCode
        // below follows the same rules, so equal objects always hash alike.
        return Float.compare(this.width, other.width) == 0 && Float.compare(this.height, other.height) == 0;
    }

    @Override
    public final int hashCode() {
        return (Float.hashCode(this.width) * 31) + Float.hashCode(this.height);
    }

    @Override
    public final String toString() {
        return strings.StringDecoder.decode(-140247267315932L) + this.width + strings.StringDecoder.decode(-140333166661852L) + this.height + ")";
    }
}
