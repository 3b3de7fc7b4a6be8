package app.playback;

/**
 * Plain holder of two strings. The constructor does no checks, so either value may be null.
 */
public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
