/*
 * Covers the ways the app closes. Back during a module session sends quit with the serial and
 * reconnects to the network 1 that was read from the module. Back before any session closes only
 * when the question gets Si. A Cerrar line coming from the module finishes main.
 */
package com.GarroVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import modulo.ModuloWifi;

public class CerrarTest extends Prueba {
    @Test
    public void atrasEnviaQuitYVuelveALaRed1() throws Exception {
        // The module has serial AB1234 and network 1 Casa/clave1, and its received list keeps the
        // lines the app sent it.
        ModuloWifi modulo = new ModuloWifi("AB1234", "Casa", "clave1", "", "", "9000", "", "", "0");
        modulo.start();
        try {
            u = Usuario.iniciar(true);
            guardar("ab1234", "Previa", "previa1", "8080");
            // Answers are queued ahead of the actions that ask, and the last Si answers the close
            // question that atras raises.
            u.pasos("responder Si; responder Si; responder Si; tocar btnleerdatos; esperar 4; responder Si; atras");
            mostro("Cierra la aplicacion? -> Si");
            assertTrue("el socket sigue abierto hasta SendFinCom", main._wifi_socket.getConnected());
            // Index 1 is checked because index 0 holds the leer command sent by btnleerdatos.
            u.pasos("esperar 1");
            assertEquals("quit AB1234", modulo.received.get(1));
            assertTrue(u.activity.isFinishing());
            assertEquals("el Cerrar del modulo se leyo", 0, main._debesalirforzado);
            WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
            // The id of the last enabled network is looked up among the configured networks, whose
            // SSID and key are kept in double quotes.
            WifiConfiguration red = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
            assertEquals("\"Casa\"", red.SSID);
            assertEquals("\"clave1\"", red.preSharedKey);
        } finally {
            modulo.stop();
        }
    }

    /** Before any connection there is no stream: Back and Si still close the app. */
    @Test
    public void atrasSinSesionCierraSoloSiSeConfirma() throws Exception {
        u = Usuario.iniciar(true);
        u.pasos("responder No; atras");
        mostro("Cierra la aplicacion? -> No");
        assertFalse(u.activity.isFinishing());
        u.pasos("responder Si; atras");
        assertTrue(u.activity.isFinishing());
    }

    /** "Cerrar" that the module sends by itself finishes main 3 s later. */
    @Test
    public void cerrarDelModuloTerminaLaApp() throws Exception {
        u = Usuario.iniciar(true);
        // The bytes are raised as the tcpstreams_newdata event on processBA, so the line arrives
        // as if from the stream, with no socket and with its CRLF ending.
        main.processBA.raiseEvent(null, "tcpstreams_newdata", (Object) "Cerrar\r\n".getBytes("UTF8"));
        assertTrue(u.activity.isFinishing());
    }
}
