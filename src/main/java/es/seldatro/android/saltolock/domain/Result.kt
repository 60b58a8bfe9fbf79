/*
 * Sealed, so a when over Success and Error needs no else branch. Success carries a value of any
 * type.
 */
package es.seldatro.android.saltolock.domain

/**
 * Resultado de una operación de los use cases: el dato obtenido o la excepción producida.
 */
sealed class Result {
    data class Success<out T>(val data: T) : Result()
    data class Error(val exception: Exception) : Result()
}
