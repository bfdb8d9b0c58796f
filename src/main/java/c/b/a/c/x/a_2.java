package c.b.a.c.x;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.q;
import androidx.core.widget.c_2;

import c.b.a.c.b_2;
import c.b.a.c.k;
import c.b.a.c.l;

import com.google.android.material.internal.o;

/**
 * CheckBox with Material theme color support for tinting.
 */
public class a_2 extends q {

  private static final int defStyleRes =
      k.v;

  /**
   * The row order must match the colors indices in getMaterialThemeColorsTintList. ColorStateList
   * uses the first row that matches, and a negative attribute means that state must be absent.
   */
  private static final int[][] enabledCheckedStates =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  private ColorStateList materialThemeColorsTintList;
  private boolean useMaterialThemeColors;

  public a_2(Context context, AttributeSet attrs) {
    this(context, attrs, b_2.w);
  }

  public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(
        com.google.android.material.theme.a.a_2.c(context, attrs, defStyleAttr, defStyleRes),
        attrs,
        defStyleAttr);
    // Use the context handed to super, so the attributes below resolve against it rather than
    // against the caller's context.
    Context themedContext = getContext();

    TypedArray a =
        o.h(
            themedContext,
            attrs,
            l.g3,
            defStyleAttr,
            defStyleRes);
    if (a.hasValue(l.h3)) {
      c_2.c(
          this, c.b.a.c.y.c_2.a(themedContext, a, l.h3));
    }
    // The flag is only stored here. The tint list is applied in onAttachedToWindow, subject to the
    // check there.
    useMaterialThemeColors = a.getBoolean(l.i3, false);
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // The list is built once and cached, so theme colors read on first use are never refreshed.
    if (materialThemeColorsTintList == null) {
      int controlActivatedColor =
          c.b.a.c.s.a_2.c(this, b_2.h);
      int onSurfaceColor =
          c.b.a.c.s.a_2.c(this, b_2.j);
      int surfaceColor =
          c.b.a.c.s.a_2.c(this, b_2.m);
      int[] colors = new int[enabledCheckedStates.length];
      // The third argument differs by row: 1 for enabled checked, 0.54 for enabled unchecked, and
      // 0.38 for both disabled rows.
      colors[0] = c.b.a.c.s.a_2.f(surfaceColor, controlActivatedColor, 1f);
      colors[1] = c.b.a.c.s.a_2.f(surfaceColor, onSurfaceColor, 0.54f);
      colors[2] = c.b.a.c.s.a_2.f(surfaceColor, onSurfaceColor, 0.38f);
      colors[3] = c.b.a.c.s.a_2.f(surfaceColor, onSurfaceColor, 0.38f);
      materialThemeColorsTintList = new ColorStateList(enabledCheckedStates, colors);
    }
    return materialThemeColorsTintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (useMaterialThemeColors && c_2.b(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Uses Material theme colors for the button tint when true; clears the button tint when false.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;

    if (useMaterialThemeColors) {
      c_2.c(this, getMaterialThemeColorsTintList());
    } else {
      // Passing null replaces any tint set through the same call in the constructor.
      c_2.c(this, null);
    }
  }

}
