/*
 * Holds a user's names, id, email, image and custom fields, and its property names match the
 * snake_case JSON keys.
 */
package Piano

data class UserResponse (
    val first_name: String? = "",
    val last_name: String?,
    val custom_fields: ArrayList<CustomFieldsResponse>? = null,
    val personal_name: String? = "",
    val uid: String? = "",
    val email: String? = "",
    val image: String? = ""
)
