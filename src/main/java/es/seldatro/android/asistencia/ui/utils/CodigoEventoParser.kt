/*
 * Pulls the 6-digit attendance code out of free text, so a typed code and a code read from a QR
 * are parsed the same way.
 */
package es.seldatro.android.asistencia.ui.utils

/** Seis dígitos seguidos que no forman parte de un número más largo */
private val CODIGO_ASISTENCIA = Regex("(?<!\\d)\\d{6}(?!\\d)")

/**
 * Extrae el código de asistencia de 6 dígitos de un texto tecleado o leído de un QR.
 *
 * @throws IllegalArgumentException si el texto es null o no contiene un código
 */
fun extraerCodigoAsistencia(texto: String?): String {
    // Returns the first match. In "abc1234567 123456" the 7-digit run is skipped and 123456 is
    // returned. Null is searched as an empty string and so throws.
    return CODIGO_ASISTENCIA.find(texto ?: "")?.value
        ?: throw IllegalArgumentException("No hay un código de asistencia de 6 dígitos en: $texto")
}
