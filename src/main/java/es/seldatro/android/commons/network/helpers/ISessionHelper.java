/*
 * The service token can be read and replaced; the user in session can only be read.
 */
package es.seldatro.android.commons.network.helpers;

/**
 * Datos de la sesión: usuario y token de servicio.
 */
public interface ISessionHelper {
    String getServiceToken();

    void setServiceToken(String token);

    String getUserInSession();
}
