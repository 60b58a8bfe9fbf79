package es.seldatro.android.saltolock.domain.lock

/**
 * Apertura fallida: código de error del SDK y la excepción que lo ha producido.
 */
class LockSaltoResultException(val errorCode: Int, cause: Throwable) : Exception(cause.message, cause)
