/*
 * Fetches the user's binary key data from the backend with one blocking Retrofit call, run through
 * the injected auth task. solicitarClave passes the private request method to authTask.execute and
 * returns its result. The private method logs and reports a non-success status, then unwraps the
 * response body.
 */
package es.seldatro.android.saltolock.data.network.task

import android.util.Log

import es.seldatro.android.commons.network.auth.IAuthTask
import es.seldatro.android.commons.network.interfaces.exception.notificarErrorBackend
import es.seldatro.android.saltolock.data.network.ApiClientSalto
import es.seldatro.android.saltolock.data.network.objects.SaltoBinaryDataDTO

import retrofit2.Response

class BinaryDataTask constructor(private val apiClient: ApiClientSalto,
                                        private val authTask: IAuthTask) {

    fun solicitarClave() : SaltoBinaryDataDTO {
        Log.d(TAG, "Inicio de solicitud de la clave al backend")
        return authTask.execute {
            solicitarClaveInterna()
        }
    }

    private fun solicitarClaveInterna() : SaltoBinaryDataDTO {
        Log.d(TAG, "Inicio de solicitud de la clave del usuario de Salto")
        // As with any synchronous Retrofit execute(), this blocks the calling thread until the
        // backend answers.
        val response : Response<SaltoBinaryDataDTO?> = apiClient.client.doGetBinaryData().execute()
        if (!response.isSuccessful) {
            Log.e(TAG, "Respuesta errónea al solicitar la clave: ${response.code()}")
            response.notificarErrorBackend()
        }

        Log.i(TAG, "Clave de salto obtenida correctamente")
        // The !! turns a null body into a NullPointerException instead of returning null, so
        // callers get either a non-null DTO or an exception.
        return response.body()!!
    }

    companion object {
        private const val TAG = "BinaryDataTask"
    }
}
