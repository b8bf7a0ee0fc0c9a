/*
 * Holds the settings that shape text layout, a paint, a text direction, a break strategy and a
 * hyphenation frequency, taken either from a PrecomputedText.Params or from separate values.
 * equals compares the paint attribute by attribute rather than by identity, and equals, hashCode
 * and toString each choose which attributes to read by the running SDK level, since getters such
 * as letter spacing, text locales and font variation settings exist only from later levels.
 * toString prints the same paint attributes plus font variation settings from level 26.
 */
package app.compat;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {

    public final TextPaint paint;

    public final TextDirectionHeuristic textDirection;

    public final int breakStrategy;

    public final int hyphenationFrequency;

    public TextLayoutParams(PrecomputedText.Params params) {
        paint = params.getTextPaint();
        textDirection = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

    public TextLayoutParams(TextPaint paint,
                            TextDirectionHeuristic textDir,
                            int strategy,
                            int frequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(paint)
                    .setBreakStrategy(strategy)
                    .setHyphenationFrequency(frequency)
                    .setTextDirection(textDir)
                    .build();
        }
        this.paint = paint;
        this.textDirection = textDir;
        this.breakStrategy = strategy;
        this.hyphenationFrequency = frequency;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any object that is not a TextLayoutParams, null included, is unequal.
        if (!(o instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams that = (TextLayoutParams) o;
        // Below level 23 break strategy and hyphenation frequency are not compared, so two
        // instances differing only there count as equal.
        if (Build.VERSION.SDK_INT >= 23
                && (breakStrategy != that.breakStrategy
                || hyphenationFrequency != that.hyphenationFrequency)) {
            return false;
        }
        // Text size, scale, skew and flags are compared by exact float and int equality; letter
        // spacing and font feature settings join in only from level 21, and TextUtils.equals
        // treats two null feature strings as equal.
        if (paint.getTextSize() != that.paint.getTextSize()
                || paint.getTextScaleX() != that.paint.getTextScaleX()
                || paint.getTextSkewX() != that.paint.getTextSkewX()
                || (Build.VERSION.SDK_INT >= 21
                && (paint.getLetterSpacing() != that.paint.getLetterSpacing()
                || !TextUtils.equals(paint.getFontFeatureSettings(),
                that.paint.getFontFeatureSettings())))
                || paint.getFlags() != that.paint.getFlags()) {
            return false;
        }
        // From level 24 the whole locale list is compared; below that only the single text locale.
        if (Build.VERSION.SDK_INT >= 24) {
            if (!paint.getTextLocales().equals(that.paint.getTextLocales())) {
                return false;
            }
        } else if (!paint.getTextLocale().equals(that.paint.getTextLocale())) {
            return false;
        }
        // Two null typefaces count as equal, while a null on just one side makes the instances
        // unequal.
        if (paint.getTypeface() == null) {
            if (that.paint.getTypeface() != null) {
                return false;
            }
        } else if (!paint.getTypeface().equals(that.paint.getTypeface())) {
            return false;
        }

        // Text direction is compared by reference, so only the very same heuristic instance
        // matches.
        return textDirection == that.textDirection;
    }

    @Override
    public int hashCode() {
        // Three tiers by SDK level: 24 and up hashes the locale list, 21 to 23 the single locale,
        // and below 21 also leaves out letter spacing and elegant text height; each tier boxes its
        // values through Objects.hash.
        if (Build.VERSION.SDK_INT >= 24) {
            return Objects.hash(
                    paint.getTextSize(),
                    paint.getTextScaleX(),
                    paint.getTextSkewX(),
                    paint.getLetterSpacing(),
                    paint.getFlags(),
                    paint.getTextLocales(),
                    paint.getTypeface(),
                    paint.isElegantTextHeight(),
                    textDirection,
                    breakStrategy,
                    hyphenationFrequency);
        } else if (Build.VERSION.SDK_INT >= 21) {
            return Objects.hash(
                    paint.getTextSize(),
                    paint.getTextScaleX(),
                    paint.getTextSkewX(),
                    paint.getLetterSpacing(),
                    paint.getFlags(),
                    paint.getTextLocale(),
                    paint.getTypeface(),
                    paint.isElegantTextHeight(),
                    textDirection,
                    breakStrategy,
                    hyphenationFrequency);
        } else {
            return Objects.hash(
                    paint.getTextSize(),
                    paint.getTextScaleX(),
                    paint.getTextSkewX(),
                    paint.getFlags(),
                    paint.getTextLocale(),
                    paint.getTypeface(),
                    textDirection,
                    breakStrategy,
                    hyphenationFrequency);
        }
    }

    @Override
    public String toString() {
        // Output is a brace-wrapped, comma-separated list of name=value pairs, such as
        // {textSize=14.0, textScaleX=1.0, ...}.
        StringBuilder builder = new StringBuilder("{");
        builder.append("textSize=").append(paint.getTextSize());
        builder.append(", textScaleX=").append(paint.getTextScaleX());
        builder.append(", textSkewX=").append(paint.getTextSkewX());
        if (Build.VERSION.SDK_INT >= 21) {
            builder.append(", letterSpacing=").append(paint.getLetterSpacing());
            builder.append(", elegantTextHeight=").append(paint.isElegantTextHeight());
        }
        if (Build.VERSION.SDK_INT >= 24) {
            builder.append(", textLocale=").append(paint.getTextLocales());
        } else {
            builder.append(", textLocale=").append(paint.getTextLocale());
        }
        builder.append(", typeface=").append(paint.getTypeface());
        if (Build.VERSION.SDK_INT >= 26) {
            builder.append(", variationSettings=").append(paint.getFontVariationSettings());
        }
        builder.append(", textDir=").append(textDirection);
        builder.append(", breakStrategy=").append(breakStrategy);
        builder.append(", hyphenationFrequency=").append(hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}
