/*
 * Groups the server calls used by the Salto feature. Key download and audit trail upload each run
 * through a new task object, built from the API client and the auth task. The user in session is
 * read directly from the client's session helper.
 */
package es.seldatro.android.saltolock.data

import es.seldatro.android.commons.network.auth.IAuthTask
import es.seldatro.android.saltolock.data.network.ApiClientSalto
import es.seldatro.android.saltolock.data.network.objects.AuditTrailDTO
import es.seldatro.android.saltolock.data.network.objects.SaltoBinaryDataDTO
import es.seldatro.android.saltolock.data.network.task.AuditTrailTask
import es.seldatro.android.saltolock.data.network.task.BinaryDataTask

/**
 * Data source que contiene todas las llamadas realizadas al servidor, relacionadas con las
 * funciones de Salto.
 */
class SaltoBackendDataSource(
    private val apiClientSalto: ApiClientSalto,
    private val loginTask: IAuthTask
) {

    fun getBinaryData(): SaltoBinaryDataDTO {
        return BinaryDataTask(apiClientSalto, loginTask).solicitarClave()
    }

    fun sendGroupAuditTrails(auditTrails: List<AuditTrailDTO>) {
        AuditTrailTask(apiClientSalto, loginTask).enviarAuditTrail(auditTrails)
    }

    /**
     * Can return null; SaltoRepository.solicitarLlaveSalto then fails at its !! check.
     */
    fun obtenerUsuarioEnSesion(): String? {
        return apiClientSalto.sessionHelper.userInSession
    }
}
