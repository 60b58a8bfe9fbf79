/*
 * Write-only request body for signing in to an open event. It is filled once through the
 * constructor and then serialised by Gson or Jackson under the annotated keys. It has no getters.
 * ISignUpTask.doSignUpAsync takes it together with the id of the open event.
 */
package es.seldatro.android.asistencia.network.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Marcaje de un alumno en un evento abierto.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarcajeNetwork {

    @SerializedName("attendanceType")
    @JsonProperty("attendanceType")
    private String attendanceType;

    @SerializedName("note")
    @JsonProperty("note")
    private String note;

    @SerializedName("mode")
    @JsonProperty("mode")
    private String mode;

    @SerializedName("location")
    @JsonProperty("location")
    private UbicacionNetwork location;

    /**
     * Null arguments are kept as they are. Whether a null key is written out depends on the
     * serialiser's settings.
     */
    public MarcajeNetwork(String attendanceType, String note, String mode, UbicacionNetwork location) {
        this.attendanceType = attendanceType;
        this.note = note;
        this.mode = mode;
        this.location = location;
    }
}
