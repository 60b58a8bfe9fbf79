/*
 * Request body that IOpenEventTask.doOpenEventAsync sends to open an event. The constructor is the
 * only way to fill it, and it has no getters, so it is only ever serialised.
 */
package es.seldatro.android.asistencia.network.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Petición de apertura de un evento: notas del organizador y su registro de asistencia.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenEventRequestNetwork {

    @SerializedName("note")
    @JsonProperty("note")
    private String note;

    /**
     * Nests a SignUpRequest, so the opening request also carries the organiser's own attendance
     * record.
     */
    @SerializedName("attendance")
    @JsonProperty("attendance")
    private SignUpRequest attendance;

    public OpenEventRequestNetwork(String note, SignUpRequest attendance) {
        this.note = note;
        this.attendance = attendance;
    }
}
