// Stand-in for CameraX's StreamSpec (camera-core, AAR only; obfuscated l_2).
package androidx.camera.core.impl;

public class l_2 {}
