/*
 * Single callback that receives the new position when the page changes.
 */
package com.lanneren.views;

public interface PageSelectionView {

    void onPositionChanged(int position);
}
