/*
 * Static pass-throughs to the platform Drawable and TypedArray calls for building drawables from
 * XML with an optional theme. createFromXml makes a new Drawable from the parser's current
 * element, while inflate fills an existing Drawable from the same parser and attributes;
 * getChangingConfigurations reports which configuration changes affect a TypedArray's values.
 */
package app.drawable;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DrawableInflater {
    @NonNull
    public static Drawable createFromXml(
            @NonNull Resources resources,
            @NonNull XmlPullParser xmlPullParser,
            @NonNull AttributeSet attributeSet,
            Resources.Theme theme)
            throws IOException, XmlPullParserException {
        return Drawable.createFromXmlInner(resources, xmlPullParser, attributeSet, theme);
    }

    public static int getChangingConfigurations(@NonNull TypedArray typedArray) {
        return typedArray.getChangingConfigurations();
    }

    public static void inflate(
            @NonNull Drawable drawable,
            @NonNull Resources resources,
            @NonNull XmlPullParser xmlPullParser,
            @NonNull AttributeSet attributeSet,
            Resources.Theme theme)
            throws IOException, XmlPullParserException {
        drawable.inflate(resources, xmlPullParser, attributeSet, theme);
    }
}
