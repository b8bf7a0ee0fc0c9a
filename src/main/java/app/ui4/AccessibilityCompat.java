/*
 * Static helpers that obtain platform accessibility collection descriptors with fixed options.
 * Collections are never hierarchical and have no selection mode, and items are never marked as
 * selected.
 */
package app.ui4;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityCompat {
  public static AccessibilityNodeInfo.CollectionInfo obtainCollectionInfo(int rowCount, int columnCount) {
    return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_NONE);
  }

  public static AccessibilityNodeInfo.CollectionItemInfo obtainCollectionItemInfo(
    int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading
  ) {
    return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, false);
  }
}
