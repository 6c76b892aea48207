// Stand-in for the FitBleKit SDK's Bluetooth front end and the hub device behind it (see README).
// The hub keeps each setting it is sent and answers each get from it, through the callback on the
// main Looper. The WiFi networks around it are a list that a run fills.
package com.belnolix.fitblekit.API.HubConfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belnolix.fitblekit.API.Base.FBKApiBsaeMethod;
import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleDeviceStatus;
import com.belnolix.fitblekit.Protocol.Common.Parameter.FBKParaHubSocket;
import com.belnolix.fitblekit.Protocol.Common.Parameter.FBKParaWiFiSTA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FBKApiHubConfig extends FBKApiBsaeMethod {

    /** The hub in range: what it sees and what it was set to. */
    public static class Hub {
        // Each network as the hub reports it: ssidName, macAddress, hubEncryption, hubAlgorithm.
        public final List<Map<String, String>> wifiList = new ArrayList<>();
        public boolean connected;
        public FBKParaWiFiSTA wifiSTA;
        public FBKParaHubSocket socket;
        public int wifiMode;
        public int scanSwitch;
        public int netWorkMode;
        public int dataType;
    }

    public static Hub hub = new Hub();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FBKApiHubConfigCallBack callBack;

    public FBKApiHubConfig(Context context, FBKApiHubConfigCallBack callBack) {
        this.callBack = callBack;
    }

    public void registerBleListenerReceiver() {
    }

    public void unregisterBleListenerReceiver() {
    }

    public void connectBluetooth(String macAddress) {
        hub.connected = true;
        mainHandler.post(() -> callBack.bleConnectStatus(FBKBleDeviceStatus.BleConnected, this));
    }

    public void disconnectBle() {
        hub.connected = false;
    }

    public void scanHubWifi() {
        answer(() -> callBack.hubWifiList(new ArrayList<>(hub.wifiList), this));
    }

    public void setHubWifiSTA(FBKParaWiFiSTA wifiSTA) {
        hub.wifiSTA = wifiSTA;
    }

    public void setHubSocketInfo(FBKParaHubSocket socket) {
        hub.socket = socket;
    }

    public void setHubWifiMode(int wifiMode) {
        hub.wifiMode = wifiMode;
    }

    public void setHubScanSwitch(int scanSwitch) {
        hub.scanSwitch = scanSwitch;
    }

    public void setHubNetWorkMode(int netWorkMode) {
        hub.netWorkMode = netWorkMode;
    }

    public void setHubDataType(int dataType) {
        hub.dataType = dataType;
    }

    public void restartHub() {
    }

    public void getHubWifiSTA() {
        FBKParaWiFiSTA sta = hub.wifiSTA;
        if (sta == null) {
            return;
        }
        Map<String, String> info = new HashMap<>();
        info.put("hubSsid", sta.getSsid());
        info.put("hubPassword", sta.getPassword());
        info.put("hubEncryption", String.valueOf(sta.getEncryption()));
        info.put("hubAlgorithm", String.valueOf(sta.getAlgorithm()));
        answer(() -> callBack.hubWifiSTAInfo(info, this));
    }

    public void getHubSocketInfo(boolean socketA) {
        FBKParaHubSocket socket = hub.socket;
        if (socket == null) {
            return;
        }
        Map<String, String> info = new HashMap<>();
        info.put("hubSocketNo", String.valueOf(socket.getSocketNo()));
        info.put("hubSocketProtocol", String.valueOf(socket.getSocketProtocol()));
        info.put("hubSocketCs", String.valueOf(socket.getSocketCs()));
        info.put("hubSocketIp", socket.getSocketIp());
        info.put("hubSocketPort", socket.getSocketPort());
        answer(() -> callBack.hubWifiSocketInfo(info, this));
    }

    public void getHubWifiMode() {
        String mode = String.valueOf(hub.wifiMode);
        answer(() -> callBack.hubWifiWorkMode(mode, this));
    }

    /** The hub is on WiFi only when the network it was given is among those it sees. */
    public void getHubWifiStatus() {
        Map<String, String> status = new HashMap<>();
        status.put("hubWifiConnectStatus", wifiConnected() ? "1" : "0");
        status.put("hubWifiCfgStatus", "0");
        answer(() -> callBack.hubWifiStatus(status, this));
    }

    // No server stands behind this hub, so it reports no system status.
    public void hubSystenStatus() {
    }

    private boolean wifiConnected() {
        FBKParaWiFiSTA sta = hub.wifiSTA;
        if (sta == null) {
            return false;
        }
        for (Map<String, String> network : hub.wifiList) {
            if (sta.getSsid().equals(network.get("ssidName"))) {
                return true;
            }
        }
        return false;
    }

    // A hub that is not connected answers nothing.
    private void answer(Runnable reply) {
        if (hub.connected) {
            mainHandler.post(reply);
        }
    }
}
