// Stand-in for CameraX's SessionConfig (camera-core, AAR only; obfuscated K0_2).
package androidx.camera.core.impl;

public class K0_2 {}
