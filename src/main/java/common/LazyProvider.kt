package common

interface LazyProvider {
    fun get(): Any?
}
