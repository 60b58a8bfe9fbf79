package es.seldatro.android.commons.network.interfaces.exception

/**
 * El backend rechazó el login o el refresco del token.
 */
class ErrorAutenticacionException(mensaje: String?) : RuntimeException(mensaje)
