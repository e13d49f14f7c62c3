/*
 * Builds a searchable two-column grid of entries from one delimited string and opens a player for
 * the tapped entry. initActivity splits that string, derives an upper-cased sort key per piece
 * through CharacterParser, sorts the pieces with PriorityMapComparator, and files copies into
 * buckets that line up with titles by index. The sorted flat list feeds ButtonAdapter. The search
 * box calls filter, which narrows that list, and onItemClick cuts the chosen raw piece into extras
 * for PlayerActivity.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.ButtonAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityIptvBinding;
import com.dallevex.vip.utils.CharacterParser;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.PriorityMapComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@Inverse({"", ""})
public class IptvActivity extends BaseActivity<ActivityIptvBinding> {
    private ButtonAdapter adapter;
    // Raw pieces from the split; filter compares its size with listmap1's.
    private ArrayList<String> list=new ArrayList<>();
    // listmap1 holds every sorted entry and is what the grid shows unfiltered; arrayList holds the
    // current search result.
    private ArrayList<HashMap<String,Object>> arrayList,listmap=new ArrayList<>(),listmap1=new ArrayList<>();
    // One map per non-empty bucket, appended in title order.
    private ArrayList<HashMap<String,Object>> data=new ArrayList<>();
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ArrayList<HashMap<String,Object>>[] datas = new ArrayList[26];
    String[] titles={stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28),
            stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28),
            stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28),
            stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28),
            stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28),
            stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28),
            stringDecrypt("", 28), stringDecrypt("", 28), stringDecrypt("", 28)};
    @Override
    public String getPageName() {
        return stringDecrypt("", 28);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Dark status-bar text and navigation icons are used unless uiMode is exactly 33.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode!=33).navigationBarDarkIcon(getResources().getConfiguration().uiMode!=33).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 28));
        binding.ctl.setSubtitle(stringDecrypt("", 28));
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        CommonUtils.setInsetsPadding(binding.rv,10);
        // A large view cache keeps bound rows alive instead of rebinding them while scrolling.
        binding.rv.setItemViewCacheSize(9999);
        // Every bucket must exist before the grouping loop adds to it.
        for(int i=0;i<titles.length;i++){
            datas[i]=new ArrayList<>();
        }
        characterParser = CharacterParser.instance;
        pinyinComparator = new PriorityMapComparator();
        try{
            String s=stringDecrypt("", 28);
            list.clear();listmap.clear();
            list= new ArrayList<>(Arrays.asList(s.split(stringDecrypt("", 28))));
            for(int i=0;i<list.size();i++){
                // The sort key comes from the text before a marker, passed through CharacterParser
                // and upper-cased.
                String sortString = characterParser.convert(CommonUtils.substringBetween(list.get(i),"",stringDecrypt("", 28))).toUpperCase();
                HashMap<String, Object> map= new HashMap<>();
                // substring(0,1) throws on an empty key; the catch below then skips the rest of
                // setup.
                map.put(stringDecrypt("", 28), sortString.substring(0,1));
                map.put(stringDecrypt("", 28), sortString);
                map.put(stringDecrypt("", 28), list.get(i));
                listmap1.add(map);
            }
            listmap1.sort(pinyinComparator);
            // Each sorted entry lands in the first bucket whose title matches; entries matching no
            // title are left out of every bucket.
            for (HashMap<String, Object> objectHashMap : listmap1) {
                HashMap<String, Object> map= new HashMap<>();
                map.put(stringDecrypt("", 28), String.valueOf(objectHashMap.get(stringDecrypt("", 28))));

                String mdata = String.valueOf(objectHashMap.get(stringDecrypt("", 28)));
                for (int i = 0; i < titles.length; i++) {
                    if (mdata.equals(titles[i])) {
                        datas[i].add(map);
                        break;
                    }
                }
            }
            // Only non-empty buckets become sections.
            for(int i = 0; i< titles.length; i++){
                if(!(datas[i].size()==0)){
                    HashMap<String, Object> map= new HashMap<>();
                    map.put(stringDecrypt("", 28), titles[i]);
                    map.put(stringDecrypt("", 28), datas[i]);
                    data.add(map);
                }
            }
            // The search result starts as the full sorted list.
            arrayList=listmap1;
            TransitionManager.beginDelayedTransition(binding.rv,new AutoTransition());
            adapter=new ButtonAdapter(listmap1);
            adapter.setOnItemClickListener((v, position, item) -> onItemClick(v, (HashMap<String, Object>) item, position));
            // The grid uses two columns.
            GridLayoutManager manager = new GridLayoutManager(context, 2);
            binding.rv.setLayoutManager(manager);
            binding.rv.setAdapter(adapter);
        }
        catch (Exception ex){ex.printStackTrace();}
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Non-empty text narrows the grid; clearing the box restores the full sorted
                    // list.
                    filter(String.valueOf(s));
                } else {adapter.refreshData(listmap1);}
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }
    // Each pair of characters becomes one byte: the first character's index in the lookup string
    // gives the high nibble, the second's index gives the low nibble. The first byte is then XORed
    // with 5. Each later byte is XORed with (k ^ 16) and with the already-decoded byte before it.
    // For k = 28 that key is 28 ^ 16 = 12. Any exception yields an empty string.
    public static String stringDecrypt(String str, int k) {
        try {
            String e = "";
            byte[] bytesrc = new byte[str.length() / 2];
            for (int i = 0; i < bytesrc.length; i++) {
                int h = "".indexOf(str.toCharArray()[(i * 2)]) << 4;
                int l = "".indexOf(str.toCharArray()[(i * 2) + 1]);
                bytesrc[i] = (byte) (h | l);
            }

            byte dv = (byte) (k ^ 16);
            bytesrc[0] = (byte) (bytesrc[0] ^ 5);
            for (int i = 1; i < bytesrc.length; i++) {
                bytesrc[i] = (byte) (dv ^ bytesrc[i] ^ bytesrc[i - 1]);
            }
            // The bytes are decoded with the charset named by e.
            return new String(bytesrc, e);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    private PriorityMapComparator pinyinComparator;
    private CharacterParser characterParser;
    public void filter(String filterStr) {
        arrayList=new ArrayList<>();
        // Filtering runs only when every split piece produced an entry; otherwise the grid keeps
        // its current contents.
        if(listmap1.size()==list.size()){
            for (int i=0; i<listmap1.size();i++) {
                // Case-insensitive substring match on one stored field of each entry.
                if (String.valueOf(listmap1.get(i).get(stringDecrypt("", 28))).toLowerCase().contains(filterStr.toLowerCase())) {
                    arrayList.add(listmap1.get(i));
                }
            }
        } else { return; }
        adapter.refreshData(arrayList);
    }
    private void onBackClick(View view) {
        onBackPressed();
    }
    private void onItemClick(View v, HashMap<String, Object> item, int position) {
        Intent intent = new Intent();
        // The first extra is the raw piece after a marker and the second is the part before one,
        // so both depend on the same piece format the sort key uses.
        intent.putExtra(stringDecrypt("", 28), CommonUtils.substringBetween(String.valueOf(item.get(stringDecrypt("", 28))),stringDecrypt("", 28),""));
        intent.putExtra(stringDecrypt("", 28), CommonUtils.substringBetween(String.valueOf(item.get(stringDecrypt("", 28))),"",stringDecrypt("", 28)));
        intent.putExtra(stringDecrypt("", 28), true);
        intent.setClass(context, PlayerActivity.class);
        startActivity(intent);
    }
}
