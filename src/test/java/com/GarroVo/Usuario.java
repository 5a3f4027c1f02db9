/*
 * Drives the app's main activity from a test as a person would. iniciar clears main's static
 * state, builds the activity through Robolectric and runs the main looper until the save button's
 * wrapper holds a view. pasos parses a script of steps and acts on views found by resource name.
 * After each step it runs the main looper's pending work and prints any new toast. A daemon
 * thread, started by the constructor, polls for the newest alert dialog and posts a tap on one of
 * its buttons to the main thread, using answers queued in order by responder steps; terminar stops
 * that thread.
 */
package com.GarroVo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Starts main as the app starts under Robolectric, from a fresh process, and plays a user's steps
 * on it. Message boxes are answered as they come: with the answers queued by "responder", else
 * with their first button. Steps, separated by ';':
 * escribir VIEW TEXT (typed a key at a time) | enter VIEW | tocar VIEW | mantener VIEW | foco VIEW | fila N | atras |
 * responder TEXT | esperar SECONDS (real time) | avanzar SECONDS (the clock jumps) |
 * redes SSID:DBM,SSID:DBM (the networks around).
 */
public class Usuario {
    /**
     * The activity under test; its wrapper fields, such as _btnguardar and _activity, are read
     * directly.
     */
    public final main activity;
    /** The message of every message box shown, with the answer given: "message -> answer". */
    public final List<String> mensajes = Collections.synchronizedList(new ArrayList<>());
    /**
     * Written by the test thread and polled by the answering thread, hence a concurrent queue;
     * each new dialog consumes at most one answer, first in first out.
     */
    private final ConcurrentLinkedQueue<String> respuestas = new ConcurrentLinkedQueue<>();
    /**
     * Volatile so that the answering thread sees the write made by terminar on the test thread.
     */
    private volatile boolean activo = true;
    /**
     * How many toasts have already been printed; a rise in the shown count prints only the latest
     * text, so when two toasts appear in one step only the second is printed.
     */
    private int toasts;

    private Usuario(main activity) {
        this.activity = activity;
        Thread t = new Thread(this::contestar, "usuario");
        // A daemon, so the JVM can still exit when a test never calls terminar.
        t.setDaemon(true);
        t.start();
    }

