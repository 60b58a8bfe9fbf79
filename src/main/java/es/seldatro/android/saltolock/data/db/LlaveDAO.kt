/*
 * Room access to the single stored key row: replace it, read it or delete it.
 */
package es.seldatro.android.saltolock.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import es.seldatro.android.saltolock.data.db.dto.LlaveDBDTO

@Dao
interface LlaveDAO {

    /**
     * Empties the table, so leerLlave finds no row until insertOrUpdateLlave runs again.
     */
    @Query("DELETE FROM llave")
    fun deleteLlave()

    /**
     * La llave siempre tiene id 0, así que guardar otra sustituye a la anterior.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdateLlave(llave: LlaveDBDTO): Long

    /**
     * Sin llave almacenada no hay fila que devolver: el uso del resultado falla.
     */
    @Query("SELECT * FROM llave LIMIT 1")
    fun leerLlave(): LlaveDBDTO
}
