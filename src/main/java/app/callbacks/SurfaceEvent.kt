package app.callbacks

import app.render.OutputSurface

/** Says that [output] was closed, so its consumer must stop drawing into it. */
class SurfaceEvent(@JvmField val output: OutputSurface)
