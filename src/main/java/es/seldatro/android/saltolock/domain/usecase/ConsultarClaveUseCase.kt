package es.seldatro.android.saltolock.domain.usecase

import android.util.Log
import androidx.lifecycle.MutableLiveData
import es.seldatro.android.commons.utils.livedata.Evento
import es.seldatro.android.saltolock.data.SaltoRepository
import es.seldatro.android.saltolock.domain.Result
import es.seldatro.android.saltolock.domain.model.SaltoBinaryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case responsable de:
 * * Consultar si hay alguna clave ya almacenada
 * * En caso de que no exista clave almacenada, se solicita al backend
 * * Almacenar la clave recibida
 * * En caso de que la clave ya exista, debe ser devuelta
 * * Sincronizar los audit trails no recibidos por el backend
 */
class ConsultarClaveUseCase(private val repository: SaltoRepository) {

    private var saltoBinaryData: SaltoBinaryData? = null

    /**
     * Evento reactivo para ser notificado del resultado de la consulta de la clave
     */
    val binaryDataObservable = MutableLiveData<Evento<Result.Success<SaltoBinaryData>>>()

    /**
     * Evento reactivo para ser notificado del error al obtener la clave
     */
    val errorBackend = MutableLiveData<Evento<Result.Error>>()

    /**
     * Consulta si existe una clave almacenada y, en caso contrario, solicita una clave al
     * backend y la almacena.
     * Adicionalmente, intenta enviar los audit trails pendientes que no se hayan podido enviar
     * previamente.
     * Como es una llamada bloqueante, se ha de invocar dentro de una corrutina.
     */
    suspend fun consultarClaveAlmacenadaYSincronizar() = withContext(Dispatchers.IO) {
        // The key comes first, so a failure when sending pending trails never blocks or changes
        // the key result.
        consultarClaveAlmacenada()
        enviarAuditTrailsPendientes()
    }

    /**
     * Consulta si existe una clave almacenada. En caso contrario, se solicita al backend la
     * clave del usuario.
     * Como es una llamada bloqueante, se ha de invocar dentro de una corrutina.
     */
    private suspend fun consultarClaveAlmacenada() {
        Log.d(TAG_SALTO_REPOSITORY, "Consultando si hay alguna clave almacenada")
        try {
            val llaveAlmacenada = repository.leerLlaveAlmacenada()
            // This sets the field and may clear it, so it must run before the null check below.
            borrarLlaveSiHayCambioUsuario(llaveAlmacenada)
            // Checks the field, not the local value, so a key cleared for another user triggers a
            // new request.
            if (saltoBinaryData == null) {
                Log.d(TAG, "No hay una llave almacenada. Se solicita al backend")
                solicitarNuevaLlaveSalto()
            } else {
                Log.i(TAG, "Se recupera la llave almacenada")
                binaryDataObservable.postValue(Evento(Result.Success(saltoBinaryData!!)))
            }
        } catch (e: Exception) {
            // Read or user-check failures are published as errors. Backend request failures are
            // already caught and published inside solicitarNuevaLlaveSalto.
            errorBackend.postValue(Evento(Result.Error(e)))
        }
    }

    /**
     * Recibe la clave almacenada localmente y verifica si lo usuarios son coincidentes. En caso
     * de no ser iguales, se borra la clave almacenada y se deja la clave a NULL, para que se vuelva
     * a consultar la clave al backend.
     *
     * @param llaveAlmacenada Clave almacenada localmente, o NULL si no existe
     */
    private fun borrarLlaveSiHayCambioUsuario(llaveAlmacenada: SaltoBinaryData?) {
        this.saltoBinaryData = llaveAlmacenada
        // Compares the stored key's user with the backend session user. A key from another user is
        // never returned.
        if (saltoBinaryData != null && saltoBinaryData!!.userId != repository.obtenerUsuarioEnSesionBackend()) {
            Log.i(TAG, "La llave almacenada pertenece a otro usuario. Se borra la llave")
            repository.borrarLlaveAlmacenada()
            saltoBinaryData = null
        }
    }

    /**
     * Recupera los audit trails que no se han podido enviar previamente y los intenta enviar
     * al backend
     */
    private fun enviarAuditTrailsPendientes() {
        try {
            val auditTrailsPendientes = repository.leerAuditTrailsPendientesEnvio()
            // When nothing is pending, the backend is not called.
            if (auditTrailsPendientes.isNotEmpty()) {
                repository.enviarAuditTrailsPendientes(auditTrailsPendientes)
                Log.i(TAG, "Audit trails enviados correctamente al servidor")
                // Pending trails are deleted only after sending completes without an exception.
                // Otherwise they stay stored for the next sync.
                repository.borrarAuditTrailsPendientes()
            }
        } catch (e: Exception) {
            // Send failures are only logged and never reach errorBackend.
            Log.e(TAG, "No ha sido posible enviar los audit trails pendientes: ${e.message}")
        }
    }

    /**
     * Solicita la clave al backend y en caso de no recibir ningún error, la alamacena.
     *
     * Finalmente, se publica el resultado reactivo.
     * Como es una llamada bloqueante, se ha de invocar dentro de una corrutina.
     */
    suspend fun solicitarNuevaLlaveSalto() {
        Log.d(TAG_SALTO_REPOSITORY, "Se solicita la clave de Salto del usuario")
        try {
            withContext(Dispatchers.IO) {
                // The field is set before storing, so if storing throws it still holds the new key
                // while an error is posted.
                saltoBinaryData = repository.solicitarLlaveSalto()
                repository.almacenarLlaveSalto(saltoBinaryData!!)
                binaryDataObservable.postValue(Evento(Result.Success(saltoBinaryData!!)))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Se ha producido un error al solicitar la llave del usuario. ${e.message}")
            errorBackend.postValue(Evento(Result.Error(e)))
        }
    }
    companion object {
        private const val TAG = "ConsultarClaveUseCase"
        /**
         * Same tag as AbrirCerraduraUseCase logs, so both flows appear under one log filter.
         */
        private const val TAG_SALTO_REPOSITORY = "SaltoRepository"
    }
}
