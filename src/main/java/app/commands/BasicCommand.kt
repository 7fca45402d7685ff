/*
 * A stateless command whose lookup name is always "BasicCommand".
 */
package app.commands

class BasicCommand : Command {
    override val name: String get() = "BasicCommand"
}
