/*
 * Backend error with fixed status 440, which notificarErrorBackend creates for an expired service
 * token.
 */
package es.seldatro.android.commons.network.interfaces.exception

/**
 * El token de servicio ha caducado (440).
 */
class ErrorTokenCaducado(mensaje: String?) : ErrorResponseBackendException(CODIGO, mensaje) {
    companion object {
        const val CODIGO = 440
    }
}