    /** Starts main with the permissions granted, or not, and waits until "Principal" is loaded. */
    public static Usuario iniciar(boolean concederPermisos) throws Exception {
        // Loopback is set only when nothing else has set the property, so a value given to the
        // test run takes precedence.
        if (System.getProperty("garrovo.modulo.ip") == null) {
            System.setProperty("garrovo.modulo.ip", "127.0.0.1");
        }
        // main never closes its database; the warning of the one left by an earlier start is noise
        dalvik.system.CloseGuard.setEnabled(false);
        // These statics outlive the activity within one JVM; clearing them stops a second iniciar
        // from seeing the values of the previous activity.
        main.processBA = null;
        main.mostCurrent = null;
        main.previousOne = null;
        main.isFirst = true;
        main.afterFirstLayout = false;
        // The field is private, so it is reset by reflection.
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        if (concederPermisos) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // setup() takes the activity through create, start and resume before the thread that
        // answers dialogs begins polling.
        Usuario u = new Usuario(Robolectric.buildActivity(main.class).setup().get());
        // At most 300 rounds of 10 ms of looper time, which is 3 seconds; if the button is still
        // not loaded, iniciar returns anyway and the caller can check cargado.
        for (int i = 0; i < 300 && !u.cargado(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return u;
    }

    public boolean cargado() {
        // Loaded only when both the wrapper field and the view it wraps are set.
        return activity._btnguardar != null && activity._btnguardar.getObject() != null;
    }

    public void terminar() {
        // The answering thread notices this within its next 10 ms poll and then ends.
        activo = false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T vista(String nombre) {
        // The name is looked up among the id resources of the app package, so callers use layout
        // names; the cast is unchecked, so a wrong type fails only where the result is used.
        return (T) activity.findViewById(activity.getResources().getIdentifier(nombre, "id", "com.GarroVo"));
    }

    public String texto(String vista) {
        return ((TextView) vista(vista)).getText().toString();
    }

    /** Plays the steps, each one followed by the main thread's pending work. */
    public Usuario pasos(String pasos) throws Exception {
        // Steps cannot contain ';'. The limit of 3 keeps spaces in the last part: "escribir
        // txtclave mi clave" gives ["escribir", "txtclave", "mi clave"].
        for (String paso : pasos.split(";")) {
            String[] p = paso.trim().split(" ", 3);
            switch (p[0]) {
                case "escribir":
                    // Focus comes first so that focus listeners run before the text changes. The
                    // field is then cleared and filled one char at a time, so text watchers see
                    // "a" and then "ab" for "ab".
                    vista(p[1]).requestFocus();
                    ((TextView) vista(p[1])).setText("");
                    for (char c : (p.length > 2 ? p[2] : "").toCharArray()) {
                        ((android.widget.EditText) vista(p[1])).getText().append(c);
                    }
                    break;
                case "enter":
                    ((TextView) vista(p[1])).onEditorAction(EditorInfo.IME_ACTION_DONE);
                    break;
                case "tocar":
                    vista(p[1]).performClick();
                    break;
                case "mantener":
                    vista(p[1]).performLongClick();
                    break;
                case "foco":
                    vista(p[1]).requestFocus();
                    break;
                case "fila":
                    // Rows are always taken from the view named scanlist; the row view comes from
                    // the adapter, and n is passed as both position and id.
                    ListView lista = vista("scanlist");
                    int n = Integer.parseInt(p[1]);
                    lista.performItemClick(lista.getAdapter().getView(n, null, lista), n, n);
                    break;
                case "atras":
                    // A full down and up pair, so handling done on either half of the key press
                    // runs.
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "responder":
                    // Drops "responder " (9 letters plus a space, 10 chars) and keeps the rest
                    // with its spaces; it must match a button's text exactly.
                    respuestas.add(paso.trim().substring(10));
                    break;
                case "esperar":
                    // Real time: each round advances the looper by 20 ms and sleeps 20 ms, so
                    // other threads run while the clock keeps pace; "esperar 1.5" takes about 75
                    // rounds.
                    for (long fin = System.currentTimeMillis() + (long) (Double.parseDouble(p[1]) * 1000);
                         System.currentTimeMillis() < fin; ) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                        Thread.sleep(20);
                    }
                    break;
                case "avanzar":
                    // Moves the looper clock forward at once and runs the tasks that come due in
                    // that span, with no real wait.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(p[1]) * 1000)));
                    break;
                case "redes":
                    List<ScanResult> redes = new ArrayList<>();
                    // "redes" with no list sets an empty scan. Each BSSID comes from the entry's
                    // index, so the third network gets 02:00:00:00:00:02. Every network is WPA2 on
                    // 2437 MHz (channel 6).
                    for (String red : p.length > 1 ? p[1].split(",") : new String[0]) {
                        ScanResult r = new ScanResult();
                        r.SSID = red.split(":")[0];
                        r.BSSID = String.format("02:00:00:00:00:%02x", redes.size());
                        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
                        r.level = Integer.parseInt(red.split(":")[1]);
                        r.frequency = 2437;
                        redes.add(r);
                    }
                    shadowOf((WifiManager) activity.getApplicationContext().getSystemService(WIFI)).setScanResults(redes);
                    break;
                // Empty steps, as from a trailing ';' or ";;", are ignored.
                case "":
                    break;
                default:
                    throw new IllegalArgumentException("Paso desconocido: " + paso);
            }
            // Runs everything due now on the main looper, so each step sees the effects of the one
            // before.
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        return this;
    }

    private static final String WIFI = android.content.Context.WIFI_SERVICE;

    /** Answers each new message box on the main thread, as a user taps its button. */
    private void contestar() {
        // The last dialog answered, so a dialog that stays the latest is not answered twice.
        Dialog hecho = null;
        while (activo) {
            Dialog d = ShadowDialog.getLatestDialog();
            // ProgressDialog is a subclass of AlertDialog, so it is left out explicitly; only
            // dialogs still showing are answered.
            if (d != hecho && d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                hecho = d;
                final AlertDialog a = (AlertDialog) d;
                // The answer is taken when the dialog is first seen; null when none is queued, and
                // then the first visible button is tapped.
                final String respuesta = respuestas.poll();
                // Views are touched only on the main thread, so the tap is posted there and runs
                // when the looper next runs.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The order positive, neutral, negative sets which button counts as "first".
                    for (int boton : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                        Button b = a.getButton(boton);
                        if (b != null && b.getVisibility() == View.VISIBLE
                                && (respuesta == null || respuesta.equals(b.getText().toString()))) {
                            String m = ((TextView) a.findViewById(android.R.id.message)).getText() + " -> " + b.getText();
                            System.out.println("Mensaje: " + m);
                            mensajes.add(m);
                            b.performClick();
                            return;
                        }
                    }
                    // Thrown inside the posted task, so it comes out of whatever call runs the
                    // main looper, not from this thread.
                    throw new IllegalStateException("Sin el botón " + respuesta);
                });
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt also ends the thread.
                return;
            }
        }
    }

    /** Prints each view of the screen: name, kind, text, bounds and state. */
    public void pantalla() {
        // Only the root view's direct children are listed, not views nested inside them; each one
        // needs an id resource for its name.
        ViewGroup raiz = (ViewGroup) activity._activity.getObject();
        for (int i = 0; i < raiz.getChildCount(); i++) {
            View v = raiz.getChildAt(i);
            StringBuilder sb = new StringBuilder(String.format("%-22s %-12s x=%d y=%d %dx%d",
                    activity.getResources().getResourceEntryName(v.getId()), v.getClass().getSimpleName(),
                    v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()));
            if (v instanceof TextView) {
                sb.append(" \"").append(((TextView) v).getText()).append('"');
            }
            if (v instanceof CompoundButton) {
                sb.append(((CompoundButton) v).isChecked() ? " marcado" : " sin marcar");
            }
            if (v instanceof ListView) {
                for (int f = 0; f < ((ListView) v).getAdapter().getCount(); f++) {
                    sb.append(" [").append(((ListView) v).getAdapter().getItem(f)).append(']');
                }
            }
            // Anything not VISIBLE, whether invisible or gone, is marked " oculta".
            sb.append(v.getVisibility() == View.VISIBLE ? "" : " oculta");
            System.out.println(sb);
        }
    }

    /** Draws the window into a PNG file. */
    public void captura(String archivo) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out; createBitmap throws for a width or height of
        // zero.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(archivo)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
