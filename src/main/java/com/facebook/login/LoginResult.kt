package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * This class represents the result of a Facebook login attempt.
 *
 * @property accessToken The new [com.facebook.AccessToken] that was created as a result of
 * logging in.
 *
 * @property authenticationToken The new [com.facebook.AuthenticationToken]. May be null.
 * @property recentlyGrantedPermissions The set of permissions that were granted most recently.
 * @property recentlyDeniedPermissions The set of permissions that were declined most recently.
 */
data class LoginResult(
        val accessToken: AccessToken,
        val authenticationToken: AuthenticationToken? = null,
        val recentlyGrantedPermissions: Set<String>,
        val recentlyDeniedPermissions: Set<String>) {

    /**
     * Secondary constructor for callers without an authentication token; it passes null. Java
     * callers cannot skip the middle default of the primary constructor, so they use this one.
     */
    constructor(
            accessToken: AccessToken,
            recentlyGrantedPermissions: Set<String>,
            recentlyDeniedPermissions: Set<String>
    ) : this(accessToken, null, recentlyGrantedPermissions, recentlyDeniedPermissions)
}
