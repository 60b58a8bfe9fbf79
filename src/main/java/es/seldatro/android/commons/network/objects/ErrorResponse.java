/*
 * Immutable pair of status code and message for a failed backend call.
 */
package es.seldatro.android.commons.network.objects;

/**
 * Error de una llamada al backend: código de estado (0 cuando no hubo respuesta) y mensaje.
 */
public class ErrorResponse {
    private final int codigo;
    private final String mensaje;

    public ErrorResponse(int codigo, String mensaje) {
        this.codigo = codigo;
        this.mensaje = mensaje;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getMensaje() {
        return mensaje;
    }

    /**
     * Código y mensaje en una sola línea legible, p. ej. "Error 409: El evento está cerrado".
     */
    public String getMensajeCompleto() {
        // A null mensaje is concatenated as the text null: code 0 with no message gives "Error 0:
        // null".
        return "Error " + codigo + ": " + mensaje;
    }
}
