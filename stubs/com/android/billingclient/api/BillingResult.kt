// Stand-in for Play Billing's BillingResult: the response code only.
package com.android.billingclient.api

class BillingResult(val responseCode: Int)
