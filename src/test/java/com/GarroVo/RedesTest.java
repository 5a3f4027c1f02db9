/*
 * Checks the scan list that fills SSID1 and SSID2. The tests cover the progress dialog, rows with
 * a signal percentage, rescans as the clock advances, picking a row, the stored password kept for
 * the same network, the location message when nothing is found, and the list hiding after a time
 * or when the menu panel is tapped.
 */
package com.GarroVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class RedesTest extends Prueba {
    private List<Object> filasDeLaLista() {
        ListView lista = u.vista("scanlist");
        List<Object> filas = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            filas.add(lista.getAdapter().getItem(i).toString());
        }
        return filas;
    }

    private boolean visible(String vista) {
        return u.vista(vista).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eligeLaRed1YLuegoLaRed2() throws Exception {
        u = Usuario.iniciar(true);
        // redes sets the scan results as SSID:level pairs in dBm.
        u.pasos("escribir edtnumserie ab1234; enter edtnumserie; redes Casa:-50,Oficina:-80; tocar imgselredes");
        ProgressDialog progreso = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Escaneando redes presentes...", shadowOf(progreso).getMessage().toString());
        assertFalse(progreso.isShowing());
        // -50 dBm shows 100% and -80 shows 40%, which fits 2 × (dBm + 100), so -60 gives 80%.
        assertEquals(List.of("Casa - 100% ", "Oficina - 40% "), filasDeLaLista());
        // With new results, advancing the clock by 2 rescans and rebuilds the list.
        u.pasos("redes Casa:-60; avanzar 2");
        assertEquals(List.of("Casa - 80% "), filasDeLaLista());
        u.pasos("redes Casa:-50,Oficina:-80; avanzar 2; fila 1");
        assertEquals("Oficina", u.texto("edtnombressid1"));
        assertEquals("", u.texto("edtnombrepassw1"));
        // Choosing network 1 hides the list and shows the button for network 2 instead of the one
        // for network 1.
        assertTrue(!visible("scanlist") && visible("imgselredes2") && !visible("imgselredes"));
        u.pasos("tocar imgselredes2; fila 0");
        assertEquals("Casa", u.texto("edtnombressid2"));
        assertTrue(visible("imgselredes"));
    }

    @Test
    public void laMismaRedConservaSuClave() throws Exception {
        u = Usuario.iniciar(true);
        guardar("ab1234", "Casa", "clave1", "8080");
        u.pasos("escribir edtnumserie ab1234; enter edtnumserie; redes Casa:-50,Oficina:-80; tocar lblnombrered1; fila 0");
        // Casa matches the SSID1 saved with clave1, so choosing it keeps that password, while
        // Oficina left password 1 empty in the first test.
        assertEquals("clave1", u.texto("edtnombrepassw1"));
        u.pasos("tocar lblnombrered2; fila 1");
        assertEquals("Oficina", u.texto("edtnombressid2"));
    }

    @Test
    public void sinSerieOSinRedesNoHayLista() throws Exception {
        u = Usuario.iniciar(true);
        u.pasos("tocar lblnombrered1");
        assertTrue(ShadowToast.showedToast("Debe completar en número de serie para acceder a esta función."));
        u.pasos("escribir edtnumserie ab1234; enter edtnumserie; redes; tocar imgselredes");
        // An empty scan shows the location message and leaves the list hidden.
        mostro("Para ver las redes locales, debe habilitar el servicio de ubicación en su teléfono!");
        assertTrue(!visible("scanlist"));
    }

    @Test
    public void laListaSeOcultaSola() throws Exception {
        u = Usuario.iniciar(true);
        // The list is still visible after 19 seconds and hides at 20. A tap on
        // pnlmenucomunicaciones hides it as well.
        u.pasos("escribir edtnumserie ab1234; enter edtnumserie; redes Casa:-50; tocar imgselredes; avanzar 19");
        assertTrue(visible("scanlist"));
        u.pasos("avanzar 1");
        assertTrue(!visible("scanlist"));
        u.pasos("tocar imgselredes; tocar pnlmenucomunicaciones");
        assertTrue(!visible("scanlist"));
    }
}
