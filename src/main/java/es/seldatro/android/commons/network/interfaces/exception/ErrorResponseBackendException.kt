package es.seldatro.android.commons.network.interfaces.exception

/**
 * Error devuelto por el backend: código de estado HTTP y mensaje.
 */
open class ErrorResponseBackendException(val codigo: Int, mensaje: String?) : RuntimeException(mensaje)
