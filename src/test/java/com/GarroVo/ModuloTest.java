/*
 * Runs the read and program flows against a ModuloWifi on loopback. Reading fills the screen and
 * the stored row. Programming sends progra and then an upload line that the module keeps as its
 * settings. Other tests cover a missing serial, a declined read, no module, a module with another
 * serial and a module that never answers. A started module is kept in a field, so the @After
 * method stops it even when an assertion fails.
 */
package com.GarroVo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import modulo.ModuloWifi;

public class ModuloTest extends Prueba {
    private ModuloWifi modulo;

    @After
    public void apagar() throws Exception {
        if (modulo != null) {
            modulo.stop();
        }
    }

    private void modulo(String serie) throws Exception {
        // Arguments after the serial are SSID1, password 1, SSID2, password 2, port, domain, IP
        // and the mode 1, which the later checks tie to rbselectdom.
        modulo = new ModuloWifi(serie, "Casa", "clave1", "Oficina", "clave2", "9000", "midominio.com", "10.1.1.20", "1");
        modulo.start();
    }

    /**
     * The seven fields are read in the same order as the module's settings, so the list can be
     * compared with the constructor arguments.
     */
    private List<String> pantalla() {
        List<String> textos = new ArrayList<>();
        for (String v : new String[]{"edtnombressid1", "edtnombrepassw1", "edtnombressid2", "edtnombrepassw2", "edtpuerta",
                "edtdominiomon", "edtdiripdom"}) {
            textos.add(u.texto(v));
        }
        return textos;
    }

    @Test
    public void leeElModuloYLoProgramaEnLaMismaSesion() throws Exception {
        modulo("AB1234");
        u = Usuario.iniciar(true);
        guardar("ab1234", "Previa", "previa1", "8080");
        u.pasos("responder Si; responder Si; responder Si; tocar btnleerdatos; esperar 4");
        // Only one command arrives, and it carries the serial upper-cased, since the typed ab1234
        // is stored as AB1234.
        assertEquals(List.of("leer AB1234"), modulo.received);
        assertEquals(List.of("Casa", "clave1", "Oficina", "clave2", "9000", "midominio.com", "10.1.1.20"), pantalla());
        assertTrue(((RadioButton) u.vista("rbselectdom")).isChecked());
        // The row keeps the IP in IpMon, the domain in DominioMon and the mode in IpDom, so the IP
        // comes before the domain here, unlike on screen, and IdUsuario is empty.
        assertEquals(Arrays.asList("", "AB1234", "Casa", "clave1", "Oficina", "clave2", "9000", "10.1.1.20", "midominio.com", "1"),
                Arrays.asList(filas().get(0)));
        mostro("Desea permanecer en la aplicacion? -> Si");
        u.pasos("escribir edtnombressid1 Nueva; tocar btnguardar; responder Si; responder Si; tocar btnprogramar; esperar 1");
        // The upload line joins the eight settings with commas, then an empty field and OK, and
        // its first field is the edited SSID Nueva.
        assertEquals(List.of("leer AB1234", "progra AB1234", "upload Nueva,clave1,Oficina,clave2,9000,midominio.com,10.1.1.20,1,,OK"),
                modulo.received);
        assertArrayEquals(new String[]{"Nueva", "clave1", "Oficina", "clave2", "9000", "midominio.com", "10.1.1.20", "1"},
                modulo.settings());
        mostro("Se ha enviado la programación correctamente.Desea permanecer en la aplicación? -> Si");
    }

    @Test
    public void leerSinGuardarRestauraYSalirEnviaQuit() throws Exception {
        modulo("AB1234");
        u = Usuario.iniciar(true);
        guardar("ab1234", "Previa", "previa1", "8080");
        // The two No answers decline keeping the read data and staying, so the screen and the row
        // keep Previa and the app sends quit and finishes.
        u.pasos("responder Si; responder No; responder No; tocar btnleerdatos; esperar 4");
        assertTrue(ShadowToast.showedToast("Se mantienen los datos originales!"));
        assertEquals(List.of("Previa", "previa1", "", "", "8080", "", ""), pantalla());
        assertEquals("Previa", filas().get(0)[2]);
        assertEquals(List.of("leer AB1234", "quit AB1234"), modulo.received);
        assertTrue(u.activity.isFinishing());
    }

