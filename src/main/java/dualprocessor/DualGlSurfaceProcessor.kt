package dualprocessor

import java.util.concurrent.Executor
import processor.GlSurfaceProcessor

/** A GL processor that draws two camera streams into one output. */
class DualGlSurfaceProcessor(executor: Executor) : GlSurfaceProcessor(executor)
