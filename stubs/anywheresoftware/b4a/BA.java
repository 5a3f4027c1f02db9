// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Stand-in for the toolkit's runtime core, written from the callers in this project. A BA holds a
 * module's context and its subs (the public static methods whose names start with "_"), raises
 * events to those subs by name on the main thread, resumes subs that wait for an event, and
 * converts values the way the generated code expects.
 */
public class BA {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version {
        float value();
    }

    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public final String packageName;
    public final String className;
    private Exception lastException;

    /** What the process BA and the activity BAs of one module share. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        final HashMap<String, Method> subs = new HashMap<>();
        final ArrayList<Object[]> waiting = new ArrayList<>();
        final ArrayList<Runnable> pausedEvents = new ArrayList<>();
        boolean activityPaused;
    }

    /** A sub that can stop at WaitFor and go on when the awaited event is raised. */
    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.packageName = packageName;
        this.className = className;
        applicationContext = context.getApplicationContext();
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    /** The rapid-debug shell is not part of this runtime, so no module ever runs inside it. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()) && Modifier.isPublic(m.getModifiers())) {
                sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return sharedProcessBA.subs.containsKey(sub.toLowerCase(cul));
    }

    /** The activity that shows this module now: its own, or the module's current one. */
    public Activity currentActivity() {
        return activity != null ? activity : sharedProcessBA.activityBA.get().activity;
    }

    /** While paused, events from other threads wait and are raised when the activity resumes. */
    public void setActivityPaused(boolean paused) {
        sharedProcessBA.activityPaused = paused;
        if (!paused) {
            for (Runnable r : sharedProcessBA.pausedEvents) {
                handler.post(r);
            }
            sharedProcessBA.pausedEvents.clear();
        }
    }

    /** Runs the module's sub named after the hook, when it has one; true when the sub handled it. */
    public boolean runHook(String hook, Object target, Object[] args) {
        Method m = sharedProcessBA.subs.get(hook);
        return m != null && Boolean.TRUE.equals(invoke(m, args));
    }

    /** No object of this module starts an activity for a result, so the result is only logged. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInfo("onActivityResult: " + requestCode + ", " + resultCode);
    }

    public void setLastException(Exception e) {
        lastException = e;
        LogInfo(String.valueOf(lastException));
    }

    /** Parks the sub until the event is next raised (by the given sender, when one is given). */
    public void waitFor(String event, ResumableSub sub, Object sender) {
        sharedProcessBA.waiting.add(new Object[]{event.toLowerCase(cul), sub, sender});
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sharedProcessBA.activityPaused) {
                    sharedProcessBA.pausedEvents.add(this);
                } else {
                    raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
                }
            }
        });
    }

    /** Raises the event: a sub waiting for it resumes, else the sub of that name runs. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
                              Object... params) {
        event = event.toLowerCase(cul);
        if (!allowDuringPause && sharedProcessBA.activityPaused) {
            LogInfo("ignoring event: " + event);
            return null;
        }
        for (Iterator<Object[]> it = sharedProcessBA.waiting.iterator(); it.hasNext(); ) {
            Object[] w = it.next();
            if (w[0].equals(event) && (w[2] == null || w[2] == sender)) {
                it.remove();
                try {
                    ((ResumableSub) w[1]).resume(this, params);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        }
        Method m = sharedProcessBA.subs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub) {
                throw new RuntimeException("Sub " + event + " was not found.");
            }
            return null;
        }
        return invoke(m, params);
    }

    private Object invoke(Method m, Object[] params) {
        try {
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            setLastException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The index of the first value equal to the test value (numbers by value), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test instanceof Number && values[i] instanceof Number
                    ? ((Number) test).doubleValue() == ((Number) values[i]).doubleValue() : test.equals(values[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Whole numbers come without a decimal part: 12.0 gives "12". */
    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }
}
