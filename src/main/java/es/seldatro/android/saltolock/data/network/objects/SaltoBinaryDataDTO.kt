package es.seldatro.android.saltolock.data.network.objects

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Objeto obtenido tras la petición de la llave de Salto en el que se almacenan todos los campos
 * de dicha petición
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SaltoBinaryDataDTO() {

    @SerializedName("binaryData")
    @JsonProperty("binaryData")
    var binaryData: String? = null

    @SerializedName("dataType")
    @JsonProperty("dataType")
    var dataType: String? = null

    @SerializedName("endDate")
    @JsonProperty("endDate")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZ", shape = JsonFormat.Shape.STRING)
    var endDate: Date? = null

    @SerializedName("extUserId")
    @JsonProperty("extUserId")
    var extUserId: String? = null

    @SerializedName("installationID")
    @JsonProperty("installationID")
    var installationID: String? = null
}
