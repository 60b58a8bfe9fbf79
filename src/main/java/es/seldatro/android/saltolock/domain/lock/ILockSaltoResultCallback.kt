/*
 * CerraduraSalto also sends errors from starting the opener to onFailure, together with the SDK
 * error code.
 */
package es.seldatro.android.saltolock.domain.lock

/**
 * Resultado de una apertura: onSuccess cuando la cerradura responde (aceptada, rechazada o sin
 * determinar), onFailure cuando la apertura no se ha podido realizar.
 */
interface ILockSaltoResultCallback {
    fun onSuccess(lockSaltoResult: ILockSaltoResult)
    fun onFailure(error: LockSaltoResultException)
}
