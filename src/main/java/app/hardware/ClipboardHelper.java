/*
 * Copies the text a given TextView shows at the moment of the call to the system clipboard as a
 * plain-text clip, then confirms with a short toast.
 */
package app.hardware;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class ClipboardHelper {

    public Context context;
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    public TextView textView;


    public ClipboardHelper(Context context, TextView contentTV) {
        this.context = context;
        this.textView = contentTV;
    }

    //复制功能
    public void copyText() {
        // The clipboard service is looked up on every copy, and the view's text is read here, so
        // edits made after construction are included.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        String content = textView.getText().toString();
        clipData = ClipData.newPlainText("text", content);
        // 使用setPrimaryClip()，并不是setText()。
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, content + " 已复制", Toast.LENGTH_SHORT).show();
    }

}
