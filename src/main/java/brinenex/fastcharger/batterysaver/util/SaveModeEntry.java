package brinenex.fastcharger.batterysaver.util;

/** A stored save mode: its key (a number above 3, the value SAVE_MODE_WILL_RUN holds when it runs) and name. */
public class SaveModeEntry {
    private final String key;
    private final String name;

    /**
     * Both parts are kept as given: the two sides of a SAVE_MODES entry split at its first "=".
     */
    public SaveModeEntry(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
