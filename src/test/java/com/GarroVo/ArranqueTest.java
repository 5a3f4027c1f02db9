/*
 * Starts main under Robolectric and checks what start-up leaves behind. The first test turns Wi-Fi
 * off, then checks the view count, a few view positions, the database file, the PerfilesUsuarios
 * column order and that Wi-Fi is on again. The second starts without permissions, answers each
 * request as it comes and denies the second one, then checks that the app still loads.
 */
package com.GarroVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArranqueTest extends Prueba {
    @Test
    public void muestraPrincipalYCreaLaBase() throws Exception {
        // Wi-Fi is switched off before start, so the last assertion can only pass if start-up
        // turns it back on.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        u = Usuario.iniciar(true);
        assertEquals(26, ((ViewGroup) u.activity._activity.getObject()).getChildCount());
        assertEquals(3, u.vista("pnlmenucomunicaciones").getLeft());
        assertEquals(217, u.vista("btnguardar").getLeft());
        assertEquals(View.GONE, u.vista("scanlist").getVisibility());
        assertTrue(new java.io.File(main._dbfiledir, "ProgramadoIdPassWifi.db").exists());
        List<String> columnas = new ArrayList<>();
        Cursor c = main._sql1.ExecQuery("PRAGMA table_info(PerfilesUsuarios)");
        while (c.moveToNext()) {
            columnas.add(c.getString(1));
        }
        assertEquals(Arrays.asList("IdUsuario", "NumSerieModulo", "SSID1", "PassWord1", "SSID2", "PassWord2", "Puerta",
                "IpMon", "DominioMon", "IpDom"), columnas);
        assertTrue(wifi.isWifiEnabled());
    }

    /** Without permissions, each one is asked for after the answer to the one before, a denial too. */
    @Test
    public void pidePermisosUnoTrasOtro() throws Exception {
        u = Usuario.iniciar(false);
        List<String> pedidos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // The full permission name is cut after its last dot, so
            // android.permission.READ_EXTERNAL_STORAGE is stored as READ_EXTERNAL_STORAGE.
            String p = shadowOf(u.activity).getLastRequestedPermission().requestedPermissions[0];
            pedidos.add(p.substring(p.lastIndexOf('.') + 1));
            // Request code 1 is answered with -1 (denied) on the second pass and 0 (granted)
            // otherwise. Idling the main looper lets the app post its next request before the loop
            // reads it.
            u.activity.onRequestPermissionsResult(1, new String[]{p}, new int[]{i == 1 ? -1 : 0});
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE", "ACCESS_COARSE_LOCATION",
                "ACCESS_FINE_LOCATION"), pedidos);
        assertTrue(u.cargado());
    }
}
