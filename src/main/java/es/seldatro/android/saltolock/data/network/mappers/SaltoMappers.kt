/*
 * Maps network objects to the module's models and back. convertirABinaryData takes userId from the
 * caller because the DTO only carries extUserId. Its positional arguments must follow the
 * SaltoBinaryData constructor order.
 */
package es.seldatro.android.saltolock.data.network.mappers

import es.seldatro.android.saltolock.data.network.objects.AuditTrailDTO
import es.seldatro.android.saltolock.data.network.objects.SaltoBinaryDataDTO
import es.seldatro.android.saltolock.domain.model.SaltoBinaryData

/**
 * Convierte la llave recibida del backend en la llave del usuario userId.
 */
fun convertirABinaryData(userId: String, dto: SaltoBinaryDataDTO) = SaltoBinaryData(
    userId, dto.extUserId, dto.binaryData, dto.dataType, dto.installationID, dto.endDate
)

/**
 * Wraps raw audit trail text in the form sent to the backend.
 */
fun convertToAuditTrail(auditTrail: String) = AuditTrailDTO(auditTrail)
