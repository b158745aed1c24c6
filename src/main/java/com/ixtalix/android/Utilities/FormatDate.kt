/*
 * Holds a date as text; every assignment to textdate parses the new value with the given format
 * and stores it rewritten as a long Spanish (Mexico) date.
 */
package com.ixtalix.android.Utilities

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

class FormatDate(textdate: String, private val dt: SimpleDateFormat) {

    /**
     * The constructor value goes straight to the backing field without passing through the setter,
     * so it stays unformatted until the first assignment.
     */
    var textdate: String = textdate
        set(textdate) {
            try {
                val date = this.dt.parse(textdate)
                val cal = GregorianCalendar.getInstance()
                cal.time = date
                val dayFormat = SimpleDateFormat("EEEE dd", Locale("es", "Mx"))
                val monthFormat = SimpleDateFormat("MMMM", Locale("es", "Mx"))
                val yearFormat = SimpleDateFormat("yyyy", Locale("es", "Mx"))
                // The day and month names get their first letter upper-cased, so "lunes 05" and
                // "marzo" become "Lunes 05 de Marzo del " followed by the four-digit year.
                field = "${dayFormat.format(date).uppercase()[0] + dayFormat.format(date).substring(1)} de ${monthFormat.format(date).uppercase()[0] + monthFormat.format(date).substring(1)} del ${yearFormat.format(date)}"
            } catch (e: ParseException) {
                // If parsing fails, the stored text keeps its previous value.
                e.printStackTrace()
            }
        }
}
