/*
 * Names the two sides of a document, front and back.
 */
package com.ixsafen.api.client.data

enum class DocSide { FRONT, BACK }
