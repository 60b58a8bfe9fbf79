/*
 * Network object carrying the general parameters sent by the backend. Each field's JSON key is the
 * same constant that GeneralParams uses as its map key, so one key names a parameter on both
 * sides. Every value is a string, even flags and minute counts, and ConversorBackendParams copies
 * them one by one into GeneralParams. There are no setters: fields are filled by the deserializer
 * or by the nine-argument constructor. equals and hashCode compare all twelve fields.
 */
package es.seldatro.android.asistencia.network.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import es.seldatro.android.asistencia.modelo.GeneralParams;

import java.util.Objects;

/**
 * Unknown keys are skipped by Jackson, so the backend can add parameters without breaking parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeneralParamsBackend {
    /**
     * Using the GeneralParams constant as the JSON key keeps backend names and local keys in step;
     * renaming a constant changes the expected JSON key too.
     */
    @SerializedName(GeneralParams.GENERAL_PARAM_VERSION)
    @JsonProperty(GeneralParams.GENERAL_PARAM_VERSION) private String version;

    @SerializedName(GeneralParams.GENERAL_PARAM_LOCATION_REQUIRED)
    @JsonProperty(GeneralParams.GENERAL_PARAM_LOCATION_REQUIRED) private String locationRequired;

    @SerializedName(GeneralParams.GENERAL_PARAM_EXPIRATION_TIME)
    @JsonProperty(GeneralParams.GENERAL_PARAM_EXPIRATION_TIME) private String expirationMinutes;

    @SerializedName(GeneralParams.GENERAL_PARAM_BEACON_RANGING_TIME)
    @JsonProperty(GeneralParams.GENERAL_PARAM_BEACON_RANGING_TIME) private String beaconRangingSeconds;

    @SerializedName(GeneralParams.GENERAL_PARAM_NOTE_VISIBLE)
    @JsonProperty(GeneralParams.GENERAL_PARAM_NOTE_VISIBLE) private String noteVisible;

    @SerializedName(GeneralParams.GENERAL_PARAM_NOTE_REQUIRED)
    @JsonProperty(GeneralParams.GENERAL_PARAM_NOTE_REQUIRED) private String noteRequired;

    @SerializedName(GeneralParams.GENERAL_PARAM_REOPENING_MINUTES)
    @JsonProperty(GeneralParams.GENERAL_PARAM_REOPENING_MINUTES) private String reopeningMinutes;

    @SerializedName(GeneralParams.GENERAL_PARAM_REOPENED_MINUTES)
    @JsonProperty(GeneralParams.GENERAL_PARAM_REOPENED_MINUTES) private String reopenedMinutes;

    @SerializedName(GeneralParams.GENERAL_PARAM_QR_ORGANISER_ENABLED)
    @JsonProperty(GeneralParams.GENERAL_PARAM_QR_ORGANISER_ENABLED) private String qrOrganizerEnabled;

    @SerializedName(GeneralParams.GENERAL_PARAM_QR_ATTENDEE_ENABLED)
    @JsonProperty(GeneralParams.GENERAL_PARAM_QR_ATTENDEE_ENABLED) private String qrAttendeeEnabled;

    @SerializedName(GeneralParams.GENERAL_PARAM_TOPIC_EDITABLE)
    @JsonProperty(GeneralParams.GENERAL_PARAM_TOPIC_EDITABLE) private String topicEditable;

    @SerializedName(GeneralParams.GENERAL_PARAM_MODE_VISIBLE)
    @JsonProperty(GeneralParams.GENERAL_PARAM_MODE_VISIBLE) private String modeVisible;


    /**
     * Used by the deserializers; any key missing from the JSON leaves its field null, and the
     * converter then keeps the GeneralParams default for it.
     */
    public GeneralParamsBackend() {
    }

    /**
     * Takes nine values; the QR attendee, topic-editable and mode-visible fields are not
     * parameters and get fixed values in the body.
     */
    public GeneralParamsBackend(String version, String locationRequired,
                                String expirationMinutes, String beaconRangingSeconds,
                                String noteVisible, String noteRequired,
                                String reopeningMinutes, String reopenedMinutes, String qrOrganizerEnabled) {

        this.version = version;
        this.locationRequired = locationRequired;
        this.expirationMinutes = expirationMinutes;
        this.beaconRangingSeconds = beaconRangingSeconds;
        this.noteVisible = noteVisible;
        this.noteRequired = noteRequired;
        this.reopeningMinutes = reopeningMinutes;
        this.reopenedMinutes = reopenedMinutes;
        this.qrOrganizerEnabled = qrOrganizerEnabled;
        // These three are set to "true" for every instance built here, the same value
        // GeneralParams uses as their default.
        this.qrAttendeeEnabled = "true"; //Parámatro anulado.
        this.topicEditable = "true"; //Parámatro anulado.
        this.modeVisible = "true"; //Parámatro anulado.
    }

    public String getVersion() {
        return version;
    }

    public String getLocationRequired() {
        return locationRequired;
    }

    public String getExpirationMinutes() {
        return expirationMinutes;
    }

    public String getBeaconRangingSeconds() {
        return beaconRangingSeconds;
    }

    public String getNoteVisible() {
        return noteVisible;
    }

    public String getNoteRequired() {
        return noteRequired;
    }

    public String getReopeningMinutes() {
        return reopeningMinutes;
    }

    public String getReopenedMinutes() {
        return reopenedMinutes;
    }

    public String getQrOrganizerEnabled() {
        return qrOrganizerEnabled;
    }

    /**
     * Null when the JSON omits the key; ConversorBackendParams then keeps the default "true".
     */
    public String getQrAttendeeEnabled() {
        return qrAttendeeEnabled;
    }

    public String getTopicEditable() {
        return topicEditable;
    }

    public String getModeVisible() {
        return modeVisible;
    }

    /**
     * Uses getClass, so an instance of a subclass is never equal to a plain GeneralParamsBackend
     * even with the same values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Null or a different class returns false before the cast below, so the cast cannot fail.
        if (o == null || getClass() != o.getClass()) return false;
        GeneralParamsBackend that = (GeneralParamsBackend) o;
        // All twelve fields must match under Objects.equals, where null equals null.
        return Objects.equals(version, that.version) &&
                Objects.equals(locationRequired, that.locationRequired) &&
                Objects.equals(expirationMinutes, that.expirationMinutes) &&
                Objects.equals(beaconRangingSeconds, that.beaconRangingSeconds) &&
                Objects.equals(noteVisible, that.noteVisible) &&
                Objects.equals(noteRequired, that.noteRequired) &&
                Objects.equals(reopeningMinutes, that.reopeningMinutes) &&
                Objects.equals(reopenedMinutes, that.reopenedMinutes) &&
                Objects.equals(qrOrganizerEnabled, that.qrOrganizerEnabled) &&
                Objects.equals(qrAttendeeEnabled, that.qrAttendeeEnabled) &&
                Objects.equals(topicEditable, that.topicEditable) &&
                Objects.equals(modeVisible, that.modeVisible);
    }

    /**
     * Hashes the same twelve fields that equals compares, so any two equal objects give the same
     * hash, as HashMap and HashSet require.
     */
    @Override
    public int hashCode() {
        return Objects.hash(version, locationRequired, expirationMinutes,
                beaconRangingSeconds, noteVisible, noteRequired,
                reopeningMinutes, reopenedMinutes, qrOrganizerEnabled,
                qrAttendeeEnabled, topicEditable,modeVisible);
    }
}
