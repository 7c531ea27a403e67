/*
 * Lets the user pick a country or region from a list loaded by the presenter and returns the pick
 * to the caller as the "country" extra with RESULT_OK. initView binds the views, shows twenty
 * placeholder rows in a list that cannot scroll, and starts the load; showCountryDistricts then
 * swaps in the real adapter, a scrollable layout manager and letter headers. Search text runs
 * through filterCountries, which matches each country by name, by a whole syllable or by its
 * initials, and rebuilds the header decoration for whichever list is shown. initData2 wires
 * listeners to views that initView assigns, so initView has to run first.
 */
package com.beldabex.translate.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.api.config.CountryDistrictsPresenter;
import com.beldabex.frame_ui.api.config.CountryDistrictsView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.bean.CountryDistrictsBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.widget.LetterHeaderDecoration;
import com.beldabex.translate.widget.WaveSideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name 国家选择
 */
public class CountrySelectActivity extends BaseActivity<CountryDistrictsPresenter> implements CountryDistrictsView {
    private Toolbar toolbar;
    private AppCompatEditText searchInput;
    private AppCompatImageView searchIcon;
    private RecyclerView recyclerView;
    private WaveSideBar sideBar;
    /**
     * Set only in showCountryDistricts; the placeholder list uses its own non-scrolling manager.
     */
    private LinearLayoutManager layoutManager;
    private CountryAdapter adapter;
    private LetterHeaderDecoration<CountryDistrictsBean> letterDecoration; // 用于管理分组头部绘制
    /**
     * Every loaded list is appended here, so a second delivery to showCountryDistricts adds the
     * same countries again.
     */
    private List<CountryDistrictsBean> allCountries = new ArrayList<>();
    /**
     * One reused buffer, created on the first non-empty query and cleared before each new query.
     */
    private List<CountryDistrictsBean> filteredCountries;

    public static void start(Activity activity) {
        // The chosen country comes back to the caller's activity result under request code 99.
        activity.startActivityForResult(new Intent(activity, CountrySelectActivity.class), 99);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_country_select;
    }

