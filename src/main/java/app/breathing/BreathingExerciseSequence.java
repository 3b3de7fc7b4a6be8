/*
 * Immutable value holder for one breathing sequence: a name, an int icon resource id and a
 * duration in seconds, with value-based equality, hashing and a readable string form.
 */
package app.breathing;

public final class BreathingExerciseSequence {
    public final String name;
    public final int iconResId;
    public final int durationInSeconds;

    public BreathingExerciseSequence(String name, int iconResId, int durationInSeconds) {
        this.name = name;
        this.iconResId = iconResId;
        this.durationInSeconds = durationInSeconds;
    }

    /**
     * Equal only when name, iconResId and durationInSeconds all match; calling this or hashCode on
     * an instance whose name is null throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BreathingExerciseSequence)) return false;

        BreathingExerciseSequence that = (BreathingExerciseSequence) o;

        if (!name.equals(that.name)) return false;
        if (iconResId != that.iconResId) return false;
        return durationInSeconds == that.durationInSeconds;
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + Integer.hashCode(iconResId);
        result = 31 * result + Integer.hashCode(durationInSeconds);
        return result;
    }

    @Override
    public String toString() {
        return "BreathingExerciseSequence(" +
                "name=" + name + ", " +
                "iconResId=" + iconResId + ", " +
                "durationInSeconds=" + durationInSeconds +
                ')';
    }
}
