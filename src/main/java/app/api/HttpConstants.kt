package app.api

/**
 * Values the app and the server share. Social and follow states are "1" (public / on) and "0"
 * (private / off); post permissions are numeric strings that requests carry as ints.
 */
object HttpConstants {
    const val STATUS_ON = "1"
    const val PUBLIC_STATUS = STATUS_ON
    const val SOCIAL_STATUS_PUBLIC = STATUS_ON
    const val SOCIAL_STATUS_PRIVATE = "0"

    const val WINE_POST_PERMISSION_PUBLIC = "1"
    const val WINE_POST_PERMISSION_MY = "0"
    const val STATUS_PRIVATE = WINE_POST_PERMISSION_MY
    const val PERMISSION_EVERYONE = WINE_POST_PERMISSION_PUBLIC
    const val PERMISSION_FOLLOWER = WINE_POST_PERMISSION_MY

    const val RECORD_ACTIVITY_TYPE_IMAGE = "image"
    const val RECORD_ACTIVITY_TYPE_TEXT = "text"
    const val SCAN = "scan"
    const val DEFAULT = "default"

    const val REFERRAL_INSTALL = "install"
    const val REFERRAL_REGISTER = "register"
}
