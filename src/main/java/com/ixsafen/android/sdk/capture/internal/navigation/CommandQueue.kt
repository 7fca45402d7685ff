package com.ixsafen.android.sdk.capture.internal.navigation

/** Navigation commands waiting to be carried out, in order. */
class CommandQueue {
    val commands = ArrayList<NavigationCommand>()

    companion object {
        /** Queues [commands]; none is a no-op. */
        @JvmStatic
        fun enqueue(queue: CommandQueue, commands: Array<NavigationCommand>?) {
            if (commands != null) queue.commands.addAll(commands)
        }
    }
}
