/*
 * Builds a movie search screen with a toolbar for back navigation and searching, a vertical list
 * of category buttons, and a ViewPager2 that holds one MovieSearchFragment per category.
 * initActivity reads the category list from the config cache into titles, builds one button map
 * per title for MovieButtonAdapter, and searches at once if the launching intent carries text.
 * search rebuilds every fragment with its category and the query as arguments. Clicking a button
 * selects it and moves the pager to the same index, so button order and fragment order must stay
 * matched to titles.
 */
package com.dallevex.vip.movie.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.drm.AutoTransitionStarter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivitySearchMovieBinding;
import com.dallevex.vip.movie.adapter.MovieButtonAdapter;
import com.dallevex.vip.movie.fragment.MovieSearchFragment;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import com.dallevex.vip.ConfigKeys.ConfigKey;

@Inverse("")
public class MovieSearchActivity extends BaseActivity<ActivitySearchMovieBinding> {
    /**
     * Button adapter, created in initActivity; search and onButtonSelected call into it, so it
     * must exist before either runs.
     */
    private MovieButtonAdapter adapter;
    /**
     * Rebuilt on every search; entry i serves the category at titles index i and button position
     * i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Raw category entries from config; each one yields both a button label and a fragment
     * argument through substringBetween.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * One single-entry map per title, filled only in initActivity and handed to MovieButtonAdapter
     * as its data.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    // 导航栏点击
    private void onNavigationClicked(View view) {
        // 返回上一级
        this.onBackPressed();
    }

    /**
     * Static entry point that gives the same back behaviour as the toolbar navigation listener.
     */
    public static void onViewClick(MovieSearchActivity activity, View view) {
        activity.onNavigationClicked(view);
    }

    // 按钮点击时选中并切换到对应页面
    private void onButtonSelected(View view, HashMap data, int position) {
        // One index drives both views, because the buttons and the fragments are both built from
        // titles in the same order.
        adapter.setSelection(position);
        binding.viewPager.setCurrentItem(position);
    }

