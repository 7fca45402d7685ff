/*
 * Wraps an applicant identifier string in a type that compares by value.
 */
package com.ixsafen.api.client.token.sdk

data class ApplicantId(val value: String)
