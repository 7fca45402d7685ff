/*
 * Declares IxsafenApiService, an interface with no members of its own.
 */
package com.ixsafen.android.sdk.capture.network

interface IxsafenApiService
