/*
 * Declares one callback taking a float speed and a looping flag.
 */
package app.bell;

public interface ProgressListener {
    void update(float speed, boolean isLooping);
}
