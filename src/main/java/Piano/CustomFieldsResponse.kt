/*
 * Holds one custom field's name, value, title, data type and option list.
 */
package Piano

data class CustomFieldsResponse (
    val fieldName: String? = "",
    val value: String? = "",
    val title: String? = "",
    val dataType: String? = "",
    val options: ArrayList<String>?
)
