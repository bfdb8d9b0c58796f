package c.b.a.c.u;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Provides getters for theme attributes used to calculate elevation overlays, and the method to
 * calculate the overlay.
 */
public class ElevationOverlayProvider {

  /**
   * Theme values are read once here, so theme changes made after construction are not reflected.
   */
  private final boolean themeElevationOverlayEnabled;
  private final int elevationOverlayColor;
  private final int surfaceColor;
  private final float displayDensity;

  public ElevationOverlayProvider(Context context) {
    themeElevationOverlayEnabled =
        MaterialAttributes.resolveBoolean(
            context, R.attr.elevationOverlayEnabled, false);
    this.elevationOverlayColor =
        MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
    this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  private boolean isSurfaceColor(int color) {
    return ColorUtils.setAlphaComponent(color, 0xFF) == surfaceColor;
  }

  /**
   * An algorithm for calculating overlay alpha to use to indicate elevation.
   *
   * @param elevation in pixels
   * @return The alpha value from [0-1].
   */
  public float calculateOverlayAlpha(float elevation) {
    // A zero or negative density or elevation means no overlay, and this check also prevents
    // dividing by a zero density.
    if (displayDensity <= 0 || elevation <= 0) {
      return 0;
    }

    // Transform pixels to dp, then to fraction-of-full-alpha.
    float dp = elevation / displayDensity;
    // Example: 8 dp gives log1p(8) ≈ 2.197, times 4.5 ≈ 9.89, plus 2 ≈ 11.89, divided by 100 ≈
    // 0.119. The cap of 1 is reached only when log1p(dp) reaches about 21.8.
    return Math.min((((float) Math.log1p(dp) * 4.5f) + 2) / 100, 1);
  }

  /**
   * Overlays the overlay color with the given surface background color using the opacity indicated
   * by the elevation amount, returning the color to use for the background. The alpha of the
   * background color is kept.
   *
   * @param backgroundColor the original background color of the item
   * @param elevation the elevation value used to calculate opacity
   * @return the composited overlay and background colors
   */
  public int compositeOverlay(int backgroundColor, float elevation) {
    float overlayAlpha = calculateOverlayAlpha(elevation);
    // The caller's alpha is captured before compositing and passed back in at the end.
    int backgroundAlpha = Color.alpha(backgroundColor);
    int solidBackgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 255);

    int solidOverlayColor =
        MaterialColors.layer(solidBackgroundColor, elevationOverlayColor, overlayAlpha);

    return ColorUtils.setAlphaComponent(solidOverlayColor, backgroundAlpha);
  }

  /**
   * Composites the overlay as {@link #compositeOverlay(int, float)} does, but only when elevation
   * overlays are enabled in the theme and the given color is the surface color; otherwise the color
   * is returned unchanged.
   *
   * @param backgroundColor the original background color of the item
   * @param elevation the elevation value used to calculate opacity
   * @return the composited overlay and background colors, or the original color
   */
  public int compositeOverlayIfNeeded(int backgroundColor, float elevation) {
    // Both conditions depend only on values fixed at construction.
    if (themeElevationOverlayEnabled && isSurfaceColor(backgroundColor)) {
      return compositeOverlay(backgroundColor, elevation);
    }
    return backgroundColor;
  }

  // Whether elevation overlays are enabled in the theme.
  public boolean isThemeElevationOverlayEnabled() {
    return themeElevationOverlayEnabled;
  }
}
