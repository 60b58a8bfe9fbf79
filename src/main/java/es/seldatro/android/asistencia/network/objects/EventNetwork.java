/*
 * Read-only snapshot of an event as the backend sends it. Gson or Jackson fill it through the
 * annotated keys, and the rest of the app reads it only through the getters. IGetEventTask hands
 * one to its listener. AsistenciaAutoViewModel maps it through EventInfoMapper into the model
 * before any screen sees it. Because Jackson ignores unknown keys, extra fields in a reply don't
 * make the read fail.
 */
package es.seldatro.android.asistencia.network.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Evento de asistencia en el backend. Las horas del horario van como texto "HH:mm" y las
 * fechas en milisegundos; closingTime es null mientras el evento sigue abierto.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventNetwork {

    /**
     * A key missing from the reply leaves its object field null.
     */
    @SerializedName("eventId")
    @JsonProperty("eventId")
    private String eventId;

    @SerializedName("topic")
    @JsonProperty("topic")
    private TopicNetwork topic;

    /**
     * Java names differ from the wire keys: startHour and endHour land in horaInicio and
     * horaFinal. A renamed field must keep its annotations or it stops being filled.
     */
    @SerializedName("startHour")
    @JsonProperty("startHour")
    private String horaInicio;

    @SerializedName("endHour")
    @JsonProperty("endHour")
    private String horaFinal;

    @SerializedName("info")
    @JsonProperty("info")
    private String info;

    @SerializedName("eventType")
    @JsonProperty("eventType")
    private String eventType;

    @SerializedName("eventNote")
    @JsonProperty("eventNote")
    private String eventNote;

    @SerializedName("openingTime")
    @JsonProperty("openingTime")
    private Date openingTime;

    /**
     * Null when the reply carries no reopeningTime key.
     */
    @SerializedName("reopeningTime")
    @JsonProperty("reopeningTime")
    private Date reopeningTime;

    @SerializedName("closingTime")
    @JsonProperty("closingTime")
    private Date closingTime;

    @SerializedName("code")
    @JsonProperty("code")
    private String code;

    /**
     * A primitive, so a missing count reads as 0 rather than null.
     */
    @SerializedName("attendancesCount")
    @JsonProperty("attendancesCount")
    private int attendancesCount;

    public String getEventId() {
        return eventId;
    }

    public TopicNetwork getTopic() {
        return topic;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public String getHoraFinal() {
        return horaFinal;
    }

    public String getInfo() {
        return info;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventNote() {
        return eventNote;
    }

    public Date getOpeningTime() {
        return openingTime;
    }

    public Date getReopeningTime() {
        return reopeningTime;
    }

    public Date getClosingTime() {
        return closingTime;
    }

    public String getCode() {
        return code;
    }

    public int getAttendancesCount() {
        return attendancesCount;
    }
}
