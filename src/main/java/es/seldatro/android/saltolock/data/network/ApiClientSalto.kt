/*
 * Builds a Retrofit ApiSalto on first use, with Jackson converting bodies and an OkHttp
 * interceptor adding the Authorization header.
 */
package es.seldatro.android.saltolock.data.network

import es.seldatro.android.commons.network.helpers.ISessionHelper
import es.seldatro.android.saltolock.SaltoCommons

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * Cliente del backend de Salto sobre la URL de SaltoCommons. Cada petición lleva la cabecera
 * Authorization con el token de sesión del momento en que se hace.
 */
class ApiClientSalto(val sessionHelper: ISessionHelper) {

    /**
     * Se crea en la primera llamada: sin URL, es esa llamada la que falla.
     */
    val client: ApiSalto by lazy {
        // Retrofit throws here when the URL is null or does not end in '/'. lazy then keeps no
        // instance, so the next access retries, for example after setExternalServerUrl has run.
        Retrofit.Builder()
            .baseUrl(SaltoCommons.serverUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer ${sessionHelper.serviceToken}").build())
            }.build())
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(ApiSalto::class.java)
    }
}
