/*
 * Lets the user pick files from one of two sources and returns the chosen FileBean list to the
 * calling activity. The chat tab (mFilePosition 0) lists the FileBean list the caller passed to
 * startFileAct. The phone tab (mFilePosition 1) browses device folders starting at the base path,
 * and refills mFileBeanList in place on each folder change. Both tabs share mSelectedFileList,
 * which is cleared whenever a tab is shown and which drives the confirm button label. Confirming
 * here, or on the search screen, finishes with RESULT_OK and a "bundle" extra that holds the list
 * under "data", which resultFile reads back.
 */
package com.cjt2325.cameralibrary.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 文件选择器
 */
public class FilePickerActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for starting this picker. SearchFileActivity is started with the same code,
     * which is how onActivityResult recognises its result.
     */
    public static final int CODE_FILE_PICKER = 777;

    private RelativeLayout rl_top;
    private ImageView iv_file_picker_close;
    private TextView tv_file_picker_confirm;
    private View view_shadow;
    private RecyclerView rv_file_picker_content;
    private LinearLayout ll_file_picker_selector;
    private TextView tv_file_picker_selector;
    private ImageView iv_file_picker_selector;
    private LinearLayout ll_file_picker_search;
    private TextView tv_empty_file;

    /**
     * Root folder of the phone tab, read in initEvent. Back navigation stops here.
     */
    private String baseFile;
    private FileListAdapter mFileListAdapter;
    private List<FileBean> mAppFileList = new ArrayList<>();
    private PopupWindow mPopupWindow;
    /**
     * 0 while the chat tab is shown and 1 while the phone tab is shown. It is set only in the
     * popup's dismiss listener.
     */
    private int mFilePosition = 0;
    /**
     * Picks on the current tab. Cleared each time a tab is shown, and returned as the result on
     * confirm.
     */
    private List<FileBean> mSelectedFileList = new ArrayList<>();
    /**
     * Rows of the phone-tab folder now shown. The phone-tab adapter holds this same list object,
     * so loadFolderList refills it in place rather than replacing it.
     */
    private List<FileBean> mFileBeanList = new ArrayList<>();
    /**
     * Folder now listed on the phone tab. It stays null until the first loadFolderList call.
     */
    private String mCurrentPath;

    /**
     * 改变界面中确定按钮的显示内容
     */
    private void changeConfirmView() {
        // Shows the send label with the count in brackets when anything is picked, for example
        // send(3) for three files. The text is greyed while nothing is picked.
        tv_file_picker_confirm.setText(mSelectedFileList.isEmpty() ? getResources().getString(R.string.send) :
                getResources().getString(R.string.send) + "(" + mSelectedFileList.size() + ")");
        tv_file_picker_confirm.setTextColor(Color.parseColor(mSelectedFileList.isEmpty() ? "#999999" : "#333333"));
    }

    private void initEvent() {
        iv_file_picker_close.setOnClickListener(this);
        ll_file_picker_selector.setOnClickListener(this);
        ll_file_picker_search.setOnClickListener(this);
        tv_file_picker_confirm.setOnClickListener(this);
        view_shadow.setOnClickListener(this);
        // Must be set before showLocalFiles or onKeyDown use it as the starting folder and as the
        // stop point for back navigation.
        baseFile = GetFilesUtils.getInstance().getBasePath();
    }

    /**
     * 获取显示选中的文件信息
     *
     * @param intent 指定intent
     * @return 文件列表
     */
    public static List<FileBean> resultFile(Intent intent) {
        // Reads the result that onClick builds on confirm, or that the search screen builds the
        // same way: the list sits under "data" inside the "bundle" extra.
        Bundle bundle = intent.getBundleExtra("bundle");
        return (List<FileBean>) bundle.getSerializable("data");
    }

    private void initViews() {
        rl_top = findViewById(R.id.rl_top);
        iv_file_picker_close = findViewById(R.id.tv_file_picker_close);
        ll_file_picker_selector = findViewById(R.id.ll_file_picker_selector);
        tv_file_picker_selector = findViewById(R.id.tv_file_picker_selector);
        iv_file_picker_selector = findViewById(R.id.iv_file_picker_selector);
        tv_file_picker_confirm = findViewById(R.id.tv_file_picker_confirm);
        ll_file_picker_search = findViewById(R.id.ll_file_picker_search);
        rv_file_picker_content = findViewById(R.id.rv_file_picker_content);
        tv_empty_file = findViewById(R.id.tv_empty_file);
        view_shadow = findViewById(R.id.view_shadow);
    }

    private void showAppFiles() {
        // Switching to the chat tab drops any earlier picks and unchecks every app file, so the
        // list starts with nothing chosen.
        mSelectedFileList.clear();
        changeConfirmView();
        resetData(mAppFileList);
        mFileListAdapter = new FileListAdapter(mAppFileList);
        rv_file_picker_content.setLayoutManager(new LinearLayoutManager(this));
        rv_file_picker_content.setAdapter(mFileListAdapter);
        mFileListAdapter.setOnItemClickListener(new FileListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FileBean bean) {
                // The bean's checked flag decides the action: a checked bean is added and an
                // unchecked one is removed.
                if (bean.checked) {
                    mSelectedFileList.add(bean);
                } else {
                    mSelectedFileList.remove(bean);
                }
                changeConfirmView();
            }
        });
    }

    /**
     * 清除列表中所有文件的选中状态
     *
     * @param mFileList 文件列表
     */
    private void resetData(List<FileBean> mFileList) {
        for (FileBean bean : mFileList) {
            bean.checked = false;
        }
    }

    private void showLocalFiles() {
        mSelectedFileList.clear();
        changeConfirmView();
        resetData(mAppFileList);
        // The adapter is bound to mFileBeanList before that list is filled. loadFolderList then
        // clears and refills the same list and notifies the adapter.
        mFileListAdapter = new FileListAdapter(mFileBeanList);
        rv_file_picker_content.setLayoutManager(new LinearLayoutManager(this));
        rv_file_picker_content.setAdapter(mFileListAdapter);
        mFileListAdapter.setOnItemClickListener(new FileListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FileBean bean) {
                // Tapping a folder opens it instead of toggling a pick.
                if (bean.isDir) {
                    loadFolderList(bean.path);
                } else {
                    // Each folder load builds new FileBean objects, so the bean being unchecked
                    // may not be the instance held in mSelectedFileList. The selected entry with
                    // the same name is looked up and removed instead.
                    if (!bean.checked) {
                        for (FileBean fileBean : mSelectedFileList) {
                            if (TextUtils.equals(fileBean.name, bean.name)) {
                                bean = fileBean;
                                break;
                            }
                        }
                        mSelectedFileList.remove(bean);
                    } else {
                        mSelectedFileList.add(bean);
                    }
                    changeConfirmView();
                }
            }
        });
        // Opens the base folder as the first listing of this tab.
        loadFolderList(baseFile);
    }

    /**
     * 启动当前activity
     *
     * @param activity 该activity
     * @param mFiles   文件绑定参数
     */
    public static void startFileAct(Activity activity, List<FileBean> mFiles) {
        // With a list, it travels as "fileBean" inside the "appFile" bundle extra that onCreate
        // looks for. With null, no extra is added and the chat tab stays empty.
        if (mFiles != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("fileBean", (Serializable) mFiles);
            activity.startActivityForResult(new Intent(activity, FilePickerActivity.class).putExtra("appFile", bundle),
                    CODE_FILE_PICKER);
        } else {
            activity.startActivityForResult(new Intent(activity, FilePickerActivity.class),
                    CODE_FILE_PICKER);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_file_picker_close) {
            finish();
        } else if (v.getId() == R.id.ll_file_picker_selector) {
            showPop();
        } else if (v.getId() == R.id.ll_file_picker_search) {
            // Passes the current folder's rows and path. The search screen's result comes back
            // through onActivityResult.
            SearchFileActivity.startSearchAct(this, mFileBeanList, mCurrentPath);
        } else if (v.getId() == R.id.view_shadow) {
            // The shade is visible only while the popup is up, so tapping it closes the popup.
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } else if (v.getId() == R.id.tv_file_picker_confirm) {
            // Confirm does nothing until at least one file is picked.
            if (!mSelectedFileList.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) mSelectedFileList);
                setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Light status bar icons are available only from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_file_picker);
        if (getIntent() != null && getIntent().hasExtra("appFile")) {
            mAppFileList = (List<FileBean>) getIntent().getBundleExtra("appFile").getSerializable("fileBean");
        }
        // Views must be found before initEvent attaches listeners. baseFile and the listeners must
        // exist before showAppFiles draws the first tab.
        initViews();
        initEvent();
        showAppFiles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Files picked on the search screen are this screen's result.
        if (requestCode == CODE_FILE_PICKER && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the chat-file tab or at the base folder, back falls through to the default
            // handling, which closes the activity.
            if (mFilePosition == 0 || TextUtils.equals(mCurrentPath, baseFile)) {
                return super.onKeyDown(keyCode, event);
            }

            // Inside a subfolder of the phone tab, back moves up one level instead of passing to
            // the default handling.
            String parentPath = GetFilesUtils.getInstance().getParentPath(mCurrentPath);
            // An empty parent path means there is no level to go up to, so back gets the default
            // handling.
            if (TextUtils.isEmpty(parentPath)) {
                return super.onKeyDown(keyCode, event);
            }

            loadFolderList(parentPath);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 构建文件列表
     *
     * @param folderPath 文件夹路径
     */
    private void loadFolderList(String folderPath) {
        // Builds the phone-tab rows from the maps getSonNode returns for the folder (keys fName,
        // fPath, fIsDir, fFileType, fSonDirs, fSonFiles), sorted by the utility's default order.
        List list = GetFilesUtils.getInstance().getSonNode(folderPath);
        if (list != null) {
            Collections.sort(list, GetFilesUtils.getInstance().defaultOrder());
            mFileBeanList.clear();
            for (Object obj : list) {
                Map map = (Map) obj;
                String fType = (String) map.get("fFileType");
                FileBean bean = new FileBean();
                bean.name = (map.get("fName").toString());
                bean.path = (map.get("fPath").toString());
                // Entries with no name, or with a name starting with a dot, are left out.
                if (TextUtils.isEmpty(bean.name) || bean.name.startsWith(".")) {
                    continue;
                }

                if (map.get("fIsDir").equals(true)) {
                    bean.isDir = true;
                    bean.icon = R.mipmap.hisir_150x150_folder_01;
                    // Folder info shows the total of subfolders and files inside. For example, 3
                    // subfolders and 2 files give 5 in the how_many_file text.
                    int count = (Integer) (map.get("fSonDirs")) + (Integer) (map.get("fSonFiles"));
                    bean.info = (String.format(getResources().getString(R.string.how_many_file), count + ""));
                } else {
                    bean.isDir = false;
                    // jpg, png, mp4 and amr files are left out of this list.
                    if (TextUtils.equals(fType, "jpg") || TextUtils.equals(fType, "png")
                            || TextUtils.equals(fType, "mp4") || (TextUtils.equals(fType, "amr"))) {
                        continue;
                    } else {
                        // Rows are rebuilt on each load, so a file picked before leaving and
                        // re-entering this folder gets its tick back by matching its name against
                        // mSelectedFileList.
                        if (!mSelectedFileList.isEmpty()) {
                            for (FileBean fileBean : mSelectedFileList) {
                                if (TextUtils.equals(fileBean.name, bean.name)) {
                                    bean.checked = true;
                                    break;
                                }
                            }
                        }
                        // The icon is chosen by file type, with a generic icon for any other type.
                        if (TextUtils.equals(fType, "doc") || TextUtils.equals(fType, "docx")) {
                            bean.icon = (R.mipmap.hisir_150x150_dos_01);
                        } else if (TextUtils.equals(fType, "ppt") || TextUtils.equals(fType, "pptx")) {
                            bean.icon = (R.mipmap.hisir_150x150_pptx_01);
                        } else if (TextUtils.equals(fType, "xls") || TextUtils.equals(fType, "xlsx")) {
                            bean.icon = (R.mipmap.hisir_150x150_xlsx_01);
                        } else if (TextUtils.equals(fType, "txt")) {
                            bean.icon = (R.mipmap.hisir_150x150_txt_01);
                        } else if (TextUtils.equals(fType, "pdf")) {
                            bean.icon = (R.mipmap.hisir_150x150_pdf_01);
                        } else {
                            bean.icon = (R.mipmap.hisir_150x150_unknown_01);
                        }
                        String fileSize = GetFilesUtils.getInstance().getFileSize((map.get("fPath").toString()));
                        bean.fileSize = fileSize;
                        bean.info = (fileSize);
                        // Files whose size text is 0B are left out, after their size has been
                        // computed.
                        if (TextUtils.equals("0B", fileSize)) {
                            continue;
                        }
                    }
                }
                mFileBeanList.add(bean);
            }
        } else {
            // A null listing shows as an empty folder.
            mFileBeanList.clear();
        }
        mFileListAdapter.notifyDataSetChanged();
        // The current path is updated even when the listing is null, so back navigation goes up
        // from the folder that was asked for.
        mCurrentPath = folderPath;
        tv_empty_file.setVisibility(mFileBeanList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 弹出popupWindow窗体
     */
    public void showPop() {
        //引入窗口配置文件
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.top_popup_view, null);
        //获取组件
        RelativeLayout rl_selector_1 = view.findViewById(R.id.rl_file_selector_1);
        final ImageView iv_selector_1 = view.findViewById(R.id.iv_file_selector_1);
        RelativeLayout rl_selector_2 = view.findViewById(R.id.rl_file_selector_2);
        final ImageView iv_selector_2 = view.findViewById(R.id.iv_file_selector_2);

        // The popup is inflated anew each time, and the tick marks the tab now in use.
        if (mFilePosition == 0) {
            iv_selector_1.setVisibility(View.VISIBLE);
        } else {
            iv_selector_2.setVisibility(View.VISIBLE);
        }

        // Focus on the content view lets the key listener below receive the back key while the
        // popup is up.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Any dismissal reloads the tab whose tick is visible: choosing a row, back, tapping the
        // shade or touching outside. Even dismissing without a change reshows the current tab,
        // which clears the picks.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view_shadow.setVisibility(View.GONE);
                iv_file_picker_selector.animate().rotation(0).setDuration(200).start();
                if (iv_selector_1.getVisibility() == View.VISIBLE) {
                    tv_file_picker_selector.setText(getResources().getString(R.string.file_in_chat));
                    mFilePosition = 0;
                    showAppFiles();
                } else {
                    tv_file_picker_selector.setText(getResources().getString(R.string.file_in_phone));
                    mFilePosition = 1;
                    showLocalFiles();
                }
            }
        });

        // Choosing a row moves the tick to it and dismisses the popup. The dismiss listener then
        // does the switch.
        rl_selector_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_selector_2.getVisibility() == View.VISIBLE) {
                    iv_selector_2.setVisibility(View.GONE);
                }
                iv_selector_1.setVisibility(View.VISIBLE);
                mPopupWindow.dismiss();
            }
        });

        rl_selector_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_selector_1.getVisibility() == View.VISIBLE) {
                    iv_selector_1.setVisibility(View.GONE);
                }
                iv_selector_2.setVisibility(View.VISIBLE);
                mPopupWindow.dismiss();
            }
        });
        // Turns the arrow over while the popup is open, and the dismiss listener turns it back.
        iv_file_picker_selector.animate().rotation(180).setDuration(200).start();
        mPopupWindow.showAsDropDown(rl_top);
        // The dismiss listener hides this shade again.
        view_shadow.setVisibility(View.VISIBLE);
    }

}
