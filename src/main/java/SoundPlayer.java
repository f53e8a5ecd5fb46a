import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the game's music through MMAPI at a volume of 0 to 100. soundSetting is the volume kept
 * across runs.
 */
public class SoundPlayer {

    public int volume;
    public int soundSetting = 50;
    private final String[] files;
    private final String[] types;
    private Player player;

    public SoundPlayer(String[] files, String[] types) {
        this.files = files;
        this.types = types;
    }

    // Plays the file from the start at the kept volume; nothing plays while that is 0.
    public void start(int index, String file, String type) {
        // Stopping first keeps at most one player.
        stop();
        volume = soundSetting;
        if (volume <= 0) {
            return;
        }
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(file), type);
            player.realize();
            // The volume is set after realize and before start.
            applyVolume();
            player.start();
        } catch (Exception e) {
            System.out.println("Exception playing " + file + " " + e);
        }
    }

    public void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
    }

    // Sets the player's volume and keeps it as the setting.
    public void applyVolume() {
        // Every volume change becomes the kept setting.
        soundSetting = volume;
        if (player != null) {
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(volume);
            }
        }
    }

    // Called every frame: plays files[index] again when it has stopped and the volume is above 0,
    // so the music loops and comes back when the volume is raised.
    public void reset(int index) {
        // A player that reached the end of its file is no longer STARTED, so the next call plays
        // it again.
        if (volume > 0 && (player == null || player.getState() != Player.STARTED)) {
            start(index, files[index], types[index]);
        }
    }
}
