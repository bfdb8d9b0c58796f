/*
 * Exposes four view ids from R.id under fixed constant names for other code.
 */
package com.lanneren;

public final class ResourceIds {
    public static final int idFirst = R.id.first;
    public static final int idSecond = R.id.second;
    public static final int idThird = R.id.third;
    public static final int idFourth = R.id.fourth;
}
