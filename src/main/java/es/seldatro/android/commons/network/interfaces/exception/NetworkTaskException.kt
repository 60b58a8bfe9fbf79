package es.seldatro.android.commons.network.interfaces.exception

/**
 * Fallo de una tarea de red; la causa es el error original.
 */
class NetworkTaskException(cause: Throwable) : RuntimeException(cause)
