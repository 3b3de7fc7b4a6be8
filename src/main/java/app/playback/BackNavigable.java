/*
 * Hook that BackPressHandler calls on list and intro fragments to consume a back press.
 */
package app.playback;

public interface BackNavigable {
    void handleBackPress();
}
