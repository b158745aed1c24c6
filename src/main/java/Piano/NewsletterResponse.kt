/*
 * Holds the groups list returned after a newsletter subscription request.
 */
package Piano

data class NewsletterResponse(
    val groups: ArrayList<String>
)
