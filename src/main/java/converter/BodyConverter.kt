/*
 * A Retrofit Converter from a nullable Any to Any that adds no members.
 */
package converter

import retrofit2.Converter

interface BodyConverter : Converter<Any?, Any>