    private void search(String text) {
        if (StringUtils.isNotEmpty(text)) {
            // While CommonUtils reports a VPN connection the branch is skipped, so no fragments
            // are rebuilt and no message is shown.
            if (!CommonUtils.isVpnConnected()) {
                // 隐藏软键盘
                CommonUtils.hideKeyboard(context, binding.searchEdit);
                // 重置按钮选中状态
                adapter.setSelection(0);
                // 清空viewpager的adapter
                binding.viewPager.setAdapter(null);
                // The old adapter is detached before the list is cleared, so the pager never holds
                // a list that is being replaced.
                fragments.clear();
                // 循环titles创建不同类型参数的fragment
                for (int i = 0; i < titles.size(); i++) {
                    Bundle bundle = new Bundle();
                    // The category argument is cut out of the title with substringBetween, and the
                    // query text goes under a second key.
                    bundle.putString(stringDecrypt("",0), CommonUtils.substringBetween(titles.get(i), stringDecrypt("",0), ""));
                    bundle.putString(stringDecrypt("",0), text);

                    Fragment movieRankingFragment = new MovieSearchFragment();
                    movieRankingFragment.setArguments(bundle);
                    fragments.add(movieRankingFragment);
                }
                // adapter赋值
                ViewPager2Adapter adapter = new ViewPager2Adapter(MovieSearchActivity.this, fragments);
                // 缓存默认页数
                binding.viewPager.setOffscreenPageLimit(3);
                //给ViewPager2设置适配器
                binding.viewPager.setAdapter(adapter);
                // 禁止滑动翻页
                binding.viewPager.setUserInputEnabled(false);
                // 修改viewpager方向
                binding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
            }
        } else {
            // Only empty text reaches this toast; isNotEmpty lets whitespace-only text through to
            // the search, unlike the isNotBlank check in initActivity.
            Toast.makeText(context, stringDecrypt("",0), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the input as character pairs and turns each pair into a byte from two nibbles, using
     * each character's index in a lookup alphabet. It then XORs the first byte with 120 and each
     * later byte with the byte before it and with n^64. For example, n = 0 gives x = 64. Because
     * len is length/2, a trailing odd character is ignored. Any exception, including a charset
     * failure, is printed, and the empty string is returned.
     */
    public static String stringDecrypt(String String,int n){
        int t = 64;
        try{
            int j,k;
            int o = 120;
            int len = String.length()/2;
            char[]a = String.toCharArray();
            byte[] b = new byte[len];
            for(int i=0;i<len;i++){
                j=i*2;
                k=("".indexOf(a[j])<<4)|("".indexOf(a[j+1]));
                b[i]=(byte) k;
            }
            int x = n^t;
            b[0] = (byte) ((b[0] ^ o));
            for(int u=1;u<len;u++){
                b[u] = (byte) ((b[u]^b[u-1]^x));
            }
            return new String(b,"");
        }catch (Exception e){

            e.printStackTrace();
        }
        return "";
    }

    /**
     * The dark status-bar font and dark navigation icons are used unless uiMode exactly equals
     * night plus normal type.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 沉浸式状态栏
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL)).navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL)).init();
        // 设置toolbar
        setSupportActionBar(binding.toolbar);
        // 设置返回按钮
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // getSupportActionBar is known to be non-null here because the requireNonNull call above
        // would already have thrown.
        getSupportActionBar().setHomeButtonEnabled(true);
        // toolbar返回按钮点击事件
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        //获取搜索分类配置并转成json字符串
        String keywordDesen = new Gson().toJson(ObfuscatedStringCache.lookup(ConfigKey.SEARCH_CATEGORIES.key));
        //把得到的字符串转成对应的类
        ArrayList<String> keywordList = new Gson().fromJson(keywordDesen, new TypeToken<ArrayList<String>>() {}.getType());
        // The config entry must serialize to a JSON list of strings; if the lookup gives null,
        // Gson yields a null list and this call throws.
        String[] keyword = keywordList.toArray(new String[0]);
        // 设置搜索标题
        titles.addAll(Arrays.asList(keyword));
        // 设置搜索内容
        binding.searchEdit.setText(getIntent().getStringExtra(stringDecrypt("",0)));

        // adapter赋值
        for (int i = 0; i < titles.size(); i++) {
            HashMap<String, Object> oneListMap = new HashMap<>();
            // The button label is a different substring of the same title that the search
            // arguments use.
            oneListMap.put(stringDecrypt("",0), CommonUtils.substringBetween(titles.get(i), "", stringDecrypt("",0)));
            listmap.add(oneListMap);
        }
        adapter = new MovieButtonAdapter(listmap);
        adapter.setOnItemClickListener(
                (view, position, data) -> onButtonSelected(view, (HashMap) data, position)
        );
        // 设置默认选中
        adapter.setSelection(0);

        // 设置RecyclerView布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        AutoTransitionStarter.beginAutoTransition(binding.getRoot());
        binding.flRv.setLayoutManager(layoutManager);
        // 设置RecyclerView适配器
        binding.flRv.setAdapter(adapter);

        // 如果带有搜索内容，则直接搜索
        String keywordText = getIntent().getStringExtra(stringDecrypt("",0));
        // A blank or missing extra skips the search; the call comes after the adapter is built
        // because search calls adapter.setSelection.
        if (StringUtils.isNotBlank(keywordText)) {
            // 进行搜索
            search(keywordText);
        }
    }

    /**
     * Adds the single search item with id 0, always shown as an icon on the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 添加菜单选项
        menu.add(0, 0, 0, stringDecrypt("",0))
                //使用图标指定菜单
                .setIcon(R.drawable.icon_search_24dp)
                //设置菜单在toolBar右侧显示
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 matches the item added in onCreateOptionsMenu; any other item, such as home, goes
        // only to the superclass.
        if (item.getItemId() == 0) {
            // 进行搜索
            search(String.valueOf(binding.searchEdit.getText()));
        }
        return super.onOptionsItemSelected(item);
    }

}
