/*
 * Topic of an event as the backend sends it inside EventNetwork. Only Gson or Jackson fill its id
 * and name. A missing key leaves its field null, and Jackson skips unknown keys.
 */
package es.seldatro.android.asistencia.network.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Actividad de un evento en el backend.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicNetwork {

    @SerializedName("id")
    @JsonProperty("id")
    private String id;

    @SerializedName("name")
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
