/*
 * Declares a class with no members, fields or behaviour; only its type is used.
 */
package consent

class LanguageSettings
