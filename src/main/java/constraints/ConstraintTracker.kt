/*
 * Declares an empty class that has no state or behaviour of its own.
 */
package constraints

class ConstraintTracker
