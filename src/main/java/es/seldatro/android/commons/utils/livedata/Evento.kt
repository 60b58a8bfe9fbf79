/*
 * Wraps one LiveData value so that only its first reader gets it.
 */
package es.seldatro.android.commons.utils.livedata

/**
 * Contenido publicado por LiveData que se procesa una sola vez.
 */
open class Evento<out T>(private val contenido: T) {

    private var procesado = false

    /**
     * Devuelve el contenido la primera vez y null las siguientes.
     */
    fun getContenidoSiEventoNoProcesado(): T? {
        if (procesado) return null
        // Marked before returning, so among several observers only the first gets the content.
        procesado = true
        return contenido
    }
}
