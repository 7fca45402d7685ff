/*
 * Three end states; these lower-case names are what name and valueOf use.
 */
package app.bridge3

enum class PoaOutcome { exit, canceled, completed }
