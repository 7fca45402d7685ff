// Stand-in for CameraX's video Quality (camera-video, AAR only): named qualities; QUALITIES holds the ones a selector may ask for.
package androidx.camera.video;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class Quality {
    public static final Quality SD = new Quality("SD");
    public static final Quality HD = new Quality("HD");
    public static final Quality FHD = new Quality("FHD");
    public static final Quality UHD = new Quality("UHD");
    public static final Quality LOWEST = new Quality("LOWEST");
    public static final Quality HIGHEST = new Quality("HIGHEST");
    public static final Set<Quality> QUALITIES =
            Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(LOWEST, HIGHEST, SD, HD, FHD, UHD)));

    private final String name;

    public Quality(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
