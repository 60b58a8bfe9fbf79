/*
 * Room queue of audit trails not yet sent. Rows are appended, read back oldest first by generated
 * id, and removed all at once.
 */
package es.seldatro.android.saltolock.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import es.seldatro.android.saltolock.data.db.dto.AuditTrailDBDTO

@Dao
interface AuditTrailDAO {

    /**
     * En el orden en que se guardaron.
     */
    @Query("SELECT * FROM audit_trail ORDER BY id")
    fun leerAuditTrailsPendientes(): List<AuditTrailDBDTO>

    @Insert
    fun guardarAuditTrailPendiente(auditTrail: AuditTrailDBDTO)

    /**
     * Deletes every row, including any saved after the last read.
     */
    @Query("DELETE FROM audit_trail")
    fun borrarAuditTrailsPendientes()
}
