package es.seldatro.android.saltolock.domain.lock

/**
 * Error al iniciar la apertura o al proporcionar la clave a la cerradura.
 */
class LockSaltoException(message: String, cause: Throwable) : RuntimeException(message, cause)
