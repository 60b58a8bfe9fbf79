/*
 * Plain immutable implementation of ILockSaltoResult holding code and extraParams.
 */
package es.seldatro.android.saltolock.domain.lock

class LockSaltoResult(override val code: Int, override val extraParams: String?) : ILockSaltoResult
