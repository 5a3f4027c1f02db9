package com.GarroVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import anywheresoftware.b4a.BA;

/** The helpers of the code module s, called with the app's BA. */
public class STest extends Prueba {
    private BA ba;

    @Before
    public void iniciar() throws Exception {
        u = Usuario.iniciar(true);
        ba = u.activity.activityBA;
    }

    @Test
    public void textos() throws Exception {
        assertEquals(2, s._at(ba, "abcd", "cd"));
        assertEquals(-1L, s._instr(ba, "abcd", "x"));
        assertEquals("abc", s._left(ba, "abc", 5));
        assertEquals("", s._right(ba, "abc", 0));
        assertEquals("bc", s._right(ba, "abc", 2));
        assertEquals("bc", s._mid(ba, "abcd", 2, 2));
        assertEquals("", s._mid(ba, "", 2, 2));
        assertEquals(4L, s._len(ba, "abcd"));
        assertEquals("AB|ab|ab", s._upper(ba, "aB") + "|" + s._lower(ba, "aB") + "|" + s._trim(ba, " ab\t"));
        assertEquals("\tab \t", s._ltrim(ba, "  \tab \t"));
        assertEquals("\t ab\t", s._rtrim(ba, "\t ab\t  "));
        assertEquals("   |", s._space(ba, 3) + "|" + s._space(ba, 0));
        assertEquals("a+b-c", s._stuff(ba, "a-b-c", "+", "-"));
        assertEquals("Ana Maria", s._proper(ba, "ana maria "));
        assertEquals("|", s._proper(ba, "") + "|" + s._proper(ba, "   "));
        assertEquals(Arrays.asList("a", "b", "c"), s._split(ba, "a,b;c", "[,;]").getObject());
        assertEquals("b", s._splitgetword(ba, "a,b", ",", 2));
        assertEquals("Invalid Element Selected", s._splitgetword(ba, "a,b", ",", 3));
        assertEquals("a|b", s._iif(ba, "true", "a", "b") + "|" + s._iif(ba, "True", "a", "b"));
        assertTrue(s._empty(ba, " \t\n") && s._isempty(ba, ""));
        assertFalse(s._empty(ba, " x "));
        assertEquals(12.0, s._val(ba, "12kg"), 0);
        assertEquals(0.0, s._val(ba, "abc"), 0);
        assertEquals(0.0, s._val(ba, "1a2"), 0);
    }

    @Test
    public void fechas() throws Exception {
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), s._date(ba));
        assertEquals("02/28/2026", s._datenew(ba, "03/01/2026", -1));
        assertEquals("01/01/2027", s._datenew(ba, "12/31/2026", 1));
        assertEquals(4, s._datenod(ba, "03/05/2026", "03/01/2026"));
        assertEquals(-4, s._datenod(ba, "03/01/2026", "03/05/2026"));
        assertFalse(s._validdate(ba, "hola"));
        assertTrue(s._validdate(ba, "03/01/2026"));
        assertTrue(s._searchdate(ba, "12/20/2026", "12/25/2020", 10));
        assertFalse(s._searchdate(ba, "12/20/2026", "12/19/2026", 10));
        assertFalse(s._searchdate(ba, "12/28/2026", "01/03/2027", 10));
        assertFalse(s._searchdate(ba, "hola", "12/25/2026", 10));
    }

    @Test
    public void otros() throws Exception {
        assertTrue(s._rndchrgen(ba, 8, 1).matches("[A-Z]{8}"));
        assertTrue(s._rndchrgen(ba, 40, 2).matches("[a-z]{40}"));
        assertTrue(s._rndchrgen(ba, 40, 0).matches("[A-Za-z]{40}"));
        assertEquals("", s._rndchrgen(ba, 0, 0));
        assertTrue(s._exist(ba, main._dbfiledir + "/" + main._dbfilename));
        assertFalse(s._exist(ba, main._dbfilename));
        s._mb(ba, "Hola");
        s._asciicodes(ba);
        assertEquals("Hola -> OK", u.mensajes.get(0));
        assertTrue(u.mensajes.get(1).startsWith("1: \u0001\n2: "));
        assertTrue(u.mensajes.get(1).contains("\n65: A\n"));
    }
}
