package framelog

/** The HTTP/2 transport whose frames are logged; its class names the frame logger. */
class FrameTransport
