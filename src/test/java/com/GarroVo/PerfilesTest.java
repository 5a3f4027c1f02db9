/*
 * Checks the profile screen against PerfilesUsuarios: looking up a profile by serial with Enter,
 * insert versus update, the checks that stop a save, fields that need a serial first and cut or
 * filter typed text, the mode column, and deleting the database on a confirmed long press. In
 * filas(), index 1 is the serial, 2 is SSID1, 7 is IpMon and 9 is IpDom, which holds the mode.
 */
package com.GarroVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PerfilesTest extends Prueba {
    private boolean marcado(String radio) {
        return ((RadioButton) u.vista(radio)).isChecked();
    }

    @Test
    public void buscaElPerfilPorSerie() throws Exception {
        u = Usuario.iniciar(true);
        u.pasos("escribir edtnumserie ab1234; enter edtnumserie; escribir edtnombressid1 Casa1; escribir edtnombrepassw1 clave1;"
                + "escribir edtpuerta 8080; escribir edtdominiomon midominio.com; tocar rbselectdom; tocar btnguardar");
        // ZZ9999 has no stored profile, so the fields the first profile filled are cleared and a
        // toast asks for data.
        u.pasos("escribir edtnumserie zz9999; enter edtnumserie");
        assertTrue(ShadowToast.showedToast("Complete los datos necesarios y seleccione [Transferir]."));
        assertEquals("ZZ9999", u.texto("edtnumserie"));
        assertEquals("", u.texto("edtnombressid1") + u.texto("edtnombrepassw1") + u.texto("edtpuerta") + u.texto("edtdominiomon"));
        // A serial of four characters is rejected and the field is emptied.
        u.pasos("escribir edtnumserie zz12; enter edtnumserie");
        mostro("El número de serie debe tener 6 caracteres");
        assertEquals("", u.texto("edtnumserie"));
        // Ip mode is picked before loading AB1234, and the loaded profile brings back its saved
        // domain mode.
        u.pasos("tocar rbselectip; escribir edtnumserie ab1234; enter edtnumserie");
        assertEquals(Arrays.asList("AB1234", "Casa1", "clave1", "8080", "midominio.com"), Arrays.asList(u.texto("edtnumserie"),
                u.texto("edtnombressid1"), u.texto("edtnombrepassw1"), u.texto("edtpuerta"), u.texto("edtdominiomon")));
        assertTrue(marcado("rbselectdom"));
    }

    @Test
    public void guardaUnPerfilNuevoYLuegoLoActualiza() throws Exception {
        u = Usuario.iniciar(true);
        guardar("ab1234", "Casa1", "clave1", "8080");
        assertTrue(ShadowToast.showedToast("Se han guardado exitosamente los datos ingresados."));
        // The serial is stored upper-cased, untyped fields are empty and the mode is 0 because no
        // radio button was touched.
        assertEquals(Arrays.asList("", "AB1234", "Casa1", "clave1", "", "", "8080", "", "", "0"), Arrays.asList(filas().get(0)));
        // The same serial updates the existing row instead of adding a second one.
        u.pasos("escribir edtnombressid1 Casa2; tocar btnguardar");
        assertEquals(1, filas().size());
        assertEquals("Casa2", filas().get(0)[2]);
        guardar("cd5678", "Oficina", "clave2", "9090");
        assertEquals(2, filas().size());
        assertEquals("CD5678", filas().get(1)[1]);
        // A serial typed without Enter is a new profile too.
        u.pasos("escribir edtnumserie ef9012; tocar btnguardar");
        assertEquals(3, filas().size());
    }

    @Test
    public void cadaRevisionDelGuardadoDetieneElGuardado() throws Exception {
        u = Usuario.iniciar(true);
        // Each step fixes the previous fault and adds a new one, so every message comes from a
        // different check. No row is written until all of them pass.
        u.pasos("escribir edtnumserie ab1234; enter edtnumserie; tocar btnguardar");
        mostro("No se puede guardar.Faltan datos");
        u.pasos("escribir edtnumserie ab12; escribir edtnombressid1 Casa; escribir edtnombrepassw1 clave1;"
                + "escribir edtpuerta 8080; tocar btnguardar");
        mostro("Debe tener 6 caractéres");
        // An SSID of two characters fails the four-character minimum.
        u.pasos("escribir edtnumserie ab1234; escribir edtnombressid1 Ca; tocar btnguardar");
        mostro("Debe tener un mínimo de 4 caracteres");
        // A two-digit port fails its own four-character minimum.
        u.pasos("escribir edtnombressid1 Casa; escribir edtpuerta 80; tocar btnguardar");
        mostro("Debe tener un mínimo de 4 caractéres");
        u.pasos("escribir edtpuerta 8080; escribir edtdiripdom 1.1.1.1; tocar btnguardar");
        mostro("Debe tener un mínimo de 9 caractéres con puntos incluidos");
        // An octet of 300 is rejected as an invalid address even though the length check passes,
        // so the table stays empty.
        u.pasos("escribir edtdiripdom 300.1.1.1; tocar btnguardar");
        assertTrue(ShadowToast.showedToast("Direccion IP incorrecta."));
        assertEquals(0, filas().size());
        // The valid address is stored at index 7, the IpMon column.
        u.pasos("escribir edtdiripdom 10.0.0.10; tocar btnguardar");
        assertEquals("10.0.0.10", filas().get(0)[7]);
    }

    @Test
    public void losCamposPidenLaSerieYFiltranLoEscrito() throws Exception {
        u = Usuario.iniciar(true);
        // Focusing any of these fields before a serial exists sends focus back to edtnumserie.
        for (String campo : new String[]{"edtnombressid1", "edtnombrepassw1", "edtnombressid2", "edtpuerta", "edtdiripdom", "edtdominiomon"}) {
            u.pasos("foco " + campo);
            assertTrue(campo, u.vista("edtnumserie").hasFocus());
        }
        u.pasos("foco edtnombrepassw2");
        // Seven fields were focused and seven messages shown, with both texts among them.
        assertEquals(7, u.mensajes.size());
        mostro("Debe ingresar número de serie del módulo");
        mostro("Debe completar en número de serie para acceder a esta función.");
        // The serial is cut to 6 characters, and it is upper-cased only once other fields are
        // typed into.
        u.pasos("escribir edtnumserie ab12345678");
        assertEquals("ab1234", u.texto("edtnumserie"));
        u.pasos("escribir edtnombressid1 123456789012345678901234567890X; escribir edtnombrepassw1 1234567890123456789012345X;"
                + "escribir edtpuerta 12a345; escribir edtdiripdom 1.2.3.4a5.6.7.8.9.10;"
                + "escribir edtdominiomon 1234567890123456789012345678901234567890X");
        assertEquals("AB1234", u.texto("edtnumserie"));
        // Typed text is cut to 30, 25 and 40 characters.
        assertEquals(Arrays.asList(30, 25, 40), Arrays.asList(u.texto("edtnombressid1").length(),
                u.texto("edtnombrepassw1").length(), u.texto("edtdominiomon").length()));
        // The letter is dropped and the rest is cut to 4, so 12a345 becomes 1234.
        assertEquals("1234", u.texto("edtpuerta"));
        // The letter is dropped, leaving 1.2.3.45.6.7.8.9.10, which is cut to 15 characters, so
        // 1.2.3.45.6.7.8. remains.
        assertEquals("1.2.3.45.6.7.8.", u.texto("edtdiripdom"));
    }

    @Test
    public void elModoIpODominioSeGuardaYSeLee() throws Exception {
        u = Usuario.iniciar(true);
        guardar("ab1234", "Casa1", "clave1", "8080");
        // Mode 0 is stored when no radio button was touched, 1 after rbselectdom and 0 again after
        // rbselectip, and the two buttons exclude each other.
        assertEquals("0", filas().get(0)[9]);
        u.pasos("tocar rbselectdom; tocar btnguardar");
        assertFalse(marcado("rbselectip"));
        assertEquals("1", filas().get(0)[9]);
        u.pasos("tocar rbselectip; tocar btnguardar");
        assertFalse(marcado("rbselectdom"));
        assertEquals("0", filas().get(0)[9]);
        // The unsaved domain choice is replaced by the saved ip mode when the profile is loaded
        // again.
        u.pasos("tocar rbselectdom; escribir edtnumserie ab1234; enter edtnumserie");
        assertTrue(marcado("rbselectip"));
    }

    @Test
    public void borraLaBaseSoloSiSeConfirma() throws Exception {
        u = Usuario.iniciar(true);
        guardar("ab1234", "Casa1", "clave1", "8080");
        // A short tap only warns, and the long press asks first. No keeps the row, while Si
        // deletes the file and finishes the app, so the next start has an empty table.
        u.pasos("tocar imgborrabasedatos");
        assertTrue(ShadowToast.showedToast("Si pulsa esta cruz prolongadamente,se borrarán los datos de la base!!"));
        u.pasos("responder No; mantener imgborrabasedatos");
        assertTrue(ShadowToast.showedToast("Mantiene los datos actuales"));
        assertEquals(1, filas().size());
        u.pasos("responder Si; mantener imgborrabasedatos");
        assertFalse(new java.io.File(main._dbfiledir, main._dbfilename).exists());
        assertTrue(u.activity.isFinishing());
        u.terminar();
        u = Usuario.iniciar(true);
        assertEquals(0, filas().size());
    }
}
