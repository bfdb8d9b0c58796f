package c.b.a.c.y;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import c.b.a.c.l;

/**
 * Text appearance loads all of the text style attributes from TextAppearance themes/styles. This
 * class also lazily loads the {@link Typeface} for the given TextAppearance depending on if it is
 * {@code fontFamily} or {@code fontFamilyName} that is given.
 */
public class d_2 {
  private static final String TAG = "TextAppearance";
  // Text size.
  public final float a;

  // Text color; black is used when it is null.
  public final ColorStateList b;
  public final ColorStateList c_4;
  public final ColorStateList d;

  // Typeface style.
  public final int e;
  // Generic family: 1 sans serif, 2 serif, 3 monospace, anything else the default.
  public final int f;

  // Font family name.
  public final String g;
  public final boolean h;

  // Shadow color; a null shadow color draws the shadow with color 0.
  public final ColorStateList i;
  public final float j; // shadow dx
  public final float k; // shadow dy
  public final float l_2; // shadow radius
  private final int fontId;
  /**
   * This becomes true after f() or after h() finishes, even on failure. After that, f() returns
   * the cached font and never retries.
   */
  private boolean fontResolved = false;

  private Typeface font;

  public d_2(Context context, int id) {
    TypedArray attributes = context.obtainStyledAttributes(id, l.f5);
    a = attributes.getDimension(l.g5, 0.0f);
    b = c_2.a(context, attributes, l.j5);
    c_4 = c_2.a(context, attributes, l.k5);
    d = c_2.a(context, attributes, l.l5);
    // Defaults to 0, so no style bits are requested.
    e = attributes.getInt(l.i5, 0);
    // Defaults to 1, which updateTypeface maps to sans serif.
    f = attributes.getInt(l.h5, 1);
    // The same index feeds both fontId and g.
    int fontFamilyIndex = c_2.e(attributes, l.r5, l.q5);
    // 0 means no font resource, which h() treats as nothing to load.
    fontId = attributes.getResourceId(fontFamilyIndex, 0);
    g = attributes.getString(fontFamilyIndex);
    h = attributes.getBoolean(l.s5, false);
    i = c_2.a(context, attributes, l.m5);
    j = attributes.getFloat(l.n5, 0.0f);
    k = attributes.getFloat(l.o5, 0.0f);
    l_2 = attributes.getFloat(l.p5, 0.0f);
    attributes.recycle();
  }

  /**
   * Fills font only while it is still null, so a font that was already loaded is kept.
   */
  private void updateTypeface() {
    // Try the family name first.
    if (font == null && g != null) {
      font = Typeface.create(g, e);
    }

    // Fall back to the generic family.
    if (font == null) {
      switch (f) {
        case 1:
          font = Typeface.SANS_SERIF;
          break;
        case 2:
          font = Typeface.SERIF;
          break;
        case 3:
          font = Typeface.MONOSPACE;
          break;
        default:
          font = Typeface.DEFAULT;
          break;
      }
      // The style bits in e are applied to the generic family too.
      font = Typeface.create(font, e);
    }
  }

  /**
   * Returns the loaded font if available, otherwise the fallback typeface.
   */
  public Typeface e() {
    updateTypeface();
    return font;
  }

  /**
   * Loads the font if not resolved yet, otherwise returns the resolved font. Falls back to the
   * family name or generic family when the font resource cannot be loaded.
   */
  public Typeface f(Context context) {
    // The cached result is returned here even when loading failed earlier.
    if (fontResolved) {
      return font;
    }

    // The font resource is not loaded on a restricted context.
    if (!context.isRestricted()) {
      try {
        font = androidx.core.content.c.f_2.b(context, fontId);
        if (font != null) {
          font = Typeface.create(font, e);
        }
      } catch (UnsupportedOperationException | Resources.NotFoundException e) {
        // Ignored; the fallback typeface is used.
      } catch (Exception e) {
        // Other failures are logged and then fall through to the fallback like the ignored ones.
        Log.d(
            TAG,
            "Error loading font " + g,
            e);
      }
    }

    updateTypeface();

    // This is set even when loading failed, so the resource is not requested again.
    fontResolved = true;

    return font;
  }

