package Piano

/**
 * Answers of MDPianoManager.getCompleteUserData. onSuccesRequest receives the PianoResponse.
 */
interface MDListenerPianoSuccess {
    fun onUserGet()
    fun onLogout()
    fun onSuccesRequest(response: Any?)
    fun onRequestError()
}
