package camera

interface CameraConfig
