// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SocketWrapper;

/**
 * Stand-in for the toolkit's AsyncStreams: a reader thread raises <event>_NewData(byte[]) on the
 * main thread for each chunk read, and writes go out on the network thread.
 */
public class AsyncStreams {
    private OutputStream out;

    public void Initialize(final BA ba, final InputStream in, OutputStream out, String eventName) {
        this.out = out;
        final String event = eventName.toLowerCase(BA.cul) + "_newdata";
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                // Unlike the toolkit's AsyncStreams, the end of the stream or a read error raises
                // no Terminated or Error event here.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    ba.raiseEventFromDifferentThread(this, null, 0, event, true, new Object[]{Arrays.copyOf(buffer, n)});
                }
            } catch (IOException e) {
                ba.setLastException(e);
            }
        }, "reader");
        reader.setDaemon(true);
        reader.start();
    }

    public boolean IsInitialized() {
        return out != null;
    }

    /** Queues the bytes without blocking; like any toolkit object, it fails when never initialized. */
    public boolean Write(final byte[] data) {
        final OutputStream o = out;
        if (o == null) {
            throw new RuntimeException("Object should first be initialized (AsyncStreams).");
        }
        SocketWrapper.network.execute(() -> {
            try {
                o.write(data);
                o.flush();
            } catch (IOException e) {
                BA.LogInfo(e.toString());
            }
        });
        return true;
    }
}
