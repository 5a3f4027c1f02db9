package com.GarroVo;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the user on main, the profile rows and the messages shown. */
@RunWith(RobolectricTestRunner.class)
public abstract class Prueba {
    Usuario u;

    @After
    public void terminar() {
        // u is still null when a test fails before the app starts.
        if (u != null) {
            u.terminar();
        }
    }

    /** The rows of PerfilesUsuarios, read through dbutils. */
    static List<String[]> filas() throws Exception {
        List<String[]> filas = new ArrayList<>();
        // No arguments and limit 0 read every row as Strings; _executememorytable does not use the
        // BA, so null is passed.
        for (Object f : dbutils._executememorytable(null, main._sql1, "SELECT * FROM PerfilesUsuarios", null, 0).getObject()) {
            filas.add((String[]) f);
        }
        return filas;
    }

    void mostro(String mensaje) {
        // It matches a substring of all the messages, so both "Texto" and "Texto -> Si" match
        // "Texto".
        assertTrue(u.mensajes + " sin " + mensaje, u.mensajes.toString().contains(mensaje));
    }

    /** Saves a profile from the screen: serial, SSID1, password 1 and port. */
    Usuario guardar(String serie, String ssid1, String clave1, String puerta) throws Exception {
        // Enter after the serial loads any saved profile before the other fields are written.
        return u.pasos("escribir edtnumserie " + serie + "; enter edtnumserie; escribir edtnombressid1 " + ssid1
                + "; escribir edtnombrepassw1 " + clave1 + "; escribir edtpuerta " + puerta + "; tocar btnguardar");
    }
}
