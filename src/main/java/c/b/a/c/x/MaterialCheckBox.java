/*
 * Draws a check box whose button tint comes either from an explicit buttonTint attribute or from a
 * four-state tint list built from the theme's activated, on-surface and surface colors. The
 * constructor wraps the context with a theme overlay, reads the attributes, and only records
 * whether theme colors are wanted. The theme tint is applied later in onAttachedToWindow, and only
 * when no tint is set by then. setUseMaterialThemeColors turns the theme tint on or off at any
 * time.
 */
package c.b.a.c.x;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * CheckBox with Material theme color support for tinting.
 */
public class MaterialCheckBox extends AppCompatCheckBox {

  private static final int defStyleRes =
      R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

  /**
   * Order matters: a ColorStateList returns the color of the first state set the view matches, and
   * colors[0..3] in getMaterialThemeColorsTintList line up with these rows.
   */
  private static final int[][] enabledCheckedStates =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  /**
   * Built once on first use and then reused, so the theme colors read at that moment stay fixed
   * for this view.
   */
  private ColorStateList materialThemeColorsTintList;
  private boolean useMaterialThemeColors;

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.checkboxStyle);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(
        MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes),
        attrs,
        defStyleAttr);
    // getContext() now returns the overlay-wrapped context passed to super, so the attributes
    // below resolve against it.
    Context themedContext = getContext();

    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            themedContext,
            attrs,
            R.styleable.MaterialCheckBox,
            defStyleAttr,
            defStyleRes);
    if (a.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this, MaterialResources.getColorStateList(themedContext, a, R.styleable.MaterialCheckBox_buttonTint));
    }
    useMaterialThemeColors = a.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeColorsTintList == null) {
      int controlActivatedColor =
          MaterialColors.getColor(this, R.attr.colorControlActivated);
      int onSurfaceColor =
          MaterialColors.getColor(this, R.attr.colorOnSurface);
      int surfaceColor =
          MaterialColors.getColor(this, R.attr.colorSurface);
      int[] colors = new int[enabledCheckedStates.length];
      // Checked and enabled uses the activated color at full opacity. Unchecked and enabled layers
      // on-surface at 0.54 over surface, and both disabled rows use 0.38.
      colors[0] = MaterialColors.layer(surfaceColor, controlActivatedColor, 1f);
      colors[1] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.54f);
      colors[2] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
      colors[3] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
      materialThemeColorsTintList = new ColorStateList(enabledCheckedStates, colors);
    }
    return materialThemeColorsTintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // A tint set by buttonTint or by code before attach is kept, because the theme tint is applied
    // only while the tint list is null.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Uses Material theme colors for the button tint when true; clears the button tint when false.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;

    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // This removes any tint, including one that came from buttonTint.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

}
