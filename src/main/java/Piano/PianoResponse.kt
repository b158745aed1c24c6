/*
 * Holds a result code and message with one user, a user list, or both.
 */
package Piano

data class PianoResponse(
    val code: Int?=0,
    val user: UserResponse? = null,
    var users: ArrayList<UserResponse>?=null,
    val message: String? = ""
)
