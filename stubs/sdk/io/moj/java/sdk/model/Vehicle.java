// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model;

import io.moj.java.sdk.model.values.Battery;
import io.moj.java.sdk.model.values.BooleanState;
import io.moj.java.sdk.model.values.BrakeFluid;
import io.moj.java.sdk.model.values.DiagnosticCode;
import io.moj.java.sdk.model.values.EngineOil;
import io.moj.java.sdk.model.values.FuelEfficiency;
import io.moj.java.sdk.model.values.FuelLevel;
import io.moj.java.sdk.model.values.Heading;
import io.moj.java.sdk.model.values.HybridBattery;
import io.moj.java.sdk.model.values.Location;
import io.moj.java.sdk.model.values.NextService;
import io.moj.java.sdk.model.values.Odometer;
import io.moj.java.sdk.model.values.PredictiveMaintenance;
import io.moj.java.sdk.model.values.TirePressure;
import io.moj.java.sdk.model.values.VehicleStatus;
import io.moj.java.sdk.model.values.VinDetails;
import java.io.Serializable;

public class Vehicle implements MojioObject, Serializable {

    private String Id;
    private String Name;
    private String Vin;
    private String DetectedVIN;
    private Long CreatedOn;
    private String LicensePlate;
    private String MojioId;
    private String CurrentTrip;
    private String LastTripId;
    private Boolean Deleted;
    private BooleanState IgnitionState;
    private Location Location;
    private Heading Heading;
    private VinDetails VinDetails;
    private Battery Battery;
    private FuelLevel FuelLevel;
    private FuelEfficiency FuelEfficiency;
    private Odometer Odometer;
    private Odometer VirtualOdometer;
    private Odometer RealOdometer;
    private Long GatewayTime;
    private Long LastContactTime;
    private DiagnosticCode[] DiagnosticCodes;
    private VehicleStatus VehicleStatus;
    private NextService NextService;
    private EngineOil EngineOil;
    private BrakeFluid BrakeFluid;
    private TirePressure TirePressure;
    private PredictiveMaintenance PredictiveMaintenance;
    private HybridBattery HybridBattery;
    private Long _id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getVin() {
        return Vin;
    }

    public void setVin(String vin) {
        this.Vin = vin;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.LicensePlate = licensePlate;
    }

    public String getMojioId() {
        return MojioId;
    }

    public void setMojioId(String mojioId) {
        this.MojioId = mojioId;
    }

    public String getCurrentTrip() {
        return CurrentTrip;
    }

    public void setCurrentTrip(String currentTrip) {
        this.CurrentTrip = currentTrip;
    }

    public String getLastTripId() {
        return LastTripId;
    }

    public void setLastTripId(String lastTripId) {
        this.LastTripId = lastTripId;
    }

    public Boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.Deleted = deleted;
    }

    public BooleanState getIgnitionState() {
        return IgnitionState;
    }

    public void setIgnitionState(BooleanState ignitionState) {
        this.IgnitionState = ignitionState;
    }

    public Location getLocation() {
        return Location;
    }

    public void setLocation(Location location) {
        this.Location = location;
    }

    public Heading getHeading() {
        return Heading;
    }

    public void setHeading(Heading heading) {
        this.Heading = heading;
    }

    public VinDetails getVinDetails() {
        return VinDetails;
    }

    public void setVinDetails(VinDetails vinDetails) {
        this.VinDetails = vinDetails;
    }

    public Battery getBattery() {
        return Battery;
    }

    public void setBattery(Battery battery) {
        this.Battery = battery;
    }

    public FuelLevel getFuelLevel() {
        return FuelLevel;
    }

    public void setFuelLevel(FuelLevel fuelLevel) {
        this.FuelLevel = fuelLevel;
    }

    public FuelEfficiency getFuelEfficiency() {
        return FuelEfficiency;
    }

    public void setFuelEfficiency(FuelEfficiency fuelEfficiency) {
        this.FuelEfficiency = fuelEfficiency;
    }

    public Odometer getOdometer() {
        return Odometer;
    }

    public void setOdometer(Odometer odometer) {
        this.Odometer = odometer;
    }

    public Odometer getVirtualOdometer() {
        return VirtualOdometer;
    }

    public void setVirtualOdometer(Odometer virtualOdometer) {
        this.VirtualOdometer = virtualOdometer;
    }

    public Odometer getRealOdometer() {
        return RealOdometer;
    }

    public void setRealOdometer(Odometer realOdometer) {
        this.RealOdometer = realOdometer;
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

    public DiagnosticCode[] getDiagnosticCodes() {
        return DiagnosticCodes;
    }

    public void setDiagnosticCodes(DiagnosticCode[] diagnosticCodes) {
        this.DiagnosticCodes = diagnosticCodes;
    }

    public VehicleStatus getVehicleStatus() {
        return VehicleStatus;
    }

    public void setVehicleStatus(VehicleStatus vehicleStatus) {
        this.VehicleStatus = vehicleStatus;
    }

    public NextService getNextService() {
        return NextService;
    }

    public void setNextService(NextService nextService) {
        this.NextService = nextService;
    }

    public EngineOil getEngineOil() {
        return EngineOil;
    }

    public void setEngineOil(EngineOil engineOil) {
        this.EngineOil = engineOil;
    }

    public BrakeFluid getBrakeFluid() {
        return BrakeFluid;
    }

    public void setBrakeFluid(BrakeFluid brakeFluid) {
        this.BrakeFluid = brakeFluid;
    }

    public TirePressure getTirePressure() {
        return TirePressure;
    }

    public void setTirePressure(TirePressure tirePressure) {
        this.TirePressure = tirePressure;
    }

    public PredictiveMaintenance getPredictiveMaintenance() {
        return PredictiveMaintenance;
    }

    public void setPredictiveMaintenance(PredictiveMaintenance predictiveMaintenance) {
        this.PredictiveMaintenance = predictiveMaintenance;
    }

    public HybridBattery getHybridBattery() {
        return HybridBattery;
    }

    public void setHybridBattery(HybridBattery hybridBattery) {
        this.HybridBattery = hybridBattery;
    }

    public String getDetectedVIN() {
        return DetectedVIN;
    }

    public Long getCreatedOn() {
        return CreatedOn;
    }
}
