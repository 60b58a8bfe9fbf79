package es.seldatro.android.saltolock.data.network

import es.seldatro.android.saltolock.data.network.objects.AuditTrailDTO
import es.seldatro.android.saltolock.data.network.objects.SaltoBinaryDataDTO

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Service de retrofit para realizar todas las llamadas al servidor, relacionadas con Salto
 */
interface ApiSalto {

    /**
     * Relative paths resolve against the Retrofit base URL; the trailing slash is part of the
     * path.
     */
    @GET("salto/v1/getBinaryData/")
    fun doGetBinaryData(): Call<SaltoBinaryDataDTO>

    /**
     * The whole list goes as one JSON array body; Void means no response body is read.
     */
    @POST("salto/v1/auditLock/")
    fun doSendAuditTrail(@Body data: List<AuditTrailDTO>): Call<Void>
}
