/*
 * Room type converters storing a Date as epoch milliseconds in a Long column and reading it back.
 */
package tv.galvelor.model.data.room.typeconverters

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {

    companion object {

        @TypeConverter
        @JvmStatic
        fun toDate(value: Long): Date = Date(value)

        @TypeConverter
        @JvmStatic
        fun fromDate(date: Date): Long = date.time
    }
}
