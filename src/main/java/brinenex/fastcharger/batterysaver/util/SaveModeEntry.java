package brinenex.fastcharger.batterysaver.util;

public class SaveModeEntry {
    private final String name;

    public SaveModeEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
