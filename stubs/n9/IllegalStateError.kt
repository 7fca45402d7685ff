// Stand-in for the consent SDK's obfuscated n9.IllegalStateError: a network mode without a host.
package n9

class IllegalStateError(val code: Int) : IllegalStateException("No host for this network mode ($code)")
