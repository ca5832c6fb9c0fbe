/*
 * Builds a plain AlertDialog from a title and a message set on the Builder, with one button that
 * only closes it. create returns the dialog without showing it, so the caller calls show.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.quavafen.stepaward.R;

/** A plain notice: a title, a text and a button that closes it. */
public final class AlertDialogHelper {
    private AlertDialogHelper() { }

    /**
     * Each setter returns this, so the calls can be chained before create.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(R.string.alert_dialog_ok, null)
                    .create();
        }
    }
}
