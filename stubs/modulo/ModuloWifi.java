// Stand-in for the Wi-Fi module, a device (README: stubs/).
package modulo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Wi-Fi module (a device) in its access-point mode. It listens on this machine's
 * port 8000, keeps one module's serial and settings in memory and answers the app's protocol:
 * "OK" on connecting; "leer SERIAL" gives "Download " and then SSID1, password 1, SSID2, password 2,
 * port, domain, IP and mode, a line each; "progra SERIAL" gives "OK"; "upload v1,...,v8,,OK" keeps
 * the eight values and gives "OK"; another serial gives "Error Red"; "quit SERIAL" gives "Cerrar"
 * and closes the connection.
 *
 * Run: java -cp target/classes modulo.ModuloWifi SERIAL [SSID1 PASS1 SSID2 PASS2 PORT DOMAIN IP MODE]
 */
public class ModuloWifi implements Runnable {
    public static final int PORT = 8000;
    private final String serial;
    private final String[] settings = new String[8];
    private final ServerSocket server;
    /** Every line received, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public ModuloWifi(String serial, String... settings) throws IOException {
        this.serial = serial;
        Arrays.fill(this.settings, "");
        this.settings[7] = "0";
        System.arraycopy(settings, 0, this.settings, 0, Math.min(8, settings.length));
        server = new ServerSocket(PORT, 1, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        ModuloWifi module = new ModuloWifi(args[0], Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Modulo " + args[0] + " escuchando en el puerto " + PORT);
        module.run();
    }

    public Thread start() {
        Thread t = new Thread(this, "modulo");
        t.setDaemon(true);
        t.start();
        return t;
    }

    public synchronized String[] settings() {
        return settings.clone();
    }

    public void stop() throws IOException {
        server.close();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                serve(client);
            } catch (IOException e) {
                System.out.println("Modulo: " + e.getMessage());
            }
        }
    }

    private void serve(Socket client) throws IOException {
        OutputStream out = client.getOutputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        send(out, "OK");
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("Modulo recibe: " + line);
            received.add(line);
            String[] words = line.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "leer":
                    send(out, arg.equals(serial) ? "Download \r\n" + String.join("\r\n", settings()) : "Error Red");
                    break;
                case "progra":
                    send(out, arg.equals(serial) ? "OK" : "Error Red");
                    break;
                case "upload":
                    synchronized (this) {
                        System.arraycopy(arg.split(",", -1), 0, settings, 0, 8);
                    }
                    send(out, "OK");
                    break;
                case "quit":
                    send(out, "Cerrar");
                    return;
                default:
                    break;
            }
        }
    }

    private static void send(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
