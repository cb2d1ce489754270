// Stand-in for XUI (com.xuexiang.xui), which no registry serves; written from the app's calls.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Stand-in for XUI's MaterialDialog (not served by any registry): the Builder puts title, content,
 * list items, a progress bar and the positive/negative buttons on an android.app.AlertDialog.
 */
public class MaterialDialog {

    /**
     * The dialog is wrapped here, not inherited: in this stub MaterialDialog is not itself a
     * Dialog, unlike XUI's, whose MaterialDialog extends Dialog. Only setProgress() and dismiss()
     * reach the wrapped dialog.
     */
    private final AlertDialog dialog;
    private ProgressBar progressBar;
    private TextView minMax;

    private MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            if (minMax != null) {
                minMax.setText(progress + "/" + progressBar.getMax());
            }
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private GravityEnum contentGravity = GravityEnum.START;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private CharSequence[] items;
        private ListCallback itemsCallback;
        private DialogInterface.OnCancelListener cancelListener;
        private boolean progress;
        private boolean indeterminate;
        private int max;
        private boolean showMinMax;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentGravity(GravityEnum gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.itemsCallback = callback;
            return this;
        }

        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            this.showMinMax = showMinMax;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public MaterialDialog show() {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            final MaterialDialog[] holder = new MaterialDialog[1];
            LinearLayout box = null;
            if (title != null) {
                b.setTitle(title);
            }
            if (progress) {
                int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
                box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setPadding(pad, pad, pad, 0);
                if (content != null) {
                    TextView text = new TextView(context);
                    text.setText(content);
                    text.setGravity(contentGravity.getGravityInt());
                    box.addView(text, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                b.setView(box);
            } else if (content != null) {
                b.setMessage(content);
            }
            if (items != null) {
                b.setItems(items, (d, which) -> {
                    if (itemsCallback != null) {
                        android.widget.ListView list = ((AlertDialog) d).getListView();
                        View itemView = list.getChildAt(which - list.getFirstVisiblePosition());
                        itemsCallback.onSelection(holder[0], itemView, which, items[which]);
                    }
                });
            }
            if (positiveText != null) {
                b.setPositiveButton(positiveText, (d, w) -> {
                    if (onPositive != null) {
                        onPositive.onClick(holder[0], DialogAction.POSITIVE);
                    }
                });
            }
            if (negativeText != null) {
                b.setNegativeButton(negativeText, null);
            }
            if (cancelListener != null) {
                b.setOnCancelListener(cancelListener);
            }
            MaterialDialog md = new MaterialDialog(b.create());
            holder[0] = md;
            if (progress) {
                md.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                md.progressBar.setIndeterminate(indeterminate);
                md.progressBar.setMax(max);
                box.addView(md.progressBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (showMinMax) {
                    md.minMax = new TextView(context);
                    md.minMax.setGravity(android.view.Gravity.END);
                    box.addView(md.minMax, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    md.setProgress(0);
                }
            }
            md.dialog.show();
            TextView message = md.dialog.findViewById(android.R.id.message);
            if (message != null && !progress) {
                message.setGravity(contentGravity.getGravityInt());
            }
            return md;
        }
    }
}
