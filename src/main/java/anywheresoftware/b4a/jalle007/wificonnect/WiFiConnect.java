package anywheresoftware.b4a.jalle007.wificonnect;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

import java.util.List;

@BA.Author("sample_dev")
@BA.ShortName("WiFiConnect")
@BA.Version(1.2f)
public class WiFiConnect {
	private static final double version = 1.2;

	public double getVersion() {
		return version;
	}

	//Wifi security mode constants
	public static int WIFI_OPEN=0;
	public static int WIFI_WEP=1;
	public static int WIFI_WPA=2;
	
	//wifi states
	public static int WIFI_STATE_UNKNOWN=4;
	public static int WIFI_STATE_DISABLING=0;
	public static int WIFI_STATE_DISABLED=1;
	public static int WIFI_STATE_ENABLING=2;
	public static int WIFI_STATE_ENABLED=3;
	public static int WIFI_STATE_FAILED=-1;
	
	/**
	 * Connect to given WiFi network.
	 * 
	 * @param wifi_security Security mode of the AP (WIFI_OPEN, WIFI_WEP or WIFI_WPA)
	 * @param networkSSID Network name to connect
	 * @param networkPass Network password
	 */
	public void ConnectToSSID(BA ba, int wifi_security, String networkSSID, String networkPass) throws Exception{
		WifiConfiguration conf = new WifiConfiguration();
		// WifiConfiguration expects the SSID wrapped in double quotes; the same quoted form is
		// matched when searching the configured list below.
		conf.SSID = "\"" + networkSSID + "\"";
		// Cases match WIFI_OPEN, WIFI_WEP and WIFI_WPA by value; any other value leaves the
		// configuration with only an SSID set.
		switch (wifi_security){
		case 0: //WiFi OPEN
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		case 1: //WiFi WEP
            // Hex keys are used as-is, other keys are quoted
            boolean isHex = networkPass.matches("^[0-9a-fA-F]+$");
            if(isHex){
            	conf.wepKeys[0] = networkPass;
            }else{
            	conf.wepKeys[0] = "\"" + networkPass + "\"";
            }
            // Only slot 0 is filled, so the transmit key index must point at it.
            conf.wepTxKeyIndex = 0;
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                
                break;
		case 2: //WiFi WPA
            // A quoted preSharedKey is taken as an ASCII passphrase; no key management bits are
            // set for this case.
            conf.preSharedKey = "\""+ networkPass +"\"";
                break;
		}
		
		WifiManager wifiManager = (WifiManager) ba.context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.addNetwork(conf);

        // Null here is treated as failure; an empty list just skips the loop without connecting.
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        if(list==null){
        	throw new Exception("No configured networks found!");
        }
        // The first configured entry whose quoted SSID matches is used, which may be an older
        // entry with the same SSID rather than the one just added.
        for( WifiConfiguration i : list ) {
            if(i.SSID != null && i.SSID.equals("\"" + networkSSID + "\"")) {
                wifiManager.disconnect();
                // Passing true asks the system to disable the other configured networks so this
                // one is preferred.
                wifiManager.enableNetwork(i.networkId, true);
                wifiManager.reconnect();               

                break;
            }           
         }
	}
	/**
	 * Disconnect given WiFi network.
	 * @param networkSSID
	 */
	public void DisconnectFromSSID(BA ba, String networkSSID) throws Exception{
		WifiConfiguration conf = new WifiConfiguration();
		WifiManager wifiManager = (WifiManager) ba.context.getSystemService(Context.WIFI_SERVICE);
		conf.SSID = "\"" + networkSSID + "\"";
		// The id is the one of the configured network with this SSID.
		for( WifiConfiguration i : wifiManager.getConfiguredNetworks() ) {
			if(conf.SSID.equals(i.SSID)) {
				conf.networkId = i.networkId;
				break;
			}
		}
		wifiManager.removeNetwork(conf.networkId);
		wifiManager.disconnect();
		wifiManager.disableNetwork(conf.networkId);
	}
	/**
	 * Returns list of configured WiFi networks
	 */
	public List<WifiConfiguration> getConfiguredNetworks(BA ba){
		WifiManager wifiManager = (WifiManager) ba.context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConfiguredNetworks();
	}
	/**
	 * Enable or disable WifiManager function
	 * @param enabled
	 */
	public void setWifiEnabled(BA ba, boolean enabled){
		WifiManager wifiManager = (WifiManager) ba.context.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(enabled);
	}
	/**
	 * Return true if wifi is enabled
	 */
	public boolean getWifiEnabled(BA ba){
		WifiManager wifiManager = (WifiManager) ba.context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	/**
	 * Return current WifiManager function state
	 */
	public int getWifiState(BA ba){
		WifiManager wifiManager = (WifiManager) ba.context.getSystemService(Context.WIFI_SERVICE);
		// The returned value is meant to be compared with the WIFI_STATE_ constants.
		return wifiManager.getWifiState();
	}
}
