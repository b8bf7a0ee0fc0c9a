// Stand-in for the push SDK's MessageBean (cn.jpush.android.data): a push message as the SDK hands
// it to the app.
package cn.jpush.android.data;

import java.io.Serializable;

public class MessageBean implements Serializable {
    public String messageId;
    public String appKey;
    public String message;
    public String contentType;
    public String title;
    public String extras;
    public String filePath;
    public String packageName;
    public String appPackage;
    public String chatMode;

    public boolean hasFilePath() {
        return filePath != null && !filePath.isEmpty();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + messageId + ", title=" + title + ", mode=" + chatMode + "}";
    }
}
