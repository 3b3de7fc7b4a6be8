package app.playback;

/**
 * One splash tip: a title and its category text. The constructor does no checks, so either value
 * may be null.
 */
public final class Notice {
    public final String title;
    public final String category;

    public Notice(String title, String category) {
        this.title = title;
        this.category = category;
    }
}
