/*
 * Mutable body for the organiser's attendance record. The setters fill it field by field, and it
 * is then nested in OpenEventRequestNetwork for serialisation. It has no getters, so nothing in
 * the app reads it back. Any setter that is never called leaves its key null.
 */
package es.seldatro.android.asistencia.network.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Registro de asistencia del organizador que acompaña a la apertura de un evento.
 * Las horas van como texto "HH:mm".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignUpRequest {

    @SerializedName("topicId")
    @JsonProperty("topicId")
    private String topicId;

    /**
     * Wire keys and Java names differ: startHour, endHour, location and note map to horaInicio,
     * horaFin, ubicacion and observaciones.
     */
    @SerializedName("startHour")
    @JsonProperty("startHour")
    private String horaInicio;

    @SerializedName("endHour")
    @JsonProperty("endHour")
    private String horaFin;

    @SerializedName("info")
    @JsonProperty("info")
    private String info;

    @SerializedName("location")
    @JsonProperty("location")
    private UbicacionNetwork ubicacion;

    @SerializedName("note")
    @JsonProperty("note")
    private String observaciones;

    /**
     * Kept as a string, so a caller holding a TipoAsistencia must turn it into text before calling
     * the setter.
     */
    @SerializedName("attendanceType")
    @JsonProperty("attendanceType")
    private String tipoAsistencia;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    public void setHoraFin(String horaFin) {
        this.horaFin = horaFin;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setUbicacion(UbicacionNetwork ubicacion) {
        this.ubicacion = ubicacion;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setTipoAsistencia(String tipoAsistencia) {
        this.tipoAsistencia = tipoAsistencia;
    }
}
