/*
 * Turns backend event objects into the app's event model, and translates the backend's text codes
 * into enums. convertirEventoDeBackend first fills the shared event fields through
 * convertirEventoBaseDeBackend, which works on the same object because AttendanceEvent extends
 * EventNetwork. It then adds the member, roles, attendance type, note, origin, IP, mode, optional
 * location, server time and in-time flag. Each text-to-enum helper matches one or more exact,
 * case-sensitive codes and falls back to a default for anything else. convertirTipoAsistencia goes
 * the other way, so every TipoAsistencia value comes back unchanged after a round trip through
 * both helpers.
 */
package es.seldatro.android.asistencia.network.mappers;

import es.seldatro.android.asistencia.modelo.EventInfo;
import es.seldatro.android.asistencia.modelo.EventInfoBase;
import es.seldatro.android.asistencia.modelo.TipoAsistencia;
import es.seldatro.android.asistencia.modelo.TipoAsistente;
import es.seldatro.android.asistencia.modelo.TipoEvento;
import es.seldatro.android.asistencia.modelo.TipoUsuario;
import es.seldatro.android.asistencia.network.objects.AttendanceEvent;
import es.seldatro.android.asistencia.network.objects.EventNetwork;

import java.util.Date;

/**
 * Conversor de evento
 */
public final class EventInfoMapper {

    /**
     * The private constructor already blocks normal instantiation; throwing also stops reflective
     * creation, so the class is used only through its static methods.
     */
    private EventInfoMapper() {
        throw new IllegalStateException("No se puede instanciar");
    }

    /**
     * Método convertir evento
     *
     * @param evento {@link AttendanceEvent}
     * @return {@link EventInfo}
     */
    public static EventInfo convertirEventoDeBackend(AttendanceEvent evento) {

        // The base fields are converted first and passed to the EventInfo constructor, and the
        // attendance-specific fields are set on top.
        EventInfo eventInfo = new EventInfo(convertirEventoBaseDeBackend(evento));

        eventInfo.setMember(ConversorBackend.convertirMemberDeBackend(evento.getMember()));
        // memberRole, attendanceRole and attendanceType must be non-null, because each helper
        // calls equals on the string it gets.
        eventInfo.setTipoUsuario(convertirATipoUsuario(evento.getMemberRole()));
        eventInfo.setTipoAsistente(convertirATipoAsistente(evento.getAttendanceRole()));
        eventInfo.setTipoAsistencia(convertirATipoAsistencia(evento.getAttendanceType()));
        eventInfo.setNotasAsistencia(evento.getAttendanceNote());
        eventInfo.setOrigen(evento.getOrigin());
        eventInfo.setIp(evento.getIp());
        eventInfo.setModoAsistencia(SolicitudMarcajeMapper.convertirAModoAsistencia(evento.getMode()));
        // Location is optional in the payload; when absent, setUbicacion is skipped and the
        // converter is never called with null.
        if (evento.getLocation() != null) {
            eventInfo.setUbicacion(UbicacionMapper.convertirUbicacionDeBackend(evento.getLocation()));
        }
        // Cloning gives EventInfo its own Date, so later changes to either object's time do not
        // leak into the other; serverTime must not be null here.
        eventInfo.setServerTime((Date) evento.getServerTime().clone());
        eventInfo.setEsAsistenciaEnTiempo(evento.isInTime());

        return eventInfo;
    }

    /**
     * Método convertir evento base
     *
     * @param evento {@link: EventNetwork} eventNetwork
     * @return {@link: eventInfoBase} eventInfo
     */
    public static EventInfoBase convertirEventoBaseDeBackend(EventNetwork evento) {
        EventInfoBase eventInfoBase = new EventInfoBase();

        eventInfoBase.setEventId(evento.getEventId());
        eventInfoBase.setTopic(ConversorBackend.convertirActividadBaseBackend(evento.getTopic()));
        eventInfoBase.setHoraInicioHorario(ConversorBackend.convertirStringHoraADate(evento.getHoraInicio()));
        eventInfoBase.setHoraFinHorario(ConversorBackend.convertirStringHoraADate(evento.getHoraFinal()));
        eventInfoBase.setInfoHorarioTopic(evento.getInfo());
        eventInfoBase.setTipoEvento(EventInfoMapper.convertirATipoEvento(evento.getEventType()));
        eventInfoBase.setObservacionesEvento(evento.getEventNote());
        eventInfoBase.setFechaInicioEvento(evento.getOpeningTime());
        eventInfoBase.setFechaReaperturaEvento(evento.getReopeningTime());
        eventInfoBase.setFechaFinEvento(evento.getClosingTime());
        eventInfoBase.setCodigoAsistencia(evento.getCode());
        eventInfoBase.setNumeroAsistentes(evento.getAttendancesCount());

        return eventInfoBase;
    }

    private static TipoEvento convertirATipoEvento(String tipo) {
        // Only the exact text "MANUAL" gives a manual event; "manual" or any other code gives
        // EVENTO_NORMAL, and null throws.
        return tipo.equals("MANUAL") ? TipoEvento.EVENTO_MANUAL : TipoEvento.EVENTO_NORMAL;
    }


    /**
     * Método convertir Tipo usuario
     *
     * @param tipo String
     * @return TipoUsuario
     */
    public static TipoUsuario convertirATipoUsuario(String tipo) {
        // Only "ORGANISER" (British spelling, exact case) marks an organiser; every other role is
        // treated as attendee.
        return tipo.equals("ORGANISER") ? TipoUsuario.USUARIO_ORGANIZADOR : TipoUsuario.USUARIO_ASISTENTE;
    }

    /**
     * Método convertir tipo asistente
     *
     * @param tipo String
     * @return {@link TipoAsistente}
     */
    public static TipoAsistente convertirATipoAsistente(String tipo) {
        // Same rule as the user role: "ORGANISER" gives ASISTENTE_ORGANIZADOR, anything else
        // ASISTENTE_NORMAL.
        return tipo.equals("ORGANISER") ? TipoAsistente.ASISTENTE_ORGANIZADOR : TipoAsistente.ASISTENTE_NORMAL;
    }


    /**
     * Método convertir tipo asistencia
     *
     * @param tipo String
     * @return {@link TipoAsistencia}
     */
    public static TipoAsistencia convertirATipoAsistencia(String tipo) {
        // Checked in order: "BLE" gives ASISTENCIA_BLE, while an unknown code such as "NFC", or
        // "NORMAL" itself, falls through to ASISTENCIA_NORMAL.
        return tipo.equals("MANUAL") ? TipoAsistencia.ASISTENCIA_MANUAL :
                tipo.equals("BLE") ? TipoAsistencia.ASISTENCIA_BLE :
                        tipo.equals("QR") ? TipoAsistencia.ASISTENCIA_QR :
                                TipoAsistencia.ASISTENCIA_NORMAL;
    }

    /**
     * Método convertir tipo asistencia
     *
     * @param tipo {@link TipoAsistencia}
     * @return String
     */
    public static String convertirTipoAsistencia(TipoAsistencia tipo) {
        String tipoAsistencia;

        // ASISTENCIA_NORMAL has no case of its own and takes the default branch, producing
        // "NORMAL"; a null tipo throws when the switch runs.
        switch (tipo) {
            case ASISTENCIA_MANUAL:
                tipoAsistencia = "MANUAL";
                break;
            case ASISTENCIA_BLE:
                tipoAsistencia = "BLE";
                break;
            case ASISTENCIA_QR:
                tipoAsistencia = "QR";
                break;
            default:
                tipoAsistencia = "NORMAL";
        }

        return tipoAsistencia;
    }

}
