/*
 * Latitude and longitude pair exchanged with the backend. UbicacionMapper builds it from the model
 * through the two-argument constructor, and Jackson fills it through the empty one when reading.
 */
package es.seldatro.android.asistencia.network.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Ubicación en el backend.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UbicacionNetwork {

    /**
     * Primitive doubles, so a key missing from a reply reads as 0.0 rather than null.
     */
    @SerializedName("latitude")
    @JsonProperty("latitude")
    private double latitude;

    @SerializedName("longitude")
    @JsonProperty("longitude")
    private double longitude;

    /** Jackson necesita un constructor sin argumentos */
    public UbicacionNetwork() {
    }

    public UbicacionNetwork(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
