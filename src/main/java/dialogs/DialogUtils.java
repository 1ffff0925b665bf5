package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import callbacks.DiscardChangesCallback;

/** Small dialogs the screens share. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** A yes/no question: the negative button only closes it, the positive one confirms. */
    public static void showConfirm(Context context, String title, String message, String negative, String positive,
            boolean cancelable, DiscardChangesCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negative, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(positive, (dialog, which) -> callback.onConfirm())
                .setCancelable(cancelable)
                .show();
    }
}
