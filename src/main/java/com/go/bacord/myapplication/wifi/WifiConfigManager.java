package com.go.bacord.myapplication.wifi;

import android.app.Activity;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.google.zxing.client.result.WifiParsedResult;

import java.util.List;

/**
 * Joins the network of a scanned Wi-Fi code off the main thread: turns Wi-Fi on, then adds and
 * enables the network in place of an earlier configuration of the same SSID.
 */
public class WifiConfigManager extends AsyncTask<WifiParsedResult, Object, Object> {
    private final WifiManager wifiManager;

    public WifiConfigManager(WifiManager wifiManager, Activity activity) {
        this.wifiManager = wifiManager;
    }

    @Override
    protected Object doInBackground(WifiParsedResult... results) {
        // Only the first result is used; executing with none throws
        // ArrayIndexOutOfBoundsException.
        WifiParsedResult result = results[0];
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // The SSID is quoted, and that quoted form is what gets compared with earlier
        // configurations below.
        config.SSID = quote(result.getSsid());
        config.hiddenSSID = result.isHidden();
        if ("WPA".equalsIgnoreCase(result.getNetworkEncryption())) {
            // Exactly 64 hex digits go in as a raw key; anything else is quoted as a passphrase.
            config.preSharedKey = key(result.getPassword(), "[0-9A-Fa-f]{64}");
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else if ("WEP".equalsIgnoreCase(result.getNetworkEncryption())) {
            // Hex keys of 10, 26 or 58 digits go in raw; any other password is quoted.
            config.wepKeys[0] = key(result.getPassword(), "[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}");
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        // May be null, which skips the removal step.
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        if (configured != null) {
            for (WifiConfiguration earlier : configured) {
                // Every earlier entry with the same quoted SSID is removed, not only the first.
                if (config.SSID.equals(earlier.SSID)) {
                    wifiManager.removeNetwork(earlier.networkId);
                }
            }
        }
        int networkId = wifiManager.addNetwork(config);
        // addNetwork returns -1 on failure, in which case nothing is enabled; true also asks the
        // system to disable the other networks.
        if (networkId >= 0) {
            wifiManager.enableNetwork(networkId, true);
        }
        return null;
    }

    /**
     * A key of hex digits alone goes in as it is, a passphrase (none reads as empty) in quotes.
     */
    private static String key(String password, String hexKey) {
        // Example: "secret" becomes "\"secret\"", and null becomes "\"\"".
        return password != null && password.matches(hexKey) ? password : quote(password == null ? "" : password);
    }

    private static String quote(String value) {
        return "\"" + value + "\"";
    }
}
