/*
 * Filters a folder listing handed over by FilePickerActivity by name, and lets the user pick files
 * from the matches. startSearchAct puts the listing and the folder path in the intent. onCreate
 * shows the path as the title, drops the folder rows and lists the rest. Each edit of the search
 * text rebuilds the matches in mathChars and clears the picks. Confirm returns the picks in the
 * same "bundle"/"data" form, which FilePickerActivity forwards as its own result.
 */
package com.cjt2325.cameralibrary.file;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索文件页面
 */
public class SearchFileActivity extends Activity implements View.OnClickListener, TextWatcher, FileListAdapter.OnItemClickListener {
    private ImageView iv_file_picker_close;
    private TextView tv_file_picker_confirm;
    private TextView tv_file_picker_selector;
    private TextView tv_empty_file;
    private RecyclerView rv_file_picker_content;
    private EditText et_search_input;
    /**
     * The handed-over listing, with folders removed in onCreate. It is the pool every search draws
     * from.
     */
    private List<FileBean> mFileBeanList;
    private String mParentPath = null;
    private List<FileBean> mResultFileBean = new ArrayList<>();
    /**
     * Rows now shown, refilled on each search.
     */
    private List<FileBean> mMatchDataList = new ArrayList<>();
    private FileListAdapter mFileListAdapter;
    /**
     * Picks among the current matches. Cleared whenever the search text changes.
     */
    private List<FileBean> mSelectedFileList = new ArrayList<>();

    /**
     * 改变最上层的确认按钮的状态
     */
    private void changeConfirm() {
        // Same rule as the picker's confirm label: send(n) with the count when anything is picked,
        // grey when nothing is.
        tv_file_picker_confirm.setText(mSelectedFileList.isEmpty() ? getResources().getString(R.string.send) :
                getResources().getString(R.string.send) + "(" + mSelectedFileList.size() + ")");
        tv_file_picker_confirm.setTextColor(Color.parseColor(mSelectedFileList.isEmpty() ? "#999999" : "#333333"));
    }

    /**
     * 启动当前的activity
     * @param activity 上一页面的activity
     * @param list 原list
     * @param parentPath 上级路径
     */
    public static void startSearchAct(Activity activity, Object list, String parentPath) {
        // Uses the picker's request code so FilePickerActivity.onActivityResult treats the result
        // as its own.
        activity.startActivityForResult(new Intent(activity, SearchFileActivity.class)
                .putExtra("file", (Serializable) list)
                .putExtra("path", parentPath), FilePickerActivity.CODE_FILE_PICKER);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs the search after every change to the text.
        mathChars(s.toString());
    }

    /**
     * 匹配结果的更新
     * @param chars 匹配字符
     */
    private void mathChars(String chars) {
        // Any change to the search text drops earlier picks. The confirm label is redrawn only
        // when there were some.
        if(!mSelectedFileList.isEmpty()){
            mSelectedFileList.clear();
            changeConfirm();
        }
        mMatchDataList.clear();
        // Empty text shows the whole listing. Otherwise the match is a case-sensitive substring
        // test on the file name, so "Rep" matches "Report.pdf" but "rep" does not.
        if (TextUtils.isEmpty(chars) && mFileBeanList != null) {
            mMatchDataList.addAll(mFileBeanList);
        } else if(mFileBeanList != null && !mFileBeanList.isEmpty()){  //确认不是空集合
            for(FileBean bean : mFileBeanList){
                if(bean.name.contains(chars)){
                    mMatchDataList.add(bean);
                }
            }
        }
        // A fresh adapter is made for each search and also gets the search text. The layout
        // manager set in onCreate is kept.
        mFileListAdapter = new FileListAdapter(mMatchDataList,chars);
        mFileListAdapter.setOnItemClickListener(this);
        rv_file_picker_content.setAdapter(mFileListAdapter);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_file_picker_close){
            finish();
        } else if (v.getId() == R.id.tv_file_picker_confirm && !mSelectedFileList.isEmpty()) {
            // The picks go back in the picker's own result form (FilePickerActivity.resultFile).
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) mSelectedFileList);
            setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_file_search);

        iv_file_picker_close = findViewById(R.id.tv_file_picker_close);
        tv_file_picker_confirm = findViewById(R.id.tv_file_picker_confirm);
        tv_file_picker_selector = findViewById(R.id.tv_file_picker_selector);
        rv_file_picker_content = findViewById(R.id.rv_file_picker_content);
        tv_empty_file = findViewById(R.id.tv_empty_file);
        et_search_input = findViewById(R.id.et_search_input);

        iv_file_picker_close.setOnClickListener(this);
        tv_file_picker_confirm.setOnClickListener(this);
        et_search_input.addTextChangedListener(this);
        mFileBeanList = (List<FileBean>) getIntent().getSerializableExtra("file");
        mParentPath = getIntent().getStringExtra("path");
        tv_file_picker_selector.setText(mParentPath);
        // Folders are removed from the listing, so only files can be found and picked. With no
        // listing, or an empty one, the empty view shows instead.
        if(mFileBeanList != null && !mFileBeanList.isEmpty()){
            List<FileBean> saveFolder = new ArrayList<>();
            for(FileBean folder : mFileBeanList){
                if(folder.isDir){
                    saveFolder.add(folder);
                }
            }
            mFileBeanList.removeAll(saveFolder);
            mMatchDataList.addAll(mFileBeanList);
            mFileListAdapter = new FileListAdapter(mMatchDataList);
            mFileListAdapter.setOnItemClickListener(this);
            rv_file_picker_content.setLayoutManager(new LinearLayoutManager(this));
            rv_file_picker_content.setAdapter(mFileListAdapter);
        }else{
            tv_empty_file.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(FileBean bean) {
        // Reads the checked flag as the adapter passes it: a checked bean is added and an
        // unchecked one is removed.
        if(bean.checked){
            mSelectedFileList.add(bean);
        }else{
            mSelectedFileList.remove(bean);
        }
        changeConfirm();
    }
}
