package app.imagecapture

/** The image capture node: its pipeline, once one is set up. */
class CaptureNode(@JvmField var pipelineHolder: PipelineHolder?) {
    class PipelineHolder(@JvmField val pipeline: Any?)
}
