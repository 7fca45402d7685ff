// Stand-in for Picasso's Transformation as the obfuscated L_2: key() is the transformation's key.
package com.squareup.picasso

interface L_2 {
    fun key(): String
}
