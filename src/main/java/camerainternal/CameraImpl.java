package camerainternal;

import android.hardware.camera2.CameraDevice;
import android.util.Log;
import java.util.LinkedHashSet;
import java.util.Set;

/** A camera: its open device, state, last error and the capture sessions still pending. */
public class CameraImpl {
    public enum State { INITIALIZED, RELEASING, PENDING_OPEN, OPENING, CLOSING, REOPENING, OPENED, CONFIGURED }

    public final Set<CaptureSession> pendingSessions = new LinkedHashSet<>();
    public State state = State.INITIALIZED;
    public int errorCode;
    public CameraDevice cameraDevice;

    public void debugLog(String message, Throwable error) {
        Log.d("Camera", message, error);
    }
}
