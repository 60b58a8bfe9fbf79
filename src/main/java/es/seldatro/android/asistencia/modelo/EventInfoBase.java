/*
 * Holds an event's data. It is filled through setters or copied by the protected copy constructor,
 * which EventInfo uses to build itself from a plain EventInfoBase.
 */
package es.seldatro.android.asistencia.modelo;

import java.util.Date;

/**
 * Datos de un evento de asistencia: actividad, horario, fechas de apertura y cierre, código
 * y número de asistentes. Un evento sigue abierto mientras fechaFinEvento es null.
 */
public class EventInfoBase {
    private String eventId;
    private ActividadBase topic;
    private Date horaInicioHorario;
    private Date horaFinHorario;
    private String infoHorarioTopic;
    private TipoEvento tipoEvento;
    private String observacionesEvento;
    private Date fechaInicioEvento;
    private Date fechaReaperturaEvento;
    /**
     * Stays null while the event is open, so getFechaFinEvento() == null is the open check.
     */
    private Date fechaFinEvento;
    private String codigoAsistencia;
    /**
     * Starts at 0 on an object built with the empty constructor.
     */
    private int numeroAsistentes;

    public EventInfoBase() {
    }

    /** Constructor copia */
    protected EventInfoBase(EventInfoBase otro) {
        eventId = otro.eventId;
        topic = otro.topic;
        horaInicioHorario = otro.horaInicioHorario;
        horaFinHorario = otro.horaFinHorario;
        infoHorarioTopic = otro.infoHorarioTopic;
        tipoEvento = otro.tipoEvento;
        observacionesEvento = otro.observacionesEvento;
        fechaInicioEvento = otro.fechaInicioEvento;
        fechaReaperturaEvento = otro.fechaReaperturaEvento;
        fechaFinEvento = otro.fechaFinEvento;
        codigoAsistencia = otro.codigoAsistencia;
        numeroAsistentes = otro.numeroAsistentes;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public ActividadBase getTopic() {
        return topic;
    }

    public void setTopic(ActividadBase topic) {
        this.topic = topic;
    }

    public void setHoraInicioHorario(Date horaInicioHorario) {
        this.horaInicioHorario = horaInicioHorario;
    }

    public void setHoraFinHorario(Date horaFinHorario) {
        this.horaFinHorario = horaFinHorario;
    }

    public void setInfoHorarioTopic(String infoHorarioTopic) {
        this.infoHorarioTopic = infoHorarioTopic;
    }

    public void setTipoEvento(TipoEvento tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public void setObservacionesEvento(String observacionesEvento) {
        this.observacionesEvento = observacionesEvento;
    }

    public void setFechaInicioEvento(Date fechaInicioEvento) {
        this.fechaInicioEvento = fechaInicioEvento;
    }

    public void setFechaReaperturaEvento(Date fechaReaperturaEvento) {
        this.fechaReaperturaEvento = fechaReaperturaEvento;
    }

    public Date getFechaFinEvento() {
        return fechaFinEvento;
    }

    public void setFechaFinEvento(Date fechaFinEvento) {
        this.fechaFinEvento = fechaFinEvento;
    }

    public String getCodigoAsistencia() {
        return codigoAsistencia;
    }

    public void setCodigoAsistencia(String codigoAsistencia) {
        this.codigoAsistencia = codigoAsistencia;
    }

    public int getNumeroAsistentes() {
        return numeroAsistentes;
    }

    public void setNumeroAsistentes(int numeroAsistentes) {
        this.numeroAsistentes = numeroAsistentes;
    }
}
