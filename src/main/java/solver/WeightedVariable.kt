/*
 * Holds an array of float weights in a public field visible to Java.
 */
package solver

class WeightedVariable(@JvmField val weights: FloatArray)
