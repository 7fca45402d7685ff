/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package executors

class SequentialExecutor
