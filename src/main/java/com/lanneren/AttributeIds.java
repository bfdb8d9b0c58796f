package com.lanneren;

/**
 * Static aliases for the styleable arrays of the same names.
 */
public final class AttributeIds {
    public static final int[] flowLayoutAttrs = R.styleable.flowLayoutAttrs;
}
