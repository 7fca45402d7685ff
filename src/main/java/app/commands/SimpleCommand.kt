/*
 * A stateless command whose lookup name is always "SimpleCommand".
 */
package app.commands

class SimpleCommand : Command {
    override val name: String get() = "SimpleCommand"
}
