/*
 * Retrofit definition of the auth endpoints. Jackson parses each response into a plain string map,
 * from which callers read "token".
 */
package es.seldatro.android.tui.network

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Servicio de autenticación del backend (sin token): login de un usuario y refresco del token.
 * Ambas respuestas son {"token": "..."}.
 */
interface ApiSeldatro {

    /**
     * The user is sent as a query parameter of the POST, not in a body.
     */
    @POST("auth/v1/login/")
    fun doLogin(@Query("user") user: String): Call<Map<String, String>>

    /**
     * token es la cabecera completa: "Bearer <token anterior>".
     */
    @POST("auth/v1/refresh/")
    fun doRefresh(@Header("Authorization") token: String): Call<Map<String, String>>

    companion object {
        /**
         * url es la base del backend y debe acabar en '/'.
         */
        fun crear(url: String): ApiSeldatro = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
                .create(ApiSeldatro::class.java)
    }
}
