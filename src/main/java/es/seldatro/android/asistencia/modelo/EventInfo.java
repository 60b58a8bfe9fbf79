/*
 * Combines an event's data, copied from an EventInfoBase, with one member's attendance to it:
 * role, attendance type, notes, mode, location, origin, IP, server time and whether the attendance
 * was on time. It is built from an existing EventInfoBase and then filled in through setters.
 */
package es.seldatro.android.asistencia.modelo;

import java.util.Date;

/**
 * Evento de asistencia junto con la asistencia de un miembro a él.
 */
public class EventInfo extends EventInfoBase {
    private Miembro member;
    private TipoUsuario tipoUsuario;
    private TipoAsistente tipoAsistente;
    private TipoAsistencia tipoAsistencia;
    private String notasAsistencia;
    private String origen;
    private String ip;
    private ModoAsistencia modoAsistencia;
    private Ubicacion ubicacion;
    /**
     * Date is mutable, and the setter keeps the caller's instance, so changing that Date later
     * also changes this object.
     */
    private Date serverTime;
    private boolean esAsistenciaEnTiempo;

    /** Crea la asistencia a partir de los datos del evento, que se copian */
    public EventInfo(EventInfoBase eventInfoBase) {
        super(eventInfoBase);
    }

    public void setMember(Miembro member) {
        this.member = member;
    }

    public void setTipoUsuario(TipoUsuario tipoUsuario) {
        this.tipoUsuario = tipoUsuario;
    }

    public void setTipoAsistente(TipoAsistente tipoAsistente) {
        this.tipoAsistente = tipoAsistente;
    }

    public TipoAsistencia getTipoAsistencia() {
        return tipoAsistencia;
    }

    public void setTipoAsistencia(TipoAsistencia tipoAsistencia) {
        this.tipoAsistencia = tipoAsistencia;
    }

    public String getNotasAsistencia() {
        return notasAsistencia;
    }

    public void setNotasAsistencia(String notasAsistencia) {
        this.notasAsistencia = notasAsistencia;
    }

    public void setOrigen(String origen) {
        this.origen = origen;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setModoAsistencia(ModoAsistencia modoAsistencia) {
        this.modoAsistencia = modoAsistencia;
    }

    public void setUbicacion(Ubicacion ubicacion) {
        this.ubicacion = ubicacion;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }

    public void setEsAsistenciaEnTiempo(boolean esAsistenciaEnTiempo) {
        this.esAsistenciaEnTiempo = esAsistenciaEnTiempo;
    }
}
