package com.ixsafen.android.sdk.capture.detector.mrz;

import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame;
import com.ixsafen.android.sdk.capture.validation.DocumentCodeValidator;
import emitters.ResultEmitter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MRZDetectorGoogle {
    private static final Pattern LINE = Pattern.compile("[A-Z0-9<]{44}");

    /**
     * Finds a passport machine-readable zone (two lines of 44) in the frame's text and emits its
     * lines when the document number, birth date and expiry date match their check digits;
     * otherwise an empty list.
     */
    public static void detect(DocumentDetectionFrame frame, MRZDetectorGoogle detector, DocumentCodeValidator validator,
            ResultEmitter emitter) {
        List<String> lines = new ArrayList<>();
        for (String line : frame.textLines) lines.add(line.replace(" ", "").toUpperCase(Locale.ROOT));
        List<String> zone = Collections.emptyList();
        for (int i = 0; i + 1 < lines.size(); i++) {
            String first = lines.get(i);
            String second = lines.get(i + 1);
            if (first.startsWith("P") && LINE.matcher(first).matches() && LINE.matcher(second).matches()) {
                if (validator.isValid(second.substring(0, 9), second.charAt(9))
                        && validator.isValid(second.substring(13, 19), second.charAt(19))
                        && validator.isValid(second.substring(21, 27), second.charAt(27))) {
                    zone = Arrays.asList(first, second);
                }
                break;
            }
        }
        if (emitter != null) emitter.onSuccess(zone);
    }

    /** Hands the value to the callback. */
    public static void deliver(Function1<Object, Unit> callback, Object value) {
        callback.invoke(value);
    }
}
