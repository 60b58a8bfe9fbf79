/*
 * Reply body for adding a member, read by Gson or Jackson through the "role" key. Jackson skips
 * any other keys.
 */
package es.seldatro.android.asistencia.network.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Respuesta del alta de miembro: su rol ("ORGANISER" o "ATTENDEE").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddMemberResponse {

    /**
     * Stays null when the reply has no role key.
     */
    @SerializedName("role")
    @JsonProperty("role")
    private String role;

    public String getRole() {
        return role;
    }
}
