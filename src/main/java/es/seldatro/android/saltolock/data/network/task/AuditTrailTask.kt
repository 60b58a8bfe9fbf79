/*
 * Sends a batch of audit trail records to the backend in one Retrofit request, run through the
 * injected auth task. enviarAuditTrail only passes the private method to authTask.execute and
 * returns what execute yields. The private method makes the call and reports any non-success
 * status through notificarErrorBackend.
 */
package es.seldatro.android.saltolock.data.network.task

import android.util.Log

import es.seldatro.android.commons.network.auth.IAuthTask
import es.seldatro.android.commons.network.interfaces.exception.notificarErrorBackend
import es.seldatro.android.saltolock.data.network.ApiClientSalto
import es.seldatro.android.saltolock.data.network.objects.AuditTrailDTO

import retrofit2.Response

class AuditTrailTask constructor(private val apiClient: ApiClientSalto,
                                 private val authTask: IAuthTask) {

    fun enviarAuditTrail(auditTrails: List<AuditTrailDTO>): Void? {
        return authTask.execute {
            enviarAuditTrailInterna(auditTrails)
        }
    }

    private fun enviarAuditTrailInterna(auditTrails: List<AuditTrailDTO>): Void? {
        // execute() blocks the calling thread until the response arrives, so this path must not
        // run on the Android main thread.
        val response : Response<Void> = apiClient.client.doSendAuditTrail(auditTrails).execute()
        if (!response.isSuccessful) {
            Log.e(TAG, "Respuesta errónea al enviar el audit trail: ${response.code()}")
            response.notificarErrorBackend()
        }

        Log.i(TAG, "Audit trail enviado correctamente")
        return response.body()
    }

    companion object {
        private const val TAG = "ServerSaltoTask"
    }
}
