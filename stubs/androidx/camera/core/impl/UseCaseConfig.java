// Stand-in for CameraX's UseCaseConfig (camera-core, AAR only).
package androidx.camera.core.impl;

public class UseCaseConfig {}
