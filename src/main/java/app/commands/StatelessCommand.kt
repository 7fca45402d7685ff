/*
 * A stateless command whose lookup name is always "StatelessCommand".
 */
package app.commands

class StatelessCommand : Command {
    override val name: String get() = "StatelessCommand"
}
