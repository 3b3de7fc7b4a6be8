/*
 * Value holder pairing a fade-out sound title with a locked flag, with equality, hashing and
 * toString over both fields.
 */
package app.breathing;

public final class FadeOutSoundDataObject {
    public final String title;
    public final boolean isLocked;

    public FadeOutSoundDataObject(String title, boolean isLocked) {
        this.title = title;
        this.isLocked = isLocked;
    }

    /**
     * Equal only when title and isLocked both match; a null title on this instance makes equals
     * and hashCode throw NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FadeOutSoundDataObject)) return false;

        FadeOutSoundDataObject that = (FadeOutSoundDataObject) o;

        if (!title.equals(that.title)) return false;
        return isLocked == that.isLocked;
    }

    @Override
    public int hashCode() {
        int result = title.hashCode();
        result = 31 * result + Boolean.hashCode(isLocked);
        return result;
    }

    @Override
    public String toString() {
        return "FadeOutSoundDataObject(" +
                "title=" + title + ", " +
                "isLocked=" + isLocked +
                ')';
    }
}
