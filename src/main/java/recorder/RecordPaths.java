package recorder;

/** Where the sound-level meter's recorder writes: under the app's temporary directory. */
public final class RecordPaths {
    public static final String recordDir = System.getProperty("java.io.tmpdir") + "/record";

    private RecordPaths() {
    }
}
