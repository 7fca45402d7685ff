package app.transform

import app.queue.TaskQueue

/** A transformation whose steps wait in [queue] until its input comes. */
class Transformation(val queue: TaskQueue = TaskQueue())