    @Override
    public void initData2() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }

                // A hidden search icon means search mode is open, so back closes search and
                // restores the full list instead of leaving the screen.
                if (searchIcon.getVisibility() == View.GONE) { // 显示了搜索
                    searchInput.setVisibility(View.GONE);
                    searchInput.setText("");
                    searchIcon.setVisibility(View.VISIBLE);
                    filterCountries("");
                } else {
                    finish();
                }
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }

                // Opens the search field and hides the icon, which is what marks search mode for
                // the back button.
                searchInput.setVisibility(searchInput.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                searchIcon.setVisibility(View.GONE);
            }
        });

        sideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Only the first character of the touched letter is used; -1 means no group starts
                // with it, so the list stays put.
                int position = adapter.findPositionByLetter(letter.charAt(0)); // 获取指定分组的位置
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0); // 滚动到指定位置
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterCountries(s.toString());
            }
        });

    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sideBar = (WaveSideBar) findViewById(R.id.sideBar);
        searchIcon = (AppCompatImageView) findViewById(R.id.searchIcon);
        searchInput = (AppCompatEditText) findViewById(R.id.searchInput);

        // 数据加载前的占位条目
        List<CountryDistrictsBean> countryDistrictsBeans = new ArrayList<>();
        // Twenty empty entries fill the screen until the real data arrives, shown with the
        // adapter's second argument set to true.
        for (int i = 0; i < 20; i++) {
            CountryDistrictsBean bean = new CountryDistrictsBean();
            countryDistrictsBeans.add(bean);
        }

        // 初始化 RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // The placeholder list cannot be scrolled; showCountryDistricts replaces this
                // manager with a normal one.
                return false;
            }
        });

        adapter = new CountryAdapter(countryDistrictsBeans, true);
        recyclerView.setAdapter(adapter);

        // Results arrive later through showCountryDistricts.
        getPresenter().loadCountryDistricts();
    }

    @Override
    public CountryDistrictsPresenter createPresenter() {
        return new CountryDistrictsPresenter(this);
    }

    public void filterCountries(String query) {
        // Does nothing before initView has made the adapter.
        if (adapter == null) return;
        if (TextUtils.isEmpty(query)) {
            adapter.setItems(allCountries);
            // The header decoration is rebuilt from the list now shown so that group headers line
            // up with the visible positions.
            recyclerView.removeItemDecoration(letterDecoration); // 恢复默认
            letterDecoration = new LetterHeaderDecoration<>(this, allCountries);
            recyclerView.addItemDecoration(letterDecoration);
        } else {
            if (filteredCountries == null) {
                filteredCountries = new ArrayList<>();
            }
            filteredCountries.clear();
            for (CountryDistrictsBean country : allCountries) {
                // Kept in the order of allCountries, so the letter groups stay sorted as loaded.
                if (matchesQuery(country.getRegionName(), query, country.getRegionSyllables())) {
                    filteredCountries.add(country);
                }
            }
            adapter.setItems(filteredCountries);
            recyclerView.removeItemDecoration(letterDecoration);
            letterDecoration = new LetterHeaderDecoration<>(this, filteredCountries);
            recyclerView.addItemDecoration(letterDecoration);
        }
    }

    /**
     * 根据关键字过滤国家
     * @param countryName 国家名称
     * @param query 关键字
     * @param countryNameSyllables 国家名称拼音
     */
    public boolean matchesQuery(String countryName, String query, List<String> countryNameSyllables) {
        // Case-insensitive substring match on the name; query "ind" matches "India" and
        // "Indonesia".
        if(countryName != null && countryName.toLowerCase().contains(query.toLowerCase())) {
            return true;
        }
        if(countryNameSyllables == null || countryNameSyllables.isEmpty()) {
            return false;
        }

        // 找到countryNameSyllables中元素们各个首字母组成的字符串
        StringBuilder initials = null;
        boolean matchesInitials = false;
        // Builds the initials from every non-empty syllable and marks a match when any syllable
        // equals the lowercased query exactly; for "zhong guo", "guo" matches a syllable, "zg" and
        // "ZG" match the initials, and "zhongg" matches neither.
        for (String syllableWord : countryNameSyllables) { // 比如中国的元素 zhong guo
            if (TextUtils.isEmpty(syllableWord)) continue;
            if (initials == null) {
                initials = new StringBuilder(syllableWord.substring(0, 1)); // 取首字母
            }else {
                initials.append(syllableWord.substring(0, 1)); // 取首字母
            }
            if (!matchesInitials) {
                if(TextUtils.equals(syllableWord, query.toLowerCase())) {
                    matchesInitials = true;
                }
            }
        }
        // Stays null when every syllable is empty, and then only an exact syllable match can have
        // succeeded.
        if (initials != null) {
            if (initials.toString().toLowerCase().contains(query.toLowerCase())) {  // 首字母组成的字符串匹配
                matchesInitials = true;
            }
        }
        return matchesInitials;
    }

    @Override
    public void showCountryDistricts(List<CountryDistrictsBean> list) {
        allCountries.addAll(list);

        // 初始化 RecyclerView
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The real adapter uses false as its second argument, and only this adapter gets the click
        // listener, so placeholder rows do nothing when tapped.
        adapter = new CountryAdapter(allCountries, false);
        recyclerView.setAdapter(adapter);

        // 添加分组头部装饰
        if (letterDecoration != null) recyclerView.removeItemDecoration(letterDecoration);
        letterDecoration = new LetterHeaderDecoration<>(this, allCountries);
        recyclerView.addItemDecoration(letterDecoration);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object entity, int viewType) {
                returnSelectedCountry((CountryDistrictsBean) entity);
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    /**
     * 返回选中的国家信息
     * @param countryDistrictsBean 选中的国家信息
     */
    private void returnSelectedCountry(CountryDistrictsBean countryDistrictsBean) {
        // The picked bean goes back under "country" and the screen closes.
        Intent intent = new Intent();
        intent.putExtra("country", countryDistrictsBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
