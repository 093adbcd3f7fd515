/*
 * Stand-in for the host: Robolectric's ShadowWallpaperManager on SDK 35 names this API 36 class,
 * which android-all 35 lacks. This empty class lets WallpaperManager run under the tests.
 */
package android.app.wallpaper;

/**
 * No members: only the class's being present matters, not any behaviour.
 */
public class WallpaperDescription {
}
