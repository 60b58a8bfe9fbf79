/*
 * Mutable record of the organiser's pending attendance. DoSaveSignUpToDB saves it, and
 * AperturaEvento carries it when an event is opened, in which case SignUpRequestMapper converts
 * it.
 */
package es.seldatro.android.asistencia.modelo;

/**
 * Asistencia pendiente del organizador: actividad, horario, ubicación y observaciones.
 * Las horas van como texto "HH:mm".
 */
public class RegistroAsistencia {
    private String eventId;
    private String idTopic;
    /**
     * Stored as text; ConversorBackend.convertirStringHoraADate returns null for anything it
     * cannot parse as "HH:mm".
     */
    private String horaInicio;
    private String horaFin;
    private String info;
    private Ubicacion ubicacion;
    private String observaciones;
    private TipoAsistencia tipoAsistencia;

    public RegistroAsistencia() {
    }

    /** Constructor copia */
    public RegistroAsistencia(RegistroAsistencia otro) {
        eventId = otro.eventId;
        idTopic = otro.idTopic;
        horaInicio = otro.horaInicio;
        horaFin = otro.horaFin;
        info = otro.info;
        ubicacion = otro.ubicacion;
        observaciones = otro.observaciones;
        tipoAsistencia = otro.tipoAsistencia;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getIdTopic() {
        return idTopic;
    }

    public void setIdTopic(String idTopic) {
        this.idTopic = idTopic;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    public String getHoraFin() {
        return horaFin;
    }

    public void setHoraFin(String horaFin) {
        this.horaFin = horaFin;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Ubicacion getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(Ubicacion ubicacion) {
        this.ubicacion = ubicacion;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public TipoAsistencia getTipoAsistencia() {
        return tipoAsistencia;
    }

    public void setTipoAsistencia(TipoAsistencia tipoAsistencia) {
        this.tipoAsistencia = tipoAsistencia;
    }
}
