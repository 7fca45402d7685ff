package model;

import java.util.Objects;

/**
 * What an avatar shows: an image URL, else an icon resource, else a letter; colorSource picks the
 * background colour behind a letter or the fallback image.
 */
public final class AvatarState {
    public final String imageUrl;
    public final Integer iconRes;
    public final String letter;
    public final Object colorSource;

    public AvatarState(String imageUrl, Integer iconRes, String letter, Object colorSource) {
        this.imageUrl = imageUrl;
        this.iconRes = iconRes;
        this.letter = letter;
        this.colorSource = colorSource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AvatarState)) return false;
        AvatarState that = (AvatarState) o;
        return Objects.equals(imageUrl, that.imageUrl) && Objects.equals(iconRes, that.iconRes)
                && Objects.equals(letter, that.letter) && Objects.equals(colorSource, that.colorSource);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageUrl, iconRes, letter, colorSource);
    }
}
