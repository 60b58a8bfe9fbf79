/*
 * Static helpers that turn backend member and topic objects into model objects and parse "HH:mm"
 * times into Dates. The private constructor keeps the class from being instantiated.
 */
package es.seldatro.android.asistencia.network.mappers;

import es.seldatro.android.asistencia.modelo.ActividadBase;
import es.seldatro.android.asistencia.modelo.Miembro;
import es.seldatro.android.asistencia.network.objects.MemberNetwork;
import es.seldatro.android.asistencia.network.objects.TopicNetwork;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversor de objetos comunes del backend
 */
public final class ConversorBackend {

    private ConversorBackend() {
        // Throwing also stops instantiation through reflection, not just through ordinary calls.
        throw new IllegalStateException("No se puede instanciar");
    }

    /**
     * Método convertir miembro
     *
     * @param member {@link MemberNetwork}
     * @return {@link Miembro}
     */
    public static Miembro convertirMemberDeBackend(MemberNetwork member) {
        return new Miembro(member.getId(), member.getName());
    }

    /**
     * Método convertir actividad
     *
     * @param topic {@link TopicNetwork}
     * @return {@link ActividadBase}
     */
    public static ActividadBase convertirActividadBaseBackend(TopicNetwork topic) {
        return new ActividadBase(topic.getId(), topic.getName());
    }

    /**
     * Convierte una hora "HH:mm" en Date (del 1 de enero de 1970).
     *
     * @param hora String
     * @return Date, o null si la hora falta o no tiene ese formato
     */
    public static Date convertirStringHoraADate(String hora) {
        if (hora == null) {
            return null;
        }
        try {
            // A new SimpleDateFormat is made on every call because instances are not thread-safe.
            // Locale.US keeps the digits ASCII, and the result is in the default time zone on 1
            // January 1970. For example, "09:30" gives 09:30 on that day, while "abc" throws
            // ParseException and gives null. The format is lenient, so "25:00" rolls over to 01:00
            // the next day, and text after a valid prefix, as in "09:30x", is ignored.
            return new SimpleDateFormat("HH:mm", Locale.US).parse(hora);
        } catch (ParseException e) {
            return null;
        }
    }
}
