/*
 * A TaskGroup task that cleans the SD card through its owning SdCardCleaner. It skips the work
 * when the static tasks collection is empty or the card is unavailable.
 */
package unnamed;

import android.util.Log;

/**
 * 清理SDCard任务
 */
class SdCardTask extends TaskGroup.Task {

    final SdCardCleaner owner;

    SdCardTask(SdCardCleaner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (SdCardCleaner.tasks.isEmpty()) {
            return;
        }

        // Any exception is logged under the owner's tag instead of leaving run.
        try {
            if (!StorageUtils.isSdCardAvailable()) {
                Log.w(owner.logTag, "SDCard is unavailable.");
                return;
            }

            owner.cleanSdCard();
        } catch (Exception error) {
            Log.e(owner.logTag, "", error);
        }
    }
}
