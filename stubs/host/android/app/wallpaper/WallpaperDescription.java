/*
 * For the Robolectric host only: its WallpaperManager shadow names this class of a later SDK; an
 * empty class of that name lets it load at sdk 35.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
