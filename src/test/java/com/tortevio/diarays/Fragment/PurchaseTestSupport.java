package com.tortevio.diarays.Fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.diarays.AppTest;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the purchase, order and ready-for-pickup tests share: the rows, dialogs and downloads. */
public abstract class PurchaseTestSupport extends AppTest {

    /** The text of the view with this id in each row. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The row whose view with this id shows the text. */
    protected static View row(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            if (((TextView) row.findViewById(id)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The stone the list's adapter holds at this position, as the screen received it from the server. */
    @SuppressWarnings("unchecked")
    protected static <T> T stone(RecyclerView list, int position) {
        try {
            for (Field field : list.getAdapter().getClass().getDeclaredFields()) {
                if (field.getType() == ArrayList.class) {
                    field.setAccessible(true);
                    return ((List<T>) field.get(list.getAdapter())).get(position);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("the adapter holds no list");
    }

    /** A row of the list as its adapter makes one, to be bound to one position after another as a scrolled list reuses it. */
    protected static RecyclerView.ViewHolder holder(RecyclerView list) {
        return list.getAdapter().createViewHolder(list, 0);
    }

    /** Binds the row to the position through the adapter and returns its view. */
    @SuppressWarnings("unchecked")
    protected static View bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** The file of the last download the app queued, read back from the server that wrote it. */
    protected static String download(Activity activity) {
        ShadowDownloadManager shadow = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = null;
        for (long id = 0; id < 20; id++) {
            if (shadow.getRequest(id) != null) {
                request = shadow.getRequest(id);
            }
        }
        assertNotNull(request);
        return exported(shadowOf(request).getUri().toString());
    }

    protected static int downloads(Activity activity) {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }
}
