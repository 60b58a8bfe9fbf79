/*
 * Wraps one Room database and its two DAOs, so callers can work with the stored key and the queue
 * of audit trails waiting to be sent without touching Room directly. Both DAOs are taken from the
 * database once, when the object is built.
 */
package es.seldatro.android.saltolock.data

import android.content.Context

import androidx.room.Room

import es.seldatro.android.saltolock.data.db.AuditTrailDAO
import es.seldatro.android.saltolock.data.db.LlaveDAO
import es.seldatro.android.saltolock.data.db.SaltoDB
import es.seldatro.android.saltolock.data.db.dto.AuditTrailDBDTO
import es.seldatro.android.saltolock.data.db.dto.LlaveDBDTO

/**
 * Data source local para manejar todas las operaciones relacionadas con la base de datos local
 */
class LocalDataSource(context: Context) {

    /**
     * fallbackToDestructiveMigration means that a schema version change with no migration drops
     * and recreates the tables, losing the stored key and any pending audit trails.
     */
    private val db: SaltoDB = Room.databaseBuilder(
        context, SaltoDB::class.java, "salto_db"
    ).fallbackToDestructiveMigration().build()

    private val llaveDAO: LlaveDAO = db.getLlaveDao()
    private val auditTrailDAO: AuditTrailDAO = db.getAuditTrailDao()

    fun borrarLlave() {
        llaveDAO.deleteLlave()
    }

    fun guardarLlave(llave: LlaveDBDTO): Long {
        return llaveDAO.insertOrUpdateLlave(llave)
    }

    fun leerLlave(): LlaveDBDTO {
        return llaveDAO.leerLlave()
    }

    fun leerAuditTrailsPendientes(): List<AuditTrailDBDTO> {
        return auditTrailDAO.leerAuditTrailsPendientes()
    }

    fun guardarAuditTrailPendiente(auditTrail: AuditTrailDBDTO) {
        auditTrailDAO.guardarAuditTrailPendiente(auditTrail)
    }

    fun borrarAuditTrailsPendientes() {
        auditTrailDAO.borrarAuditTrailsPendientes()
    }
}
