/*
 * Read-only outcome of one lock exchange, implemented by LockSaltoResult.
 */
package es.seldatro.android.saltolock.domain.lock

/**
 * Respuesta de la cerradura: código de la operación (ver OpResult) y audit trail, si lo hay.
 */
interface ILockSaltoResult {
    val code: Int
    val extraParams: String?
}
