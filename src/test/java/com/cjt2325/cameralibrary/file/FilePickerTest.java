/*
 * Checks the file picker and its search screen under Robolectric with a plain Application, so only
 * these screens run. The tests write real files into Robolectric's external storage folder and
 * open the phone-folder source through the selector popup. They then read the names the list
 * shows. shown() measures and lays out the list so its rows are bound, and row() then clicks one
 * of them. Picks are confirmed and read back through FilePickerActivity.resultFile, including a
 * pick made on the search screen and passed back through the picker. The last test feeds the
 * search screen a hand-built listing to check how names match.
 */
package com.cjt2325.cameralibrary.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Picking files from the phone's folders, and searching the listed files by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilePickerTest {

    /**
     * Creates the parent folders, then writes the given number of zero bytes, so 0 makes an empty
     * file.
     */
    private static File file(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /** The names the list shows, in order. */
    private static List<String> shown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_file_picker_content);
        // Laying out at 1080 by 4000 binds the rows, so findViewHolderForAdapterPosition finds
        // each one. A row that is not laid out has no holder, and the loop would fail on it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.tv_file_name)).getText().toString());
        }
        return names;
    }

    /**
     * Relies on the latest layout done by shown(), so call shown() first after the list changes.
     */
    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_file_picker_content);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void phoneFilesAreListedFolderByFolderAndPickedFilesAreReturned() throws IOException {
        File base = Environment.getExternalStorageDirectory();
        File docs = new File(base, "Docs");
        file(docs, "minutes.docx", 10);
        file(base, "report.pdf", 2048);
        file(base, "Notes.TXT", 5);
        // An empty file, a picture, a voice file and a dot-file are written so the test can check
        // that each is left out.
        file(base, "empty.txt", 0);
        file(base, "photo.jpg", 10);
        file(base, "voice.amr", 10);
        file(base, ".hidden", 10);

        ActivityController<FilePickerActivity> controller = Robolectric.buildActivity(FilePickerActivity.class).setup();
        FilePickerActivity activity = controller.get();
        activity.findViewById(R.id.ll_file_picker_selector).performClick();
        PopupWindow tabs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's second entry switches the listing to the phone's folders.
        tabs.getContentView().findViewById(R.id.rl_file_selector_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // folders first, then files by name; pictures, videos, voice, hidden and empty files are left out
        assertEquals(List.of("Docs", "Notes.TXT", "report.pdf"), shown(activity));

        // Row 0 is the Docs folder; clicking it lists that folder's contents.
        row(activity, 0).performClick();
        assertEquals(List.of("minutes.docx"), shown(activity));
        // Back returns to the parent folder rather than closing the picker.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("Docs", "Notes.TXT", "report.pdf"), shown(activity));

        // Row 2 is report.pdf, which becomes the single pick.
        row(activity, 2).performClick();
        TextView confirm = activity.findViewById(R.id.tv_file_picker_confirm);
        // The confirm label appends the number of picked files in parentheses, here (1).
        assertEquals(activity.getString(R.string.send) + "(1)", confirm.getText().toString());
        confirm.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<FileBean> picked = FilePickerActivity.resultFile(shadowOf(activity).getResultIntent());
        assertEquals(1, picked.size());
        assertEquals(new File(base, "report.pdf").getAbsolutePath(), picked.get(0).path);
        // 2048 bytes are shown as "2KB".
        assertEquals("2KB", picked.get(0).info);
    }

    @Test
    public void aFilePickedOnTheSearchScreenIsThePickersResult() throws IOException {
        File base = Environment.getExternalStorageDirectory();
        file(base, "report.pdf", 2048);
        file(base, "budget.xls", 10);
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        picker.findViewById(R.id.ll_file_picker_selector).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rl_file_selector_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        picker.findViewById(R.id.ll_file_picker_search).performClick();
        // The search screen is started for a result, so its answer must be delivered back to the
        // picker.
        ShadowActivity.IntentForResult opened = shadowOf(picker).getNextStartedActivityForResult();
        SearchFileActivity search = Robolectric.buildActivity(SearchFileActivity.class, opened.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_input)).setText("rep");
        assertEquals(List.of("report.pdf"), shown(search));
        row(search, 0).performClick();
        search.findViewById(R.id.tv_file_picker_confirm).performClick();
        assertTrue(search.isFinishing());

        // Delivering the search result makes the picker finish with that same file as its own
        // result.
        shadowOf(picker).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<FileBean> picked = FilePickerActivity.resultFile(shadowOf(picker).getResultIntent());
        assertEquals(List.of(new File(base, "report.pdf").getAbsolutePath()), List.of(picked.get(0).path));
        assertEquals(1, picked.size());
    }

    @Test
    public void searchMatchesFileNamesOnlyAndIsCaseSensitive() {
        // A hand-built listing of one folder and three files, with no files on disk.
        ArrayList<FileBean> listed = new ArrayList<>();
        FileBean folder = new FileBean();
        folder.name = "Reports";
        folder.isDir = true;
        listed.add(folder);
        // convert takes the name, a null, the path, the extension and the size.
        listed.add(FileBean.convert("Report 2023.pdf", null, "/sdcard/Report 2023.pdf", "pdf", 100));
        listed.add(FileBean.convert("report-draft.doc", null, "/sdcard/report-draft.doc", "doc", 100));
        listed.add(FileBean.convert("budget.xls", null, "/sdcard/budget.xls", "xls", 100));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFileActivity.class)
                .putExtra("file", listed).putExtra("path", "/sdcard");
        SearchFileActivity activity = Robolectric.buildActivity(SearchFileActivity.class, intent).setup().get();

        // With an empty query every file shows but the folder does not, in listing order.
        assertEquals(List.of("Report 2023.pdf", "report-draft.doc", "budget.xls"), shown(activity));
        EditText query = activity.findViewById(R.id.et_search_input);
        query.setText("Rep");
        // "Rep" matches only the capitalized name; "port" then matches both report files, and
        // budget.xls never matches.
        assertEquals(List.of("Report 2023.pdf"), shown(activity));
        query.setText("port");
        assertEquals(List.of("Report 2023.pdf", "report-draft.doc"), shown(activity));
        query.setText("");
        // Clearing the query brings back all three files.
        assertEquals(3, shown(activity).size());
    }
}
