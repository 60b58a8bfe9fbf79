package es.seldatro.android.saltolock.domain.model

import java.util.Date

/**
 * Llave de Salto del usuario: datos binarios (hex) de la clave móvil y su información asociada.
 */
data class SaltoBinaryData(
    val userId: String?,
    val saltoExtUserId: String?,
    val binaryData: String?,
    val dataType: String?,
    val installationID: String?,
    val endDate: Date?
)
