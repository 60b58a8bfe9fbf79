package es.seldatro.android.saltolock.domain.usecase

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.saltosystems.justinmobile.sdk.common.OpResult
import com.saltosystems.justinmobile.sdk.model.MobileKey
import es.seldatro.android.commons.utils.livedata.Evento
import es.seldatro.android.saltolock.data.SaltoRepository
import es.seldatro.android.saltolock.domain.CerraduraSalto
import es.seldatro.android.saltolock.domain.Result
import es.seldatro.android.saltolock.domain.lock.ILockSaltoResult
import es.seldatro.android.saltolock.domain.lock.ILockSaltoResultCallback
import es.seldatro.android.saltolock.domain.lock.LockSaltoResultException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Use case responsable de:
 * * Obtener la clave de salto del usuario y abrir la cerradura
 * * En caso de error al abrir la cerradura, se devuelve la excepción
 * * Obtener el audit trail de la apertura y enviarlo al backend
 * * Recibir el audit trail, envíarselo al backend y almacenarlo en caso de error
 */
class AbrirCerraduraUseCase(private val repository: SaltoRepository, private val cerraduraSalto: CerraduraSalto) : ILockSaltoResultCallback {

    /**
     * Evento reactivo para ser notificado de la apertura
     */
    val eventoAperturaObservable = MutableLiveData<Evento<Result.Success<Int>>>()

    /**
     * Evento reactivo para ser notificado del error al abrir la cerradura
     */
    val errorCerradura = MutableLiveData<Evento<Result.Error>>()

    /**
     * Obtiene la clave de salto del usuario y abre la cerradura
     */
    fun abrirCerradura() {
        // Must be called on the main thread, because the error branch uses LiveData setValue.
        Log.i(TAG_USECASE, "Se procede a conectar y abrir la cerradura")
        // Null both when no data is stored and when the stored data has no binary key; both cases
        // are reported as an invalid key.
        val binaryData = repository.saltoBinaryData?.binaryData
        if (binaryData != null) {
            // The key is set again before every opening, so the lock always uses the most recently
            // stored key.
            cerraduraSalto.updateKey(MobileKey(binaryData))
            cerraduraSalto.abrirCerradura(this)
        } else {
            Log.e(TAG_USECASE, "La clave de Salto no ha sido obtenida")
            errorCerradura.value = Evento(Result.Error(RuntimeException("La clave no tiene un valor válido")))
        }
    }

    /**
     * Retorno en caso de apertura satisfactoria
     *
     * @param lockSaltoResult Información del resultado de la apertura
     */
    override fun onSuccess(lockSaltoResult: ILockSaltoResult) {
        val type = OpResult.getGroup(lockSaltoResult.code)
        val auditTrail = lockSaltoResult.extraParams
        Log.i(TAG_USECASE, "Salto onSuccess ${lockSaltoResult.code} - $type")
        Log.i(TAG_USECASE, "Audit trail: $auditTrail")
        // Any group other than ACCEPTED or REJECTED is published as undetermined instead of
        // failing.
        val codigoApertura = when (type) {
            OpResult.Group.ACCEPTED -> CODIGO_APERTURA_SUCCESS
            OpResult.Group.REJECTED -> CODIGO_APERTURA_ERROR
            else -> CODIGO_APERTURA_UNDETERMINED
        }
        // Observers get every result, including rejections, before any audit trail is sent.
        eventoAperturaObservable.postValue(Evento(Result.Success(codigoApertura)))
        // Audit trails are only sent for accepted openings that returned extra parameters.
        if (codigoApertura == CODIGO_APERTURA_SUCCESS && auditTrail != null) {
            Log.d(TAG_USECASE, "Se envía el audit trail al backend")
            GlobalScope.launch { enviarAuditTrail(auditTrail) }
        }
    }

    /**
     * Información de apertura errónea
     *
     * @param error Información de la apertura errónea
     */
    override fun onFailure(error: LockSaltoResultException) {
        Log.e(TAG_USECASE, "Salto onFailure. Codigo error: " + error.errorCode + " " + error.message)
        errorCerradura.value = Evento(Result.Error(error))
    }

    /**
     * Envía el audit trail al backend y, en caso de error, lo vuelve a almacenar localmente
     *
     * @param auditTrail Información del audit trail
     */
    private suspend fun enviarAuditTrail(auditTrail: String) {
        try {
            withContext(Dispatchers.IO) {
                // Earlier pending trails and the new one go to the backend in a single call. Once
                // it succeeds the stored pending trails are deleted, so the next key check does not
                // send them again; the new one was never stored.
                val auditTrailsPendientes = repository.leerAuditTrailsPendientesEnvio().toMutableList()
                auditTrailsPendientes.add(auditTrail)
                repository.enviarAuditTrailsPendientes(auditTrailsPendientes)
                repository.borrarAuditTrailsPendientes()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG_USECASE, "No se ha podido enviar el audit trail al servidor")
            // Only the new trail is stored for a later retry.
            repository.almacenarAuditTrailPendiente(auditTrail)
        }
    }

    companion object {
        private const val TAG_USECASE = "SaltoRepository"
        /**
         * Values published to observers: 0 accepted, 1 undetermined, 2 rejected.
         */
        private const val CODIGO_APERTURA_SUCCESS = 0
        private const val CODIGO_APERTURA_UNDETERMINED = 1
        private const val CODIGO_APERTURA_ERROR = 2
    }
}
