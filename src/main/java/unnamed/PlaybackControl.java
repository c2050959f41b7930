/*
 * Interface for starting, pausing and clearing playback, querying its state, and comparing with
 * another control.
 */
package unnamed;

public interface PlaybackControl {
    boolean isPrepared();

    void clear();

    boolean isComplete();

    boolean isFinished();

    boolean matches(PlaybackControl other);

    boolean isRunning();

    void start();

    void pause();
}
