/*
 * The type of the Result.Companion constant; it has no fields or methods.
 */
package app.result;

public final class ResultCompanion {}
