package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in a method signature, and the
 * SDK 35 framework jar lacks it, so WallpaperManager can't load without this empty placeholder.
 */
public final class WallpaperDescription {
}
