// Stand-in for an obfuscated composite exception: the first error, with the others suppressed.
package P8

class c_2(vararg errors: Throwable) : RuntimeException(errors.firstOrNull()) {
    init {
        errors.drop(1).forEach { addSuppressed(it) }
    }
}
