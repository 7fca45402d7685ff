/*
 * A stateless command whose lookup name is always "FinalCommand".
 */
package app.commands

class FinalCommand : Command {
    override val name: String get() = "FinalCommand"
}
