/*
 * Room database with the llave and audit_trail tables at schema version 1. Room implements the two
 * abstract DAO getters. Date fields such as LlaveDBDTO.endDate are stored through ConversorFechas.
 */
package es.seldatro.android.saltolock.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters

import es.seldatro.android.saltolock.data.db.dto.AuditTrailDBDTO
import es.seldatro.android.saltolock.data.db.dto.LlaveDBDTO

import java.util.Date

/**
 * Base de datos local del módulo: la llave del usuario y los audit trails pendientes de envío.
 */
@Database(entities = [LlaveDBDTO::class, AuditTrailDBDTO::class], version = 1, exportSchema = false)
@TypeConverters(SaltoDB.ConversorFechas::class)
abstract class SaltoDB : RoomDatabase() {

    abstract fun getLlaveDao(): LlaveDAO

    abstract fun getAuditTrailDao(): AuditTrailDAO

    /**
     * Las fechas se guardan como milisegundos.
     */
    class ConversorFechas {
        /**
         * Nulls pass through in both directions, so a key without an end date stores NULL. 0L maps
         * back to the epoch date.
         */
        @TypeConverter
        fun aFecha(millis: Long?): Date? = millis?.let { Date(it) }

        @TypeConverter
        fun aMillis(fecha: Date?): Long? = fecha?.time
    }
}
