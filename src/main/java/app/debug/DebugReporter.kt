package app.debug

import logging.Logger2

/** Sends debug texts to the SDK's logger. */
class DebugReporter(val logger: Logger2)
