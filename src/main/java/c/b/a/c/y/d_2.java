package c.b.a.c.y;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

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
    TypedArray attributes = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
    a = attributes.getDimension(R.styleable.TextAppearance_android_textSize, 0.0f);
    b = MaterialResources.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColor);
    c_4 = MaterialResources.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorHint);
    d = MaterialResources.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorLink);
    // Defaults to 0, so no style bits are requested.
    e = attributes.getInt(R.styleable.TextAppearance_android_textStyle, 0);
    // Defaults to 1, which updateTypeface maps to sans serif.
    f = attributes.getInt(R.styleable.TextAppearance_android_typeface, 1);
    // The same index feeds both fontId and g.
    int fontFamilyIndex =
        attributes.hasValue(R.styleable.TextAppearance_fontFamily)
            ? R.styleable.TextAppearance_fontFamily
            : R.styleable.TextAppearance_android_fontFamily;
    // 0 means no font resource, which h() treats as nothing to load.
    fontId = attributes.getResourceId(fontFamilyIndex, 0);
    g = attributes.getString(fontFamilyIndex);
    h = attributes.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
    i = MaterialResources.getColorStateList(context, attributes, R.styleable.TextAppearance_android_shadowColor);
    j = attributes.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
    k = attributes.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
    l_2 = attributes.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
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
        font = ResourcesCompat.getFont(context, fontId);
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
      Context context, final TextPaint textPaint, final TextAppearanceFontCallback callback) {
    // The fallback font is applied right away so text can render while loading runs. The callback
    // then reapplies the loaded font.
    k(textPaint, e());

    h(
        context,
        new TextAppearanceFontCallback() {
          @Override
          public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            d_2.this.k(textPaint, typeface);
            callback.onFontRetrieved(typeface, fontResolvedSynchronously);
          }

          @Override
          public void onFontRetrievalFailed(int reason) {
            callback.onFontRetrievalFailed(reason);
          }
        });
  }

  public void h(Context context, final TextAppearanceFontCallback callbackWrapper) {
    // When shouldLoadFontSynchronously() holds, a synchronous load is tried first. Otherwise only
    // the fallback is prepared.
    if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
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
      callbackWrapper.onFontRetrieved(font, true);
      return;
    }

    try {
      // Both outcomes mark the font resolved, so later calls to f() return the cached value.
      ResourcesCompat.getFont(
          context,
          fontId,
          new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrievalFailed(int reason) {
              fontResolved = true;
              callbackWrapper.onFontRetrievalFailed(reason);
            }

            @Override
            public void onFontRetrieved(Typeface typeface) {
              // The loaded typeface gets style e, the same as on the synchronous path.
              font = Typeface.create(typeface, d_2.this.e);
              fontResolved = true;
              callbackWrapper.onFontRetrieved(font, false);
            }
          },
          null);
    } catch (Resources.NotFoundException e) {
      // Failures are also marked resolved, so no further load is attempted. Only the reason code
      // passed on differs.
      fontResolved = true;
      callbackWrapper.onFontRetrievalFailed(1);
    } catch (Exception e) {
      Log.d(
          TAG,
          "Error loading font " + g,
          e);
      fontResolved = true;
      callbackWrapper.onFontRetrievalFailed(-3);
    }
  }

  /**
   * Applies all the text styles including the font to the provided textPaint. If the font requires
   * asynchronous loading, the current font is applied while it loads.
   */
  public void i(
      Context context, TextPaint textPaint, TextAppearanceFontCallback callbackWrapper) {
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
      Context context, TextPaint textPaint, TextAppearanceFontCallback callbackWrapper) {
    if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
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
