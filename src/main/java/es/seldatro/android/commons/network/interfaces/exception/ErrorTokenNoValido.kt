/*
 * Backend error with fixed status 401, created by notificarErrorBackend so callers can catch a
 * rejected or missing token separately.
 */
package es.seldatro.android.commons.network.interfaces.exception

/**
 * El backend no reconoce el token de servicio, o no se envió (401).
 */
class ErrorTokenNoValido(mensaje: String?) : ErrorResponseBackendException(CODIGO, mensaje) {
    companion object {
        const val CODIGO = 401
    }
}
