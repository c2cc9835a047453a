// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model;

import com.google.gson.annotations.SerializedName;
import io.moj.java.sdk.model.values.BluetoothRadio;
import io.moj.java.sdk.model.values.CellularRadio;
import io.moj.java.sdk.model.values.DeviceBattery;
import io.moj.java.sdk.model.values.GpsRadio;
import io.moj.java.sdk.model.values.WifiRadio;
import java.io.Serializable;

public class Mojio implements MojioObject, Serializable {

    private String Id;
    private String VehicleId;
    private Boolean Deleted;
    private String MainFirmwareVersion;
    private String FirmwareVersion;
    private String HardwareVersion;
    private String Vendor;
    private Long GatewayTime;
    private Long LastContactTime;
    private WifiRadio WifiRadio;
    private CellularRadio CellularRadio;
    private BluetoothRadio BluetoothRadio;
    private GpsRadio GpsRadio;
    private DeviceBattery DeviceBattery;
    private Long _id;

    /** Public because some Kotlin callers read it as {@code iMEI}; the others use getImei(). */
    @SerializedName("Imei")
    public String iMEI;

    public Mojio() {
    }

    public Mojio(String imei) {
        this.iMEI = imei;
    }

    public String getImei() {
        return iMEI;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.VehicleId = vehicleId;
    }

    public boolean getDeleted() {
        return Deleted != null && Deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.Deleted = deleted;
    }

    public String getMainFirmwareVersion() {
        return MainFirmwareVersion;
    }

    public void setMainFirmwareVersion(String mainFirmwareVersion) {
        this.MainFirmwareVersion = mainFirmwareVersion;
    }

    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.FirmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return HardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.HardwareVersion = hardwareVersion;
    }

    public String getVendor() {
        return Vendor;
    }

    public void setVendor(String vendor) {
        this.Vendor = vendor;
    }

    public Long getGatewayTime() {
        return GatewayTime;
    }

    public void setGatewayTime(Long gatewayTime) {
        this.GatewayTime = gatewayTime;
    }

    public Long getLastContactTime() {
        return LastContactTime;
    }

    public void setLastContactTime(Long lastContactTime) {
        this.LastContactTime = lastContactTime;
    }

    public WifiRadio getWifiRadio() {
        return WifiRadio;
    }

    public void setWifiRadio(WifiRadio wifiRadio) {
        this.WifiRadio = wifiRadio;
    }

    public CellularRadio getCellularRadio() {
        return CellularRadio;
    }

    public void setCellularRadio(CellularRadio cellularRadio) {
        this.CellularRadio = cellularRadio;
    }

    public BluetoothRadio getBluetoothRadio() {
        return BluetoothRadio;
    }

    public void setBluetoothRadio(BluetoothRadio bluetoothRadio) {
        this.BluetoothRadio = bluetoothRadio;
    }

    public GpsRadio getGpsRadio() {
        return GpsRadio;
    }

    public void setGpsRadio(GpsRadio gpsRadio) {
        this.GpsRadio = gpsRadio;
    }

    public DeviceBattery getDeviceBattery() {
        return DeviceBattery;
    }

    public void setDeviceBattery(DeviceBattery deviceBattery) {
        this.DeviceBattery = deviceBattery;
    }
}
