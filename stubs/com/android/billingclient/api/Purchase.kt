// Stand-in for Play Billing's Purchase: its JSON.
package com.android.billingclient.api

class Purchase(val originalJson: String)
