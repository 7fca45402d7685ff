/*
 * Declares IxsafenTokenProvider, an interface with no members of its own.
 */
package com.ixsafen.android.sdk.capture.internal.token

interface IxsafenTokenProvider
