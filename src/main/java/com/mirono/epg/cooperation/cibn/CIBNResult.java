package com.mirono.epg.cooperation.cibn;

/**
 * The OTT licence check's reply: result code ("1" is normal) and device id.
 */
public class CIBNResult {
    private String resultCode;
    private String deviceId;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
