// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

/**
 * Stand-in for the toolkit's dialogs: modal message boxes that keep the main thread's messages
 * running until they are answered, and the one progress dialog.
 */
public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog current;
    private static ProgressDialog progress;
    private static Method next;

    /** Closes the open message box (it answers CANCEL), and the progress dialog too when asked. */
    public static void dismiss(boolean includeProgress) {
        isDismissing = true;
        if (current != null) {
            current.dismiss();
        }
        if (includeProgress) {
            hideProgress();
        }
    }

    /** Shows a message box and returns the DialogResponse of the button pressed. Empty texts show no button. */
    public static int showModal(Context context, CharSequence message, CharSequence title, String positive,
                                String cancel, String negative, android.graphics.drawable.Drawable icon) {
        final int[] result = {DialogResponse.CANCEL};
        final boolean[] closed = {false};
        DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(message).setTitle(title).setIcon(icon);
        if (positive.length() > 0) {
            b.setPositiveButton(positive, click);
        }
        if (cancel.length() > 0) {
            b.setNeutralButton(cancel, click);
        }
        if (negative.length() > 0) {
            b.setNegativeButton(negative, click);
        }
        AlertDialog dialog = b.create();
        dialog.setOnDismissListener(d -> closed[0] = true);
        AlertDialog outer = current;
        current = dialog;
        dialog.show();
        try {
            while (!closed[0]) {
                if (Looper.myQueue().isIdle()) {
                    Thread.sleep(5);
                } else {
                    dispatchNext();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            current = outer;
        }
        return result[0];
    }

    /** Runs the main thread's messages that are due now. */
    public static void dispatchDue() {
        while (!Looper.myQueue().isIdle()) {
            dispatchNext();
        }
    }

    private static void dispatchNext() {
        try {
            if (next == null) {
                next = MessageQueue.class.getDeclaredMethod("next");
                next.setAccessible(true);
            }
            Message m = (Message) next.invoke(Looper.myQueue());
            if (m != null) {
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void showProgress(Context context, CharSequence text) {
        if (progress == null || !progress.isShowing()) {
            progress = new ProgressDialog(context);
        }
        progress.setMessage(text);
        progress.show();
    }

    public static void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
