// Stand-in for a third-party Wi-Fi library, written from this project's callers (README: stubs/).
package wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Locale;

import anywheresoftware.b4a.BA;

/**
 * Stand-in for the third-party Wi-Fi library's object and scanner, written from this project's
 * callers on Android's WifiManager.
 */
public class MLwifi {
    static WifiManager manager() {
        return (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }

    public void EnableWifi(boolean enabled) {
        manager().setWifiEnabled(enabled);
    }

    /**
     * Scans the networks around and raises <event>_ScanDone(String[] list, int count). Each entry
     * is comma separated: SSID, BSSID, capabilities, level (dBm), frequency (MHz), signal (%),
     * channel, band, channel width, centre frequency 0, centre frequency 1, timestamp (us) and
     * distance (m, free-space estimate).
     */
    public static class MLWifiScanner {
        private String eventName;
        private boolean listHidden;
        private String[] last = new String[0];

        /** listHidden: also list the networks that hide their SSID. */
        public void startScan(final BA ba, String eventName, boolean listHidden) {
            this.eventName = eventName.toLowerCase(BA.cul);
            this.listHidden = listHidden;
            BA.handler.post(() -> updateWifiList(ba));
        }

        /** Asks for a new scan and raises the event again with the results there are now. */
        public void updateWifiList(BA ba) {
            manager().startScan();
            ArrayList<String> list = new ArrayList<>();
            for (ScanResult r : manager().getScanResults()) {
                String ssid = r.SSID == null ? "" : r.SSID;
                if (ssid.isEmpty() && !listHidden) {
                    continue;
                }
                int percent = Math.max(0, Math.min(100, 2 * (r.level + 100)));
                int channel = r.frequency < 5000 ? (r.frequency - 2407) / 5 : (r.frequency - 5000) / 5;
                double metres = Math.pow(10, (27.55 - 20 * Math.log10(r.frequency) + Math.abs(r.level)) / 20);
                list.add(String.format(Locale.US, "%s,%s,%s,%d,%d,%d,%d,%s,%d,%d,%d,%d,%.2f", ssid, r.BSSID,
                        r.capabilities, r.level, r.frequency, percent, channel, r.frequency < 5000 ? "2.4GHz" : "5GHz",
                        r.channelWidth, r.centerFreq0, r.centerFreq1, r.timestamp, metres));
            }
            last = list.toArray(new String[0]);
            ba.raiseEvent(this, eventName + "_scandone", last, last.length);
        }

        /** Entry index of the last list that ScanDone gave. */
        public String WifiCap(int index) {
            return last[index];
        }
    }
}
