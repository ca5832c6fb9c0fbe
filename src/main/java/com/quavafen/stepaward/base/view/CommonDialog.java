/*
 * Shows a dialog built from R.layout.dialog_common, which has a title, a message and one positive
 * button. Builder collects the texts and the button's listener, and create passes the Builder to
 * the dialog. The dialog reads those values in onCreate, when the dialog is first shown, and fills
 * only the texts that are non-empty. A tap on the button calls the listener if one was set and
 * otherwise dismisses the dialog.
 */
package com.quavafen.stepaward.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/** A dialog with a title, a message and one button; a text left empty keeps the layout's own. */
public class CommonDialog extends Dialog {
    private final Builder builder;

    /**
     * Private, so a dialog can be made only through Builder.create.
     */
    private CommonDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is set, which is why this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        setText(R.id.tv_common_dialog_title, builder.title);
        setText(R.id.tv_common_dialog_message, builder.message);
        setText(R.id.tv_common_dialog_positive, builder.positiveText);
        // When a listener is given it replaces the default dismiss, so the listener must dismiss
        // the dialog itself if it should close.
        findViewById(R.id.tv_common_dialog_positive).setOnClickListener(v -> {
            if (builder.positiveListener != null) {
                builder.positiveListener.onClick(this);
            } else {
                dismiss();
            }
        });
    }

    private void setText(int id, String text) {
        // null and "" both fail this test, so the layout's own text stays.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) findViewById(id)).setText(text);
        }
    }

    /** What a button does; it is given the dialog. */
    public interface OnClickListener {
        void onClick(CommonDialog dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The button's text and its listener are set together; calling this again replaces both.
         */
        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CommonDialog create() {
            // Creates the dialog but doesn't show it; show() then runs onCreate.
            return new CommonDialog(this);
        }
    }
}
