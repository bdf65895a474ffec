/*
 * Stand-in for the Baidu DOC reader SDK (not served): the real view renders pages fetched from
 * Baidu's document service, which cannot be reached here. loadDoc shows a line naming the document
 * and that it cannot be shown, and reports onDocLoadFailed to the listener.
 */
package com.baidu.bdocreader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BDocView extends FrameLayout {

    public interface OnDocLoadStateListener {
        void onDocLoadComplete();

        void onDocLoadFailed(String errorMsg);

        void onCurrentPageChanged(int currentPage);
    }

    private final TextView messageView;
    private OnDocLoadStateListener listener;
    private BDocInfo docInfo;

    public BDocView(Context context) {
        this(context, null);
    }

    public BDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnDocLoadStateListener(OnDocLoadStateListener listener) {
        this.listener = listener;
    }

    public void loadDoc(BDocInfo info) {
        this.docInfo = info;
        String name = info == null ? "" : (!TextUtils.isEmpty(info.getDocTitle()) ? info.getDocTitle() : info.getDocId());
        String error = "文档服务不可用，无法显示文档" + (TextUtils.isEmpty(name) ? "" : "：" + name)
                + " (document service not available here)";
        messageView.setText(error);
        if (listener != null) {
            listener.onDocLoadFailed(error);
        }
    }

    public BDocInfo getDocInfo() {
        return docInfo;
    }
}
