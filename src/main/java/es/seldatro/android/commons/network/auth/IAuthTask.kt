package es.seldatro.android.commons.network.auth

/**
 * Manejador de llamadas autenticadas.
 */
interface IAuthTask {
    /**
     * Generic in T so each wrapped call keeps its own result type through the authenticated
     * handling.
     */
    fun <T> execute(func: () -> T): T
}
