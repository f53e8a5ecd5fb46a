import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The five best scores with their names, the saved level and the sound setting, kept in one
 * record of one record store.
 */
public class HighScoreTable {

    public String[] names = {"", "", "", "", ""};
    public int[] scores = new int[5];
    // 0 means no level was saved
    public int savedLevel;
    public int soundSetting = 50;
    private final String storeName;

    public HighScoreTable(String storeName) {
        this.storeName = storeName;
    }

    // Reads the saved record back, if there is one.
    public void open() {
        try {
            // true creates the store when it is missing. An empty store keeps the defaults.
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            if (store.getNumRecords() > 0) {
                // Record IDs start at 1, and the table is always record 1.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                // Order is level, sound, then five name/score pairs. save writes the same order,
                // and both must change together.
                savedLevel = in.readInt();
                soundSetting = in.readInt();
                for (int i = 0; i < names.length; i++) {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception reading the score table " + e);
        }
    }

    public void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(savedLevel);
            out.writeInt(soundSetting);
            for (int i = 0; i < names.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            // The first save adds record 1; later saves overwrite it.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception saving the score table " + e);
        }
    }

    // The first rank whose score the new one beats, or -1.
    public int findRank(int score) {
        for (int i = 0; i < scores.length; i++) {
            // Strict >, so a tie ranks below the equal score. For example, 6000 against a top of
            // 6000 gives rank 1.
            if (score > scores[i]) {
                return i;
            }
        }
        return -1;
    }

    // The entries from rank on move down one and the last falls off; then the table is saved.
    public void insertScore(int rank, int score, String name) {
        // rank must be 0 to 4; the -1 from findRank must not reach here.
        for (int i = scores.length - 1; i > rank; i--) {
            scores[i] = scores[i - 1];
            names[i] = names[i - 1];
        }
        scores[rank] = score;
        names[rank] = name;
        save();
    }
}
