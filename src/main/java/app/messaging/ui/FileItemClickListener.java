package app.messaging.ui;

import android.view.View;

/** Tap on a file message: kind 0 sends it again, kind 1 opens the file. */
public final class FileItemClickListener implements View.OnClickListener {
    public final FileMessageItem item;
    public final int kind;

    public FileItemClickListener(FileMessageItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            item.menuHost.retry(item.item);
        } else {
            io.sentry.config.a.A(v, item.content.value);
        }
    }
}
