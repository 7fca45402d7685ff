package app.camera

/** An option handed to a camera control. */
interface CameraOption
