// Stand-in for an Android SDK 36 class that cannot be had on SDK 35: Robolectric 4.18.1's
// ShadowWallpaperManager names it, so WallpaperManager fails to load without it. Test class path only.
package android.app.wallpaper;

public final class WallpaperDescription {
}
