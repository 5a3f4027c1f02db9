// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.keywords;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

/** Stand-in for the toolkit's keywords that the modules of this project call. */
public class Common {
    public static final String CRLF = "\n";
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /**
     * Stays 1 in this stub unless set, unlike the toolkit, where it is the device's scale; here
     * DipToCurrent returns its argument.
     */
    public static float Density = 1;
    public static final anywheresoftware.b4a.keywords.DateTime DateTime = new anywheresoftware.b4a.keywords.DateTime();
    public static final anywheresoftware.b4a.keywords.Regex Regex = new anywheresoftware.b4a.keywords.Regex();
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    private static final Random random = new Random();

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.showModal(ba.currentActivity(), message, title, "OK", "", "", null);
    }

    /** Returns the DialogResponse of the button pressed; an empty text leaves its button out. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                              Bitmap icon, BA ba) {
        return Msgbox.showModal(ba.currentActivity(), message, title, positive, cancel, negative,
                icon == null ? null : new BitmapDrawable(ba.context.getResources(), icon));
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        Msgbox.showProgress(ba.currentActivity(), text);
    }

    public static void ProgressDialogHide() {
        Msgbox.hideProgress();
    }

    public static void LogImpl(String logId, String message, int color) {
        Log.i("B4A", message);
    }

    /** Runs the messages of the main thread that are due, so that events can be raised meanwhile. */
    public static void DoEvents() {
        Msgbox.dispatchDue();
    }

    /** Parks the sub until the event is raised; that raise then resumes the sub instead of running the event's own sub. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
        ba.waitFor(event, sub, senderFilter);
    }

    /** The plain form of a value in a smart string, the only format these modules use. */
    public static String SmartStringFormatter(String format, Object value) {
        // The format is ignored here, unlike the toolkit, which applies its number, date and time
        // format codes.
        return BA.ObjectToString(value);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    /** A random whole number from min up to max, max excluded. */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(new ArrayList<>(Arrays.asList(array)));
        return list;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }
}
