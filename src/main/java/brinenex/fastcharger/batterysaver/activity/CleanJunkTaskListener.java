package brinenex.fastcharger.batterysaver.activity;

public class CleanJunkTaskListener {
    private final CleanJunkActivity activity;

    CleanJunkTaskListener(CleanJunkActivity activity) {
        this.activity = activity;
    }
}
