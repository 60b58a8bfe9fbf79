package es.seldatro.android.saltolock.data.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * Llave de Salto almacenada (una sola fila, id 0).
 */
@Entity(tableName = "llave")
class LlaveDBDTO(
    @PrimaryKey val id: Int,
    val userId: String,
    val binaryData: String,
    val saltoExtUserId: String?,
    val dataType: String?,
    val installationID: String?,
    val endDate: Date?
)
