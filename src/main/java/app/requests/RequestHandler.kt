package app.requests

import app.logging.Logger

/** Handles a request's outcome; a failure goes to [logger]. */
class RequestHandler(val logger: Logger)
