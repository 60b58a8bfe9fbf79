package es.seldatro.android.asistencia.network.mappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import es.seldatro.android.asistencia.modelo.EventInfo;
import es.seldatro.android.asistencia.modelo.GeneralParams;
import es.seldatro.android.asistencia.modelo.RegistroAsistencia;
import es.seldatro.android.asistencia.modelo.TipoAsistencia;
import es.seldatro.android.asistencia.modelo.TipoAsistente;
import es.seldatro.android.asistencia.modelo.TipoEvento;
import es.seldatro.android.asistencia.modelo.TipoUsuario;
import es.seldatro.android.asistencia.network.objects.AttendanceEvent;
import es.seldatro.android.asistencia.network.objects.GeneralParamsBackend;
import es.seldatro.android.asistencia.ui.utils.CodigoEventoParserKt;

public class MapeadoresTest {
    private final ObjectMapper json = new ObjectMapper();

    @Test
    public void convierteElEventoDelBackend() throws Exception {
        AttendanceEvent red = json.readValue("{\"eventId\":\"EV1\",\"topic\":{\"id\":\"P1\",\"name\":\"Programación\"},"
                + "\"startHour\":\"09:00\",\"endHour\":\"11:00\",\"eventType\":\"MANUAL\",\"code\":\"123456\","
                + "\"attendancesCount\":3,\"member\":{\"id\":\"alumno\",\"name\":\"Pablo\"},\"memberRole\":\"ATTENDEE\","
                + "\"attendanceRole\":\"ATTENDEE\",\"attendanceType\":\"QR\",\"serverTime\":1000,\"otro\":1}",
                AttendanceEvent.class);
        EventInfo info = EventInfoMapper.convertirEventoDeBackend(red);
        red.getServerTime().setTime(5);

        assertEquals("EV1", info.getEventId());
        assertEquals("Programación", info.getTopic().getNombre());
        assertEquals("123456", info.getCodigoAsistencia());
        assertEquals(3, info.getNumeroAsistentes());
        assertNull(info.getFechaFinEvento());
        assertEquals(TipoAsistencia.ASISTENCIA_QR, info.getTipoAsistencia());
        assertEquals(1000, info.getServerTime().getTime());
    }

    @Test
    public void losTiposSoloReconocenSuValorExacto() {
        assertEquals(TipoUsuario.USUARIO_ORGANIZADOR, EventInfoMapper.convertirATipoUsuario("ORGANISER"));
        assertEquals(TipoUsuario.USUARIO_ASISTENTE, EventInfoMapper.convertirATipoUsuario("organiser"));
        assertEquals(TipoAsistente.ASISTENTE_ORGANIZADOR, EventInfoMapper.convertirATipoAsistente("ORGANISER"));
        assertEquals(TipoAsistente.ASISTENTE_NORMAL, EventInfoMapper.convertirATipoAsistente("ATTENDEE"));
        assertEquals(TipoAsistencia.ASISTENCIA_NORMAL, EventInfoMapper.convertirATipoAsistencia("OTRO"));
        for (TipoAsistencia tipo : TipoAsistencia.values()) {
            assertEquals(tipo, EventInfoMapper.convertirATipoAsistencia(EventInfoMapper.convertirTipoAsistencia(tipo)));
        }
    }

    @Test
    public void laSolicitudSinTipoSeEnviaComoManual() {
        RegistroAsistencia registro = new RegistroAsistencia();
        assertEquals("MANUAL", tipoEnviado(registro));
        registro.setTipoAsistencia(TipoAsistencia.ASISTENCIA_NORMAL);
        assertEquals("NORMAL", tipoEnviado(registro));
    }

    private String tipoEnviado(RegistroAsistencia registro) {
        return json.valueToTree(SignUpRequestMapper.convertirABackend(registro)).get("attendanceType").asText();
    }

    @Test
    public void losParametrosQueFaltanConservanSuValorPorDefecto() throws Exception {
        GeneralParams params = ConversorBackendParams.convertirDeBackend(json.readValue(
                "{\"attendance.expiration.minutes\":\"30\"}", GeneralParamsBackend.class));

        assertEquals("30", params.getValor(GeneralParams.GENERAL_PARAM_EXPIRATION_TIME));
        assertEquals("false", params.getValor(GeneralParams.GENERAL_PARAM_QR_ORGANISER_ENABLED));
        assertEquals("60", params.getValor(GeneralParams.GENERAL_PARAM_BEACON_RANGING_TIME));
    }

    @Test
    public void elCodigoDeAsistenciaSonSeisDigitos() {
        assertEquals("123456", CodigoEventoParserKt.extraerCodigoAsistencia("123456"));
        assertEquals("654321", CodigoEventoParserKt.extraerCodigoAsistencia("https://app/asistencia?codigo=654321"));
        for (String mal : new String[]{null, "", "12345", "1234567", "12a456"}) {
            assertThrows(IllegalArgumentException.class, () -> CodigoEventoParserKt.extraerCodigoAsistencia(mal));
        }
    }
}
