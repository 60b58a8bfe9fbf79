package es.seldatro.android.saltolock.data.network.objects

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Audit trail de una apertura tal y como se envía al backend. Clase final (por defecto en Kotlin):
 * así ApiSalto recibe List<AuditTrailDTO> y no List<? extends AuditTrailDTO>, que Retrofit rechaza.
 */
class AuditTrailDTO(@JsonProperty("auditData") val auditData: String)
