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
public class TextAppearance {
  private static final String TAG = "TextAppearance";
  // Text size.
  public final float textSize;

  // Text color; black is used when it is null.
  public final ColorStateList textColor;
  public final ColorStateList textColorHint;
  public final ColorStateList textColorLink;

  // Typeface style.
  public final int textStyle;
  // Generic family: 1 sans serif, 2 serif, 3 monospace, anything else the default.
  public final int typeface;

  // Font family name.
  public final String fontFamily;
  public final boolean textAllCaps;

  // Shadow color; a null shadow color draws the shadow with color 0.
  public final ColorStateList shadowColor;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;
  private final int fontId;
  /**
   * This becomes true after getFont() or after getFontAsync() finishes, even on failure. After
   * that, getFont() returns the cached font and never retries.
   */
  private boolean fontResolved = false;

  private Typeface font;

  public TextAppearance(Context context, int id) {
    TypedArray attributes = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
    textSize = attributes.getDimension(R.styleable.TextAppearance_android_textSize, 0.0f);
    textColor = MaterialResources.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColor);
    textColorHint = MaterialResources.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorHint);
    textColorLink = MaterialResources.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorLink);
    // Defaults to 0, so no style bits are requested.
    textStyle = attributes.getInt(R.styleable.TextAppearance_android_textStyle, 0);
    // Defaults to 1, which updateTypeface maps to sans serif.
    typeface = attributes.getInt(R.styleable.TextAppearance_android_typeface, 1);
    // The same index feeds both fontId and fontFamily.
    int fontFamilyIndex =
        attributes.hasValue(R.styleable.TextAppearance_fontFamily)
            ? R.styleable.TextAppearance_fontFamily
            : R.styleable.TextAppearance_android_fontFamily;
    // 0 means no font resource, which getFontAsync() treats as nothing to load.
    fontId = attributes.getResourceId(fontFamilyIndex, 0);
    fontFamily = attributes.getString(fontFamilyIndex);
    textAllCaps = attributes.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
    shadowColor = MaterialResources.getColorStateList(context, attributes, R.styleable.TextAppearance_android_shadowColor);
    shadowDx = attributes.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
    shadowDy = attributes.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
    shadowRadius = attributes.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
    attributes.recycle();
  }

  /**
   * Fills font only while it is still null, so a font that was already loaded is kept.
   */
  private void updateTypeface() {
    // Try the family name first.
    if (font == null && fontFamily != null) {
      font = Typeface.create(fontFamily, textStyle);
    }

    // Fall back to the generic family.
    if (font == null) {
      switch (typeface) {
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
      // The style bits in textStyle are applied to the generic family too.
      font = Typeface.create(font, textStyle);
    }
  }

  /**
   * Returns the loaded font if available, otherwise the fallback typeface.
   */
  public Typeface getFallbackFont() {
    updateTypeface();
    return font;
  }

  /**
   * Loads the font if not resolved yet, otherwise returns the resolved font. Falls back to the
   * family name or generic family when the font resource cannot be loaded.
   */
  public Typeface getFont(Context context) {
    // The cached result is returned here even when loading failed earlier.
    if (fontResolved) {
      return font;
    }

    // The font resource is not loaded on a restricted context.
    if (!context.isRestricted()) {
      try {
        font = ResourcesCompat.getFont(context, fontId);
        if (font != null) {
          font = Typeface.create(font, textStyle);
        }
      } catch (UnsupportedOperationException | Resources.NotFoundException e) {
        // Ignored; the fallback typeface is used.
      } catch (Exception e) {
        // Other failures are logged and then fall through to the fallback like the ignored ones.
        Log.d(
            TAG,
            "Error loading font " + fontFamily,
            e);
      }
    }

    updateTypeface();

    // This is set even when loading failed, so the resource is not requested again.
    fontResolved = true;

    return font;
  }

  public void getFontAsync(
      Context context, final TextPaint textPaint, final TextAppearanceFontCallback callback) {
    // The fallback font is applied right away so text can render while loading runs. The callback
    // then reapplies the loaded font.
    updateTextPaintMeasureState(textPaint, getFallbackFont());

    getFontAsync(
        context,
        new TextAppearanceFontCallback() {
          @Override
          public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            TextAppearance.this.updateTextPaintMeasureState(textPaint, typeface);
            callback.onFontRetrieved(typeface, fontResolvedSynchronously);
          }

          @Override
          public void onFontRetrievalFailed(int reason) {
            callback.onFontRetrievalFailed(reason);
          }
        });
  }

  public void getFontAsync(Context context, final TextAppearanceFontCallback callbackWrapper) {
    // When shouldLoadFontSynchronously() holds, a synchronous load is tried first. Otherwise only
    // the fallback is prepared.
    if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
      getFont(context);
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
      // Both outcomes mark the font resolved, so later calls to getFont() return the cached value.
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
              // The loaded typeface gets textStyle, the same as on the synchronous path.
              font = Typeface.create(typeface, TextAppearance.this.textStyle);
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
          "Error loading font " + fontFamily,
          e);
      fontResolved = true;
      callbackWrapper.onFontRetrievalFailed(-3);
    }
  }

  /**
   * Applies all the text styles including the font to the provided textPaint. If the font requires
   * asynchronous loading, the current font is applied while it loads.
   */
  public void updateDrawState(
      Context context, TextPaint textPaint, TextAppearanceFontCallback callbackWrapper) {
    // Apply the font first, then the color and shadow.
    updateMeasureState(context, textPaint, callbackWrapper);

    int defaultTextColor = Color.BLACK;
    if (textColor != null) {
      // Check for raw text color
      defaultTextColor =
          textColor.getColorForState(
              textPaint.drawableState, textColor.getDefaultColor());
    }
    textPaint.setColor(defaultTextColor);

    int shadowColor = 0;
    if (this.shadowColor != null) {
      shadowColor =
          this.shadowColor.getColorForState(
              textPaint.drawableState, this.shadowColor.getDefaultColor());
    }

    // A radius of 0 removes the shadow layer.
    textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
  }

  public void updateMeasureState(
      Context context, TextPaint textPaint, TextAppearanceFontCallback callbackWrapper) {
    if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
      // On this path the font is applied synchronously and callbackWrapper is never invoked.
      updateTextPaintMeasureState(textPaint, getFont(context));
    } else {
      getFontAsync(context, textPaint, callbackWrapper);
    }
  }

  /**
   * Applies the typeface and any applicable text styles to the provided textPaint.
   */
  public void updateTextPaintMeasureState(TextPaint tp, Typeface typeface) {
    tp.setTypeface(typeface);

    // Example: textStyle is BOLD_ITALIC (3) and the typeface style is BOLD (1), so
    // fake = 3 & ~1 = 2 (ITALIC). That gives a skew of -0.25 and no fake bold. typeface must not be
    // null.
    int fake = textStyle & ~typeface.getStyle();
    tp.setFakeBoldText((fake & Typeface.BOLD) != 0);
    tp.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0f);

    // textSize comes from getDimension, so it is in pixels and defaults to 0.
    tp.setTextSize(textSize);
  }
}
