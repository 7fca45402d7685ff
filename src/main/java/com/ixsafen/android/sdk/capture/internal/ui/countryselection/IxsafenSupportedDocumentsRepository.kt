/*
 * Declares IxsafenSupportedDocumentsRepository as an interface with no members of its own.
 */
package com.ixsafen.android.sdk.capture.internal.ui.countryselection

interface IxsafenSupportedDocumentsRepository