  public void g(
      Context context, final TextPaint textPaint, final f_2 callback) {
    // The fallback font is applied right away so text can render while loading runs. The callback
    // then reapplies the loaded font.
    k(textPaint, e());

    h(
        context,
        new f_2() {
          @Override
          public void b(Typeface typeface, boolean fontResolvedSynchronously) {
            d_2.this.k(textPaint, typeface);
            callback.b(typeface, fontResolvedSynchronously);
          }

          @Override
          public void a(int reason) {
            callback.a(reason);
          }
        });
  }

  public void h(Context context, final f_2 callbackWrapper) {
    // When e_2.a() holds, a synchronous load is tried first. Otherwise only the fallback is
    // prepared.
    if (e_2.a()) {
      f(context);
    } else {
      updateTypeface();
    }

    // Without a font resource there is nothing to load.
    if (fontId == 0) {
      fontResolved = true;
    }

    // A resolved font is delivered synchronously, flagged true, and no asynchronous request is
    // made.
    if (fontResolved) {
      callbackWrapper.b(font, true);
      return;
    }

    try {
      // Both outcomes mark the font resolved, so later calls to f() return the cached value.
      androidx.core.content.c.f_2.d(
          context,
          fontId,
          new androidx.core.content.c.f_2.a_2() {
            @Override
            public void c(int reason) {
              fontResolved = true;
              callbackWrapper.a(reason);
            }

            @Override
            public void d(Typeface typeface) {
              // The loaded typeface gets style e, the same as on the synchronous path.
              font = Typeface.create(typeface, d_2.this.e);
              fontResolved = true;
              callbackWrapper.b(font, false);
            }
          },
          null);
    } catch (Resources.NotFoundException e) {
      // Failures are also marked resolved, so no further load is attempted. Only the reason code
      // passed on differs.
      fontResolved = true;
      callbackWrapper.a(1);
    } catch (Exception e) {
      Log.d(
          TAG,
          "Error loading font " + g,
          e);
      fontResolved = true;
      callbackWrapper.a(-3);
    }
  }

  /**
   * Applies all the text styles including the font to the provided textPaint. If the font requires
   * asynchronous loading, the current font is applied while it loads.
   */
  public void i(
      Context context, TextPaint textPaint, f_2 callbackWrapper) {
    // Apply the font first, then the color and shadow.
    j(context, textPaint, callbackWrapper);

    int defaultTextColor = Color.BLACK;
    if (b != null) {
      // Check for raw text color
      defaultTextColor =
          b.getColorForState(
              textPaint.drawableState, b.getDefaultColor());
    }
    textPaint.setColor(defaultTextColor);

    float shadowRadius = l_2;
    float shadowDx = j;
    float shadowDy = k;
    int shadowColor = 0;
    if (i != null) {
      shadowColor =
          i.getColorForState(
              textPaint.drawableState, i.getDefaultColor());
    }

    // A radius of 0 removes the shadow layer.
    textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
  }

  public void j(
      Context context, TextPaint textPaint, f_2 callbackWrapper) {
    if (e_2.a()) {
      // On this path the font is applied synchronously and callbackWrapper is never invoked.
      k(textPaint, f(context));
    } else {
      g(context, textPaint, callbackWrapper);
    }
  }

  /**
   * Applies the typeface and any applicable text styles to the provided textPaint.
   */
  public void k(TextPaint tp, Typeface typeface) {
    tp.setTypeface(typeface);

    // Example: e is BOLD_ITALIC (3) and the typeface style is BOLD (1), so fake = 3 & ~1 = 2
    // (ITALIC). That gives a skew of -0.25 and no fake bold. typeface must not be null.
    int fake = e & ~typeface.getStyle();
    tp.setFakeBoldText((fake & Typeface.BOLD) != 0);
    tp.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0f);

    // a comes from getDimension, so it is in pixels and defaults to 0.
    tp.setTextSize(a);
  }
}
