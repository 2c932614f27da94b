/*
 * Holds a device id and a timestamp in public fields; the empty constructor builds one with both
 * left null.
 */
package com.valnerel.hotfm;

public class DeviceInfoData {

    public String deviceId;
    public Long timeStamp;

    public DeviceInfoData(String device_Id, Long timeStamp) {
        this.deviceId = device_Id;
        this.timeStamp = timeStamp;
    }

    public DeviceInfoData() {
    }
}
