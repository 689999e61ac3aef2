/*
 * Signs a session in with an access token and secret, or signs it out.
 */
package com.solvolio.data.accounts.auth

interface AuthenticationManager {
    fun signIn(accessToken: String, accessSecret: String)
    fun signOut()
}
