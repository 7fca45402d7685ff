/*
 * An empty class with no fields or methods of its own.
 */
package solver

class RowContext
