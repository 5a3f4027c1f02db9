/*
 * Checks the WiFiConnect object against Robolectric's WiFi manager. Each test calls it with a BA
 * built on the test application, then reads back the saved network configurations by their quoted
 * SSID. One test covers the stored key for each security kind, which network was enabled last,
 * wifi on and off, and the version. The other checks that disconnecting removes only the named
 * network.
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

import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.jalle007.wificonnect.WiFiConnect;

public class WiFiConnectTest extends Prueba {
    private final BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.GarroVo", "com.GarroVo.main");
    private final WiFiConnect w = new WiFiConnect();
    private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

    /**
     * Saved SSIDs are wrapped in double quotes, so the name is quoted before comparing; gives null
     * when no network matches.
     */
    private WifiConfiguration red(String ssid) {
        for (WifiConfiguration c : w.getConfiguredNetworks(ba)) {
            if (c.SSID.equals("\"" + ssid + "\"")) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void conectaSegunLaSeguridad() throws Exception {
        w.ConnectToSSID(ba, WiFiConnect.WIFI_OPEN, "Abierta", "");
        assertTrue(red("Abierta").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        w.ConnectToSSID(ba, WiFiConnect.WIFI_WEP, "Wep1", "0123456789");
        w.ConnectToSSID(ba, WiFiConnect.WIFI_WEP, "Wep2", "clave");
        // Ten hex digits are stored as given, while "clave" is stored quoted, as text.
        assertEquals("0123456789", red("Wep1").wepKeys[0]);
        assertEquals("\"clave\"", red("Wep2").wepKeys[0]);
        w.ConnectToSSID(ba, WiFiConnect.WIFI_WPA, "Wpa", "secreto");
        assertEquals("\"secreto\"", red("Wpa").preSharedKey);
        // The shadow records the last enabled network as a pair whose first value is the network
        // id.
        assertEquals(red("Wpa").networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        w.setWifiEnabled(ba, false);
        assertFalse(w.getWifiEnabled(ba));
        assertEquals(WiFiConnect.WIFI_STATE_DISABLED, w.getWifiState(ba));
        assertEquals(1.2, w.getVersion(), 0);
    }

    @Test
    public void desconectaLaRedNombrada() throws Exception {
        w.ConnectToSSID(ba, WiFiConnect.WIFI_WPA, "A", "claveA");
        w.ConnectToSSID(ba, WiFiConnect.WIFI_WPA, "B", "claveB");
        w.DisconnectFromSSID(ba, "B");
        List<String> quedan = new ArrayList<>();
        for (WifiConfiguration c : w.getConfiguredNetworks(ba)) {
            quedan.add(c.SSID);
        }
        // After B is disconnected, only A's quoted SSID is left.
        assertEquals(List.of("\"A\""), quedan);
    }
}
