package com.ixsafen.api.client.data

import kotlinx.serialization.Serializable

/** A property that a supported document has, such as "nfc". */
@Serializable
@JvmInline
value class DocumentProperty(val name: String)
