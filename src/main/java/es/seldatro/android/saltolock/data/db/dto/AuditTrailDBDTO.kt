/*
 * Room row holding one audit trail's raw text. Its id of 0 before insertion lets Room assign the
 * next key.
 */
package es.seldatro.android.saltolock.data.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Audit trail de una apertura que no se ha podido enviar al backend.
 */
@Entity(tableName = "audit_trail")
class AuditTrailDBDTO(val auditData: String) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
