package com.GarroVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs main under Robolectric, plays the steps of -Dpasos=... (see Usuario), prints the
 * screen and writes it to target/principal.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Lanzador {
    @Test
    public void iniciar() throws Exception {
        Usuario u = Usuario.iniciar(true);
        // Without -Dpasos no steps are played and only the start screen is printed.
        u.pasos(System.getProperty("pasos", ""));
        u.pantalla();
        System.out.println("Base de datos: " + main._dbfiledir + "/" + main._dbfilename);
        // The path is relative to the working directory of the test run.
        u.captura("target/principal.png");
        u.terminar();
    }
}
