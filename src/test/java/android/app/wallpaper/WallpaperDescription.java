package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which
 * SDK 35 lacks, so WallpaperManager (and the wallpaper service's engine) can't load without it.
 */
public final class WallpaperDescription {
}
