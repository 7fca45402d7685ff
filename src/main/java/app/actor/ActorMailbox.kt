package app.actor

import kotlinx.coroutines.channels.Channel

/** An actor's mailbox: the messages still to handle. */
class ActorMailbox(val queue: Channel<Any?> = Channel(Channel.UNLIMITED))
