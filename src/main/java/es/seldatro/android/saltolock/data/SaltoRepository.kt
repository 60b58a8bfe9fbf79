/*
 * Sits between the Salto flow and its two data sources. The key comes either from the backend or
 * from the Room copy, is cached in saltoBinaryData, and can be saved or deleted locally. Audit
 * trails are queued locally as strings, then later mapped and sent to the server as one batch.
 * Sending and deleting the queue are separate calls, so callers should clear the queue only after
 * enviarAuditTrailsPendientes returns without throwing.
 */
package es.seldatro.android.saltolock.data

import android.util.Log

import es.seldatro.android.saltolock.data.db.dto.AuditTrailDBDTO
import es.seldatro.android.saltolock.data.db.dto.LlaveDBDTO
import es.seldatro.android.saltolock.data.network.mappers.convertToAuditTrail
import es.seldatro.android.saltolock.data.network.mappers.convertirABinaryData
import es.seldatro.android.saltolock.domain.model.SaltoBinaryData

/**
 * Repositorio para llamadas relacionadas con Salto. Se comunica con los data source correspondientes
 * para obtener la información necesaria
 */
class SaltoRepository(
    private val backendDataSource: SaltoBackendDataSource,
    private val localDataSource: LocalDataSource
) {

    /**
     * Cached key, set by leerLlaveAlmacenada and solicitarLlaveSalto; null until one of them
     * succeeds, and again once borrarLlaveAlmacenada deletes the stored key.
     */
    var saltoBinaryData: SaltoBinaryData? = null

    /**
     * Wraps the raw string in a database row, which stays queued until borrarAuditTrailsPendientes
     * clears it.
     */
    fun almacenarAuditTrailPendiente(auditTrail: String) {
        val auditTrailDB = AuditTrailDBDTO(auditTrail)

        localDataSource.guardarAuditTrailPendiente(auditTrailDB)
        Log.d(
            TAG,
            "Almacenado el audit trail temporalmente hasta que se pueda enviar"
        )
    }

    /**
     * Returns only the auditData text of each queued row, in the order the DAO gives them; an
     * empty queue gives an empty list.
     */
    fun leerAuditTrailsPendientesEnvio(): List<String> {
        val auditTrailsDB = localDataSource.leerAuditTrailsPendientes()

        val auditTrails: MutableList<String> = mutableListOf()
        auditTrailsDB.forEach {
            auditTrails.add(it.auditData)
        }

        return auditTrails
    }

    fun leerLlaveAlmacenada(): SaltoBinaryData? {
        // Any exception from the read or the field copy is logged and returns null, and
        // saltoBinaryData then keeps its previous value.
        try {
            val llaveDB = localDataSource.leerLlave()

            saltoBinaryData = SaltoBinaryData(
                llaveDB.userId,
                llaveDB.saltoExtUserId,
                llaveDB.binaryData,
                llaveDB.dataType,
                llaveDB.installationID,
                llaveDB.endDate
            )

            return saltoBinaryData
        } catch (ex: Exception) {
            Log.e(TAG, "No se ha encontrado una llave válida almacenada")
            return null
        }
    }

    fun enviarAuditTrailsPendientes(auditTrails: List<String>) {
        Log.d(
            TAG,
            "Hay " + auditTrails.size + " audit trails pendientes de envio. Se procede a su envio"
        )

        // Every string is mapped and the whole list goes out in one request; nothing is removed
        // from the local queue here.
        val auditTrailsToSend = auditTrails.map { convertToAuditTrail(it) }
        backendDataSource.sendGroupAuditTrails(auditTrailsToSend)
    }

    fun borrarAuditTrailsPendientes() {
        localDataSource.borrarAuditTrailsPendientes()
    }

    fun solicitarLlaveSalto(): SaltoBinaryData {
        val userId = backendDataSource.obtenerUsuarioEnSesion()
        // The !! throws when the backend has no user in session, before the key is requested.
        val llave = convertirABinaryData(userId!!, backendDataSource.getBinaryData())
        this.saltoBinaryData = llave

        return llave
    }

    fun almacenarLlaveSalto(llaveSalto: SaltoBinaryData) {
        // A key without userId or binaryData is only logged; the cached saltoBinaryData is not
        // changed in either case.
        if (llaveSalto.userId != null && llaveSalto.binaryData != null) {
            val llaveDB = LlaveDBDTO(
                0,
                llaveSalto.userId,
                llaveSalto.binaryData,
                llaveSalto.saltoExtUserId,
                llaveSalto.dataType,
                llaveSalto.installationID,
                llaveSalto.endDate,
            )

            localDataSource.guardarLlave(llaveDB)
            Log.d(TAG, "La llave se ha guardado correctamente en local")
        } else {
            Log.e(TAG, "La llave a guardar no tiene datos")
        }
    }

    fun obtenerUsuarioEnSesionBackend(): String? {
        return backendDataSource.obtenerUsuarioEnSesion()
    }

    fun borrarLlaveAlmacenada() {
        localDataSource.borrarLlave()
        saltoBinaryData = null
        Log.i(TAG, "La llave se ha borrado correctamente")
    }

    companion object {
        const val TAG = "SaltoRepository"
    }
}