    @Test
    public void leerPreguntaAntes() throws Exception {
        u = Usuario.iniciar(true);
        u.pasos("tocar btnleerdatos");
        // With no serial entered, btnleerdatos only shows this message and sends nothing.
        mostro("No puede accederse a un módulo sino no se dispone del valor de serie de éste!");
        u.pasos("escribir edtnumserie ab1234; enter edtnumserie; responder No; tocar btnleerdatos");
        mostro("Ha decidido  no leer la información de su módulo WiFi.");
        // The Ayuda answer shows instructions whose network name is WFG_ followed by the serial.
        u.pasos("responder Ayuda; tocar btnleerdatos");
        mostro("3- Seleccione la red WFG_AB1234.");
    }

    @Test
    public void programaElModulo() throws Exception {
        modulo("AB1234");
        u = Usuario.iniciar(true);
        u.pasos("escribir edtnumserie ab1234; enter edtnumserie; escribir edtnombressid1 Casa1; tocar btnprogramar");
        mostro("Faltan datos");
        // After Faltan datos the test fills password 1, port and domain, picks domain mode and
        // saves before it programs.
        u.pasos("escribir edtnombrepassw1 clave9; escribir edtpuerta 8080; escribir edtdominiomon otro.com; tocar rbselectdom;"
                + "tocar btnguardar; responder Si; responder Si; tocar btnprogramar; esperar 1");
        // SSID2, password 2 and the IP were never typed, so those fields are empty, and the mode
        // is 1 from rbselectdom.
        assertEquals(List.of("progra AB1234", "upload Casa1,clave9,,,8080,otro.com,,1,,OK"), modulo.received);
        assertArrayEquals(new String[]{"Casa1", "clave9", "", "", "8080", "otro.com", "", "1"}, modulo.settings());
        mostro("Se ha enviado la programación correctamente.");
    }

    @Test
    public void sinModuloReintentaYDesisteAlTercerIntento() throws Exception {
        u = Usuario.iniciar(true);
        // No module listens, and after avanzar 8 moves the clock only one message has shown. Four
        // more seconds reach the failure message after the third attempt.
        u.pasos("escribir edtnumserie ab1234; enter edtnumserie; responder Si; tocar btnleerdatos; esperar 0.5; avanzar 8");
        assertEquals(1, u.mensajes.size());
        u.pasos("avanzar 4");
        mostro("No es posible conectarse con el módulo.\nAsegúrese que esté en modo Programación.");
    }

    @Test
    public void serieAjenaDaErrorRed() throws Exception {
        // The module answers as ZZ9999 while the app asks for AB1234, so leer is still sent and
        // the wrong-serial message follows.
        modulo("ZZ9999");
        u = Usuario.iniciar(true);
        u.pasos("escribir edtnumserie ab1234; enter edtnumserie; responder Si; tocar btnleerdatos; esperar 4");
        assertEquals(List.of("leer AB1234"), modulo.received);
        mostro("Número de serie erroneo.\nRetorne parámetros a default en su módulo");
    }

    /** A module that greets and then never answers gets the command again on the ControlRxOK ticks. */
    @Test
    public void sinRespuestaReenviaElComando() throws Exception {
        List<String> oido = Collections.synchronizedList(new ArrayList<>());
        // Backlog 1 on the loopback address at ModuloWifi.PORT. The thread greets with OK and then
        // only records what it hears.
        try (ServerSocket mudo = new ServerSocket(ModuloWifi.PORT, 1, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try (Socket s = mudo.accept()) {
                    s.getOutputStream().write("OK\r\n".getBytes());
                    BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Lines are read until the app closes the socket. Any exception is added to
                    // oido, so it shows up in the assertion's output.
                    for (String l; (l = r.readLine()) != null; ) {
                        oido.add(l);
                    }
                } catch (Exception e) {
                    oido.add(e.toString());
                }
            });
            t.setDaemon(true);
            t.start();
            u = Usuario.iniciar(true);
            u.pasos("escribir edtnumserie ab1234; enter edtnumserie; responder Si; tocar btnleerdatos; esperar 4");
            assertEquals(List.of("leer AB1234"), oido);
            // Each avanzar 5 with a short wait brings one more resend, so the two rounds add two
            // more copies of leer.
            u.pasos("avanzar 5; esperar 0.5; avanzar 5; esperar 0.5");
            assertEquals(List.of("leer AB1234", "leer AB1234", "leer AB1234"), oido);
        }
    }
}
