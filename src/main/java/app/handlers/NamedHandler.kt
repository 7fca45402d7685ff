package app.handlers

/** A verification plugin handler, looked up by its name. */
interface NamedHandler {
    val name: String
}
