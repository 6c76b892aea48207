// Stand-in for the FitBleKit SDK's Bluetooth front end (see README): everything a hub reports.
package com.belnolix.fitblekit.API.HubConfig;

import com.belnolix.fitblekit.API.Base.FBKApiBsaeMethod;
import com.belnolix.fitblekit.API.Base.FBKBleBaseInfo;
import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleDeviceStatus;

import java.util.Map;

/**
 * The FBKApiHubConfig stub posts its calls here on the main Looper, and it calls only these six:
 * bleConnectStatus, hubWifiList, hubWifiSTAInfo, hubWifiSocketInfo, hubWifiWorkMode and
 * hubWifiStatus. The Object results it passes are a list of maps or a map, all with string keys
 * and values.
 */
public interface FBKApiHubConfigCallBack {
    void bleConnectError(String error, FBKApiBsaeMethod action);

    void bleConnectStatus(FBKBleDeviceStatus status, FBKApiBsaeMethod action);

    void bleConnectInfo(String uuid, FBKApiBsaeMethod action);

    void batteryPower(int power, FBKApiBsaeMethod action);

    void protocolVersion(String protocol, FBKApiBsaeMethod action);

    void firmwareVersion(String version, FBKApiBsaeMethod action);

    void hardwareVersion(String version, FBKApiBsaeMethod action);

    void softwareVersion(String version, FBKApiBsaeMethod action);

    void privateVersion(Map<String, String> version, FBKApiBsaeMethod method);

    void privateMacAddress(Map<String, String> macAddress, FBKApiBsaeMethod method);

    void deviceSystemData(byte[] systemData, FBKApiBsaeMethod action);

    void deviceModelString(String modelString, FBKApiBsaeMethod action);

    void deviceSerialNumber(String serialNum, FBKApiBsaeMethod action);

    void deviceManufacturerName(String name, FBKApiBsaeMethod action);

    void deviceBaseInfo(FBKBleBaseInfo baseInfo, FBKApiBsaeMethod method);

    void hubLoginStatus(boolean loginStatus, FBKApiHubConfig action);

    void hubLoginPassword(Object dictionary, FBKApiHubConfig action);

    void hubWifiWorkMode(String workMode, FBKApiHubConfig action);

    void hubWifiSTAInfo(Object dictionary, FBKApiHubConfig action);

    void hubWifiSocketInfo(Object dictionary, FBKApiHubConfig action);

    void hubNetWorkMode(String networkMode, FBKApiHubConfig action);

    void hub4GAPN(Object array, FBKApiHubConfig action);

    void hubSystemStatus(Object dictionary, FBKApiHubConfig action);

    void hubWifiList(Object array, FBKApiHubConfig action);

    void hubWifiStatus(Object dictionary, FBKApiHubConfig action);

    void hubIPV4Info(Object dictionary, FBKApiHubConfig action);

    void hubRemarkInfo(String strData, FBKApiHubConfig action);

    void hubIpKeyInfo(Object array, FBKApiHubConfig action);
}
