// Stand-in for CameraX's UseCaseConfig (camera-core, AAR only; obfuscated V0_2).
package androidx.camera.core.impl;

public class V0_2 {}
