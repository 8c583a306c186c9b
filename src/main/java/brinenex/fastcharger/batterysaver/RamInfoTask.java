package brinenex.fastcharger.batterysaver;

/** Fills the RAM wheel and its percent label up to ramAngle, from ramTaskProgress. */
class RamInfoTask extends BatteryInfoTask {

    RamInfoTask(QuickChargeFragment fragment) {
        super(fragment);
    }

    @Override
    int step() {
        int angle = fragment.ramTaskProgress;
        // Only counts upward. If ramAngle is at or below the current progress, the task ends at
        // once.
        return angle >= fragment.ramAngle ? -1 : ++fragment.ramTaskProgress;
    }

    @Override
    protected void onProgressUpdate(Integer... angle) {
        fragment.ramWheel.setProgress(angle[0]);
        // Degrees back to a percent. For example, 180 shows 50%.
        fragment.ramInfoText.setText(angle[0] * 100 / 360 + "%");
    }
}
