/*
 * Shows a list of FileBean rows in a RecyclerView, each with its icon, name, size and a checkbox,
 * and can highlight a search string inside the names. The adapter keeps the caller's list by
 * reference and stores selection in each bean's checked field. A tap changes the shared bean
 * first, then tells the listener, then updates the checkbox. Directories keep their row, but their
 * checkbox is hidden while still taking up its space.
 */
package com.cjt2325.cameralibrary.file;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.R;
import com.cjt2325.cameralibrary.util.TextRichUtil;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileHolder> {

    private List<FileBean> mFileBeanList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Text to highlight in each name; when null or empty, names are set as plain text.
     */
    private String mMatch;


    public FileListAdapter(List<FileBean> FileList) {
        mFileBeanList = FileList;
    }

    public FileListAdapter(List<FileBean> FileList, String match) {
        mFileBeanList = FileList;
        mMatch = match;
    }

    /**
     * Flips checked before calling the listener, so onItemClick already sees the new state.
     */
    private void click(FileHolder viewHolder, FileBean fileBean) {
        fileBean.checked = !fileBean.checked;
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(fileBean);
        }
        viewHolder.cb_file_check.setChecked(fileBean.checked);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        return mFileBeanList == null ? 0 : mFileBeanList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull FileHolder viewHolder, int i) {
        FileBean fileBean = mFileBeanList.get(i);
        viewHolder.iv_file_icon.setImageResource(fileBean.icon);

        if (!TextUtils.isEmpty(mMatch)) {
            // Hands the name, the search text and the colorAccent color to TextRichUtil for
            // highlighting.
            TextRichUtil.setRichText(viewHolder.tv_file_name, fileBean.name, mMatch, viewHolder.tv_file_name.getContext().getResources().getColor(R.color.colorAccent), null);
        } else {
            viewHolder.tv_file_name.setText(fileBean.name);
        }

        viewHolder.tv_file_size.setText(viewHolder.tv_file_size.getResources().getString(R.string.file_size) + ":" + fileBean.info);

        if (fileBean.isDir) {
            viewHolder.cb_file_check.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.cb_file_check.setVisibility(View.VISIBLE);
        }
        // Set on every bind because holders are reused; otherwise a recycled row would keep the
        // previous item's check.
        viewHolder.cb_file_check.setChecked(fileBean.checked);
        // Replaced on each bind so the click acts on the bean now shown, not the one the holder
        // last held.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                click(viewHolder, fileBean);

            }
        });
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FileHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_file, viewGroup, false));
    }


    /**
     * Looks up the four child views once per inflated row, so binding does no findViewById calls.
     */
    public class FileHolder extends RecyclerView.ViewHolder {

        private CheckBox cb_file_check;
        private ImageView iv_file_icon;
        private TextView tv_file_name, tv_file_size;

        public FileHolder(@NonNull View itemView) {
            super(itemView);
            cb_file_check = (CheckBox) itemView.findViewById(R.id.cb_file_check);
            iv_file_icon = (ImageView) itemView.findViewById(R.id.iv_file_icon);
            tv_file_name = (TextView) itemView.findViewById(R.id.tv_file_name);
            tv_file_size = (TextView) itemView.findViewById(R.id.tv_file_size);

        }
    }

    /**
     * Receives the tapped bean after its checked flag has been toggled.
     */
    public interface OnItemClickListener {
        void onItemClick(FileBean bean);
    }
}
