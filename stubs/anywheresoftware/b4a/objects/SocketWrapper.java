// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;

/** Stand-in for the toolkit's TCP socket: connects in the background and raises <event>_Connected(Boolean). */
public class SocketWrapper {
    /** One thread for connects and writes, so writes leave in the order they were queued. */
    public static final ExecutorService network = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "network");
        t.setDaemon(true);
        return t;
    });
    private String eventName;
    private volatile Socket socket;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        socket = null;
    }

    public void Connect(final BA ba, final String host, final int port, final int timeout) {
        final Socket s = new Socket();
        socket = s;
        network.execute(() -> {
            boolean connected = false;
            try {
                s.connect(new InetSocketAddress(host, port), timeout);
                connected = true;
            } catch (IOException e) {
                ba.setLastException(e);
            }
            ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[]{connected});
        });
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public boolean getConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /** Closes the socket at once, whatever is still queued to write; with no socket it does nothing. */
    public void Close() {
        final Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                BA.LogInfo(e.toString());
            }
        }
    }
}
