package com.valroto.exercisewell;

/**
 * Callback for a two-level selection: parent and child ids with their texts, plus an area string.
 */
public interface SelectionCallback {
    /**
     * 定义接口回调
     */
    void onSelected(int parentId, String parentText, int childId,
                    String childText, String area);
}
