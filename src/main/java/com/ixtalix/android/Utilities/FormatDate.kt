package com.ixtalix.android.Utilities

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

class FormatDate(textdate: String, private val dt: SimpleDateFormat) {

    /**
     * The constructor value is stored unchanged; only later assignments are parsed and
     * reformatted.
     */
    var textdate: String = textdate
        set(textdate) {
            try {
                val date = this.dt.parse(textdate)
                val cal = GregorianCalendar.getInstance()
                cal.time = date
                val sdf1 = SimpleDateFormat("EEEE dd", Locale("es", "Mx"))
                val sdf2 = SimpleDateFormat("MMMM", Locale("es", "Mx"))
                val sdf3 = SimpleDateFormat("yyyy", Locale("es", "Mx"))
                // Spanish day and month names come out lowercase, so the first letter of each is
                // upper-cased, e.g. "jueves 05" becomes "Jueves 05".
                field = "${sdf1.format(date).uppercase()[0] + sdf1.format(date).substring(1)} de ${sdf2.format(date).uppercase()[0] + sdf2.format(date).substring(1)} del ${sdf3.format(date)}"
            } catch (e: ParseException) {
                // An unparseable string leaves the previous value in place.
                e.printStackTrace()
            }
        }
}
