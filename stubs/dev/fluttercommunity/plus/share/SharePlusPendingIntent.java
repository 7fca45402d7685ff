// Stand-in for share_plus's SharePlusPendingIntent: a holds the app the last share went to.
package dev.fluttercommunity.plus.share;

public final class SharePlusPendingIntent {
    public static String a = "";
}
