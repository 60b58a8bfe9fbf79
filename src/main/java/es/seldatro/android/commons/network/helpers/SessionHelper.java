/*
 * Keeps the session in the private preferences file "sesion", so every instance, built from any
 * context, sees the same user and token. Both getters return null until a value is stored. Writes
 * go through apply, which is asynchronous.
 */
package es.seldatro.android.commons.network.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sesión guardada en SharedPreferences. El usuario lo pone el inicio de sesión de la app anfitriona.
 */
public class SessionHelper implements ISessionHelper {
    private static final String PREFS = "sesion";
    private static final String CLAVE_TOKEN = "serviceToken";
    private static final String CLAVE_USUARIO = "userInSession";

    private final SharedPreferences preferencias;

    public SessionHelper(Context context) {
        preferencias = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public String getServiceToken() {
        return preferencias.getString(CLAVE_TOKEN, null);
    }

    @Override
    public void setServiceToken(String token) {
        preferencias.edit().putString(CLAVE_TOKEN, token).apply();
    }

    @Override
    public String getUserInSession() {
        return preferencias.getString(CLAVE_USUARIO, null);
    }

    /** Al cambiar de usuario se descarta el token del anterior: la siguiente llamada inicia sesión con el nuevo */
    public void setUserInSession(String usuario) {
        SharedPreferences.Editor editor = preferencias.edit().putString(CLAVE_USUARIO, usuario);
        // getUserInSession still returns the stored user here, because the editor's pending
        // changes only land on apply. A null user, or "u2" replacing "u1", drops the token;
        // setting the same user again keeps it.
        if (usuario == null || !usuario.equals(getUserInSession())) {
            editor.remove(CLAVE_TOKEN);
        }
        editor.apply();
    }
}
