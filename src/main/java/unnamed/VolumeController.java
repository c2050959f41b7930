/*
 * Keeps the current volume and pushes every change to all sessions in the SessionRegistry. It also
 * starts and stops foreground tracking, a measurement scheduler and an audio focus manager.
 * initialize must run before release or pause, since both use the audio focus manager it creates.
 * As a foreground listener, it resumes measurement when told true and pauses it when told false.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Collection;

public class VolumeController implements ForegroundDetector.Listener, VolumeChangeListener {
    private static VolumeController instance;
    private final AudioFocusManagerFactory factory;
    private final PlayerProvider provider;
    private SessionRegistry audioAttributes;
    private AudioFocusManager audioFocusManager;
    /**
     * Stays 0 until the first onVolumeChanged call.
     */
    private float volume = 0;

    public VolumeController(AudioFocusManagerFactory factory, PlayerProvider provider) {
        this.factory = factory;
        this.provider = provider;
    }

    /**
     * Fetches the registry singleton on first use and reuses it afterwards.
     */
    private SessionRegistry getAudioAttributes() {
        if (audioAttributes == null) {
            audioAttributes = SessionRegistry.getInstance();
        }
        return audioAttributes;
    }

    /**
     * Builds one shared instance with default collaborators on the first call; later calls return
     * that same instance.
     */
    public static VolumeController getInstance() {
        if (instance == null) {
            PlayerProvider provider = new PlayerProvider();
            AudioFocusManagerFactory factory = new AudioFocusManagerFactory();
            instance = new VolumeController(factory, provider);
        }
        return instance;
    }

    public void initialize(Context context) {
        Player player = provider.createPlayer();
        audioFocusManager = factory.create(new Handler(), context, player, this);
    }

    public float getVolume() {
        return volume;
    }

    public void release() {
        // Registers this object for foreground changes before starting the tracker, so changes
        // reported after start can reach onChanged.
        ForegroundTracker.getInstance().addListener(this);
        ForegroundTracker.getInstance().start();
        MeasurementScheduler.getInstance().start();
        audioFocusManager.start();
    }

    public void pause() {
        MeasurementScheduler.getInstance().stop();
        ForegroundTracker.getInstance().stop();
        audioFocusManager.stop();
    }

    @Override
    public void onVolumeChanged(float fVolume) {
        this.volume = fVolume;
        // Reads the registry's sessions on every change, so sessions added after initialization
        // also receive the new volume.
        for (Session session : (Collection<Session>) getAudioAttributes().getSessions()) {
            session.getBridge().setVolume(fVolume);
        }
    }

    @Override
    public void onChanged(boolean z) {
        if (z) {
            MeasurementScheduler.getInstance().start();
        } else {
            MeasurementScheduler.getInstance().pause();
        }
    }
}
