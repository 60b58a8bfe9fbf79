/*
 * Single owner of the local SQLite database and of the backend client, shared by every caller
 * through getInstance. SQLiteOpenHelper calls onCreate on first access, which builds three tables:
 * a key/value config table, the attendee's attendances and the organiser's pending attendances.
 * Each write opens the writable database and handles one row per statement. Callers reach the
 * network through getClienteBackend and the stored data through the save and read methods.
 */
package es.seldatro.android.asistencia.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import es.seldatro.android.asistencia.modelo.EventInfo;
import es.seldatro.android.asistencia.modelo.GeneralParams;
import es.seldatro.android.asistencia.modelo.RegistroAsistencia;
import es.seldatro.android.asistencia.network.ClienteBackendAsistencia;
import es.seldatro.android.asistencia.network.mappers.EventInfoMapper;

/**
 * Repositorio de datos: el cliente del backend y la base de datos local (configuración,
 * asistencias de alumno y asistencias pendientes del organizador).
 */
public class Repositorio extends SQLiteOpenHelper {

    private static final String NOMBRE_BD = "asistencia.db";
    private static final int VERSION_BD = 1;

    /**
     * Written and read only inside the synchronized getInstance, so there is one instance per
     * application context.
     */
    private static Repositorio sInstancia;

    /**
     * Read by getInstance to tell whether the application context has changed.
     */
    private final Context mContexto;
    private final ClienteBackendAsistencia mClienteBackend;

    /**
     * Private, so the only way in is getInstance, which passes the application context; the
     * singleton therefore never holds an Activity.
     */
    private Repositorio(Context contextoAplicacion) {
        super(contextoAplicacion, NOMBRE_BD, null, VERSION_BD);
        mContexto = contextoAplicacion;
        // Every caller of getClienteBackend gets this same client for as long as the repository
        // lives.
        mClienteBackend = new ClienteBackendAsistencia(contextoAplicacion);
    }

    /**
     * Devuelve el repositorio del contexto de aplicación; se crea de nuevo si éste cambia.
     */
    public static synchronized Repositorio getInstance(Context context) {
        // Normalising to the application context means an Activity passed in still maps to the one
        // shared instance.
        Context contextoAplicacion = context.getApplicationContext();
        // Compares instances, not contents: a different application context replaces the
        // repository and, with it, the backend client.
        if (sInstancia == null || sInstancia.mContexto != contextoAplicacion) {
            sInstancia = new Repositorio(contextoAplicacion);
        }
        return sInstancia;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // clave is the primary key, so the replace in guardarConfigGeneral overwrites a stored
        // value instead of adding a second row.
        db.execSQL("CREATE TABLE config (clave TEXT PRIMARY KEY, valor TEXT)");
        // hora_servidor holds epoch milliseconds in an INTEGER column. The topic is stored by name
        // only.
        db.execSQL("CREATE TABLE asistencias (id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT, "
                + "topic TEXT, codigo TEXT, tipo_asistencia TEXT, notas TEXT, hora_servidor INTEGER)");
        // latitud and longitud are nullable REAL columns, left empty when the record has no
        // location. tipo_asistencia holds the enum's name.
        db.execSQL("CREATE TABLE asistencias_pendientes (id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT, "
                + "id_topic TEXT, hora_inicio TEXT, hora_fin TEXT, info TEXT, latitud REAL, longitud REAL, "
                + "observaciones TEXT, tipo_asistencia TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
        // Solo existe la versión 1
    }

    public ClienteBackendAsistencia getClienteBackend() {
        return mClienteBackend;
    }

    /**
     * Guarda todos los parámetros, sustituyendo los anteriores.
     */
    public void guardarConfigGeneral(GeneralParams config) {
        SQLiteDatabase db = getWritableDatabase();
        // Only the keys in config are written; other stored keys stay. For example, with {a, b}
        // stored, saving {a} overwrites a and leaves b.
        for (String clave : config.getClaves()) {
            ContentValues valores = new ContentValues();
            valores.put("clave", clave);
            valores.put("valor", config.getValor(clave));
            // replace runs SQLite INSERT OR REPLACE: a row with the same clave is deleted, then
            // the new one is inserted.
            db.replace("config", null, valores);
        }
    }

    /**
     * Lee la configuración: los valores guardados sobre los de por defecto.
     */
    public GeneralParams leerConfigGeneral() {
        GeneralParams config = new GeneralParams();
        // try-with-resources closes the cursor even if setClaveValor throws.
        try (Cursor cursor = getReadableDatabase().query("config", new String[]{"clave", "valor"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Column 0 is clave and column 1 is valor, in the order of the projection array.
                config.setClaveValor(cursor.getString(0), cursor.getString(1));
            }
        }
        return config;
    }

    /**
     * Guarda la asistencia de un alumno a un evento.
     *
     * @return true si se ha guardado
     */
    public boolean guardarNuevaAsistenciaAlumno(EventInfo asistencia) {
        ContentValues valores = new ContentValues();
        valores.put("event_id", asistencia.getEventId());
        // getTopic must be non-null here. Only the topic's name is kept, not its id.
        valores.put("topic", asistencia.getTopic().getNombre());
        valores.put("codigo", asistencia.getCodigoAsistencia());
        // The type is stored as the text EventInfoMapper produces, unlike the pending table, which
        // stores the enum name.
        valores.put("tipo_asistencia", EventInfoMapper.convertirTipoAsistencia(asistencia.getTipoAsistencia()));
        valores.put("notas", asistencia.getNotasAsistencia());
        // A null server time throws here, before any insert.
        valores.put("hora_servidor", asistencia.getServerTime().getTime());
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that becomes false.
        return getWritableDatabase().insert("asistencias", null, valores) != -1;
    }

    /**
     * Guarda la asistencia pendiente del organizador de un evento.
     *
     * @return true si se ha guardado
     */
    public boolean guardarAsistenciaPendiente(RegistroAsistencia registro) {
        ContentValues valores = new ContentValues();
        valores.put("event_id", registro.getEventId());
        valores.put("id_topic", registro.getIdTopic());
        valores.put("hora_inicio", registro.getHoraInicio());
        valores.put("hora_fin", registro.getHoraFin());
        valores.put("info", registro.getInfo());
        // Without a location, both columns are left out and stay NULL in the row.
        if (registro.getUbicacion() != null) {
            valores.put("latitud", registro.getUbicacion().getLatitud());
            valores.put("longitud", registro.getUbicacion().getLongitud());
        }
        valores.put("observaciones", registro.getObservaciones());
        // Stores the constant's name, e.g. ASISTENCIA_NORMAL, or NULL when no type is set.
        valores.put("tipo_asistencia", registro.getTipoAsistencia() != null ? registro.getTipoAsistencia().name() : null);
        return getWritableDatabase().insert("asistencias_pendientes", null, valores) != -1;
    }
}
