package ads

/** One change of an ad's state (loaded, failed, clicked, opened, closed, impression) as a loader reports it. */
data class AdStateChange(
    val adSource: String,
    val state: String,
    val errorCode: Int?,
    val errorMessage: String?,
    val zone: String?,
    val adHash: Int
)
