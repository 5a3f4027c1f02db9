// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** Stand-in for the toolkit's timer: raises <event>_Tick every interval ms on the main thread while enabled. */
public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private Runnable tick;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (enabled == (tick != null)) {
            return;
        }
        if (enabled) {
            tick = new Runnable() {
                @Override
                public void run() {
                    BA.handler.postDelayed(this, interval);
                    ba.raiseEvent2(Timer.this, false, event, false);
                }
            };
            BA.handler.postDelayed(tick, interval);
        } else {
            BA.handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
