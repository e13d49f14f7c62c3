/*
 * Builds the home screen list: position 0 shows an empty layout, position 1 hosts a nested
 * two-column grid of tool entries, and every later position uses a second layout that onBindView
 * leaves unfilled. The grid's entries come from the app config value under FIFTH, or from
 * getDefaultConfig as the fallback, and are normalized through Gson. formatTool and formatToolItem
 * then reshape them into maps carrying link, click, icon and a resolved image, placed after one
 * fixed leading entry. Taps on grid entries go through handleItemClick, which may copy text to the
 * clipboard and then hands the route to the RouteLauncher. Map keys and literal texts are produced
 * at run time by stringDecrypt and decryptString.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.AppConfig;
import com.dallevex.vip.RouteLauncher;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemEmptyBinding;
import com.dallevex.vip.databinding.ItemHome1Binding;
import com.dallevex.vip.databinding.ItemHome2Binding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StringUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import http.HttpRequest;

import static com.dallevex.vip.ConfigKeys.ConfigKey.FIFTH;
import static com.dallevex.vip.ConfigKeys.ConfigKey.FIRST;
import static com.dallevex.vip.ConfigKeys.ConfigKey.FOURTH;
import static com.dallevex.vip.ConfigKeys.ConfigKey.SECOND;
import static com.dallevex.vip.ConfigKeys.ConfigKey.THIRD;

/**
 * Each row item is a loosely typed map, so every field is read with getOrDefault and converted
 * with toString or String.valueOf rather than cast.
 */
public class HomeThreeAdapter extends BaseAdapter<HashMap<String, Object>> {


    /**
     * Receives every route chosen in handleItemClick; it is the only way a tap leaves this
     * adapter.
     */
    private final RouteLauncher inverseAspect;
    /**
     * Passed to routeTo as the launching screen, while the inherited context is used for
     * resources, the clipboard and toasts.
     */
    private final Activity activity;

    public HomeThreeAdapter(ArrayList<HashMap<String, Object>> dataList, RouteLauncher interceptor, Activity activity) {
        super(dataList);
        inverseAspect = interceptor;
        this.activity = activity;
    }

    /**
     * Returns a new list and keeps the input's order; entries whose name is empty are dropped by
     * formatToolItem.
     */
    private ArrayList<HashMap<String, Object>> formatTool(ArrayList<HashMap<String, Object>> list1) {
        ArrayList<HashMap<String, Object>> arrayList = new ArrayList();
        list1.forEach(map -> formatToolItem(arrayList, map));
        return arrayList;
    }

    /**
     * Mutates item in place by adding derived fields, and appends it to result only when its FIRST
     * name is non-empty, so skipped items are still changed. Missing fields default to an empty
     * string.
     */
    public void formatToolItem(ArrayList<HashMap<String, Object>> result, HashMap<String, Object> item) {
        Object name = item.getOrDefault(FIRST.key, "");
        Object link = item.getOrDefault(SECOND.key, "");
        Object click = item.getOrDefault(THIRD.key, "");
        Object icon = item.getOrDefault(FOURTH.key, "");
        // String.split treats the separator as a regular expression, so any regex metacharacter in
        // it changes how the icon value is cut.
        String[] iconArray = icon.toString().split(stringDecrypt("", 5));
        // With three or more parts A, B and C the icon becomes A, separator, B; with one part A it
        // becomes A, separator, A; exactly two parts leave the value unchanged.
        if (iconArray.length > 2) {
            icon = new StringBuilder().append(new CharSequence[]{iconArray[0], iconArray[1]}[0]).append((CharSequence) stringDecrypt("", 5)).append(new CharSequence[]{iconArray[0], iconArray[1]}[1]).toString();
        } else if (iconArray.length == 1) {
            icon = new StringBuilder().append(new CharSequence[]{iconArray[0], iconArray[0]}[0]).append((CharSequence) stringDecrypt("", 5)).append(new CharSequence[]{iconArray[0], iconArray[0]}[1]).toString();
        }
        item.put(stringDecrypt("", 5), link.toString());
        item.put(stringDecrypt("", 5), click.toString());
        item.put(stringDecrypt("", 5), icon.toString());
        // Stores either the name itself (when it parses as a URL) or a Drawable, so readers of
        // this field must handle both types.
        item.put(stringDecrypt("", 5), getIcon(name.toString()));
        if (StringUtils.isNotEmpty(name.toString())) {
            result.add(item);
        }

    }

    /**
     * Copying happens first and routing second, so one tap can do both; view and position are
     * accepted but not used.
     */
    public void handleItemClick(View view, HashMap<String, Object> item, int position) {
        String route = String.valueOf(item.get(stringDecrypt("", 5)));
        // Boolean.parseBoolean yields true only for the text "true" in any letter case, so any
        // other stored value, including a missing one, means no copy.
        boolean copyable = Boolean.parseBoolean(String.valueOf(item.getOrDefault(stringDecrypt("", 5), stringDecrypt("", 5))));
        String[] ignoredRoutes = {stringDecrypt("", 5)};
        if (copyable) {
            ((ClipboardManager) context.getSystemService(stringDecrypt("", 5))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 5), String.valueOf(item.getOrDefault(stringDecrypt("", 5), ""))));
            Toast.makeText(context, stringDecrypt("", 5), Toast.LENGTH_SHORT).show();
        }
        // Routes listed in ignoredRoutes are never passed to the launcher, whatever else the tap
        // did.
        if (!Arrays.asList(ignoredRoutes).contains(route)) {
            inverseAspect.routeTo(activity, route);
        }
    }


    /**
     * Returns a String when the input is a well-formed URL and a Drawable otherwise, so the caller
     * stores an Object.
     */
    public Object getIcon(String icon) {
        try {
            // java.net.URL needs a known protocol, so a bare host name without a scheme throws
            // here and takes the drawable path.
            new URL(icon);
            return icon;
        } catch (Exception e) {
            // not a URL: fall back to a bundled drawable
        }
        Object object;
        // Names are checked in order and the first match wins; an unmatched name gets the final
        // fallback drawable.
        if (icon.equals(stringDecrypt("", 5))) {
            object = ContextCompat.getDrawable(context, 2131165446);
        } else if (icon.equals(stringDecrypt("", 5))) {
            object = ContextCompat.getDrawable(context, 2131165445);
        } else if (icon.equals(stringDecrypt("", 5))) {
            object = ContextCompat.getDrawable(context, 2131165444);
        } else if (icon.equals(stringDecrypt("", 5))) {
            object = ContextCompat.getDrawable(context, 2131165443);
        } else if (icon.equals(stringDecrypt("", 5))) {
            object = ContextCompat.getDrawable(context, 2131165453);
        } else if (icon.equals(stringDecrypt("", 5))) {
            object = ContextCompat.getDrawable(context, 2131165452);
        } else if (icon.equals(stringDecrypt("", 5))) {
            object = ContextCompat.getDrawable(context, 2131165451);
        } else if (icon.equals(stringDecrypt("", 5))) {
            object = ContextCompat.getDrawable(context, 2131165450);
        } else if (icon.equals(stringDecrypt("", 5))) {
            object = ContextCompat.getDrawable(context, 2131165449);
        } else if (icon.equals(stringDecrypt("", 5))) {
            object = ContextCompat.getDrawable(context, 2131165448);
        } else if (icon.equals(stringDecrypt("", 5))) {
            object = ContextCompat.getDrawable(context, 2131165447);
        } else {
            object = ContextCompat.getDrawable(context, 2131165442);
        }


        return object;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * row's view for another position.
     */
    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    /**
     * Type 0 maps to the empty layout, type 1 to the grid host, and every type from 2 up shares
     * the second layout.
     */
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return viewType == 0 ? ItemEmptyBinding.class : viewType == 1 ? ItemHome1Binding.class : ItemHome2Binding.class;
    }

    @Override
    @SuppressLint("")
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int itemType, ArrayList<HashMap<String, Object>> dataList) {
        // The empty row needs no data, so only the cast is done.
        if (itemType == 0) {
            ItemEmptyBinding vb = (ItemEmptyBinding) binding;
        } else if (itemType == 1) {
            ItemHome1Binding vb = (ItemHome1Binding) binding;
            // The configured value is serialized and parsed back with Gson so that, whatever shape
            // it had, it becomes a list of string-keyed maps; Gson reads JSON numbers as Double.
            Object obj = AppConfig.getValue(FIFTH);
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(StringUtils.nvl(obj, getDefaultConfig())),
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
            ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
            // A fixed entry with a bundled drawable is always first, ahead of all configured
            // tools.
            HashMap map = new HashMap<String, Object>();
            map.put(stringDecrypt("", 5), stringDecrypt("", 5));
            map.put(stringDecrypt("", 5), stringDecrypt("", 5));
            map.put(stringDecrypt("", 5), stringDecrypt("", 5));
            map.put(stringDecrypt("", 5), ContextCompat.getDrawable(context, 2131165442));
            arrayList.add(map);
            arrayList.addAll(formatTool(list));
            // Two columns stacked vertically; the staggered manager lets cells of different
            // heights pack without gaps.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            vb.recyclerView.setLayoutManager(layoutManager);
            HomeOne2Adapter one2Adapter = new HomeOne2Adapter(arrayList);
            // The nested adapter's click is forwarded with its own item and position, not those of
            // the outer row.
            one2Adapter.setOnItemClickListener((view1, position1, item1) -> {
                handleItemClick(view1, (HashMap<String, Object>) item1, position1);
            });
            int totalCount = 0;
            // Flagged entries take two cells and others one; for example five entries with one
            // flagged give totalCount 6, so maxRow is ceil(6 / 2.0) = 3.
            for (HashMap<String, Object> item1 : arrayList) {
                int stepCount = Boolean.parseBoolean(item1.getOrDefault(stringDecrypt("", 5), stringDecrypt("", 5)).toString()) ? 2 : 1;
                totalCount += stepCount;
            }
            int maxRow = (int) Math.ceil(totalCount / 2.0d);
            // One-element arrays hold mutable state because the anonymous decoration can only
            // capture effectively final locals; the values persist across every getItemOffsets
            // call and layout pass.
            int[] offsets = new int[]{0};
            boolean[] skip = new boolean[]{false};

            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    // The adapter position is used to read the entry directly from arrayList,
                    // which must match the nested adapter's data order.
                    int itemPosition = parent.getChildAdapterPosition(view);
                    HashMap<String, Object> map = arrayList.get(itemPosition);
                    // While skip is false the running offset shifts the position to account for
                    // earlier flagged entries; when skip is set, the one call that follows a
                    // flagged entry uses its raw position and clears the flag.
                    if (!skip[0]) {
                        itemPosition += offsets[0];
                    } else {
                        skip[0] = false;
                    }
                    // Adding 2 does not change the parity, so this equals itemPosition % 2: even
                    // positions sit in the left column with no left gap, odd ones in the right
                    // with a 16 px left gap.
                    int column_left = (itemPosition + 2) % 2;
                    int left = column_left == 0 ? 0 : 16;
                    int column_right = itemPosition % 2;
                    int right = column_right == 0 ? 16 : 0;
                    // Rows are itemPosition / 2, so the first row gets no top gap; the bottom gap
                    // is removed only when the row index equals maxRow.
                    int top = itemPosition / 2 == 0 ? 0 : 16;
                    int bottom = itemPosition / 2 == maxRow ? 0 : 16;
                    boolean b = Boolean.parseBoolean(map.getOrDefault(decryptString("", 51, 0x51), decryptString("", 51, 0x51)).toString());
                    // A flagged entry raises the offset for later positions by one and sets skip
                    // for the next call.
                    if (b) {
                        offsets[0] = offsets[0] + 1;
                        skip[0] = true;
                    }
                    outRect.set(left, top, right, bottom);
                }
            };

            vb.recyclerView.setAdapter(one2Adapter);

            // A cache of 999 keeps off-screen cells bound instead of rebinding them when they
            // scroll back.
            vb.recyclerView.setItemViewCacheSize(999);
        }
    }

    /**
     * Fetches text with the WebView default User-Agent header, strips a decoded token from the
     * reply, stores the result in item1 and refreshes the adapter; a null reply stores an empty
     * string.
     */
    private void refreshDog(HomeOne2Adapter adapter, HashMap<String, Object> item1) {
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 5);
        request.addHeader(stringDecrypt("", 5), WebSettings.getDefaultUserAgent(context));
        request.build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object data) {
                String response = (String) data;
                String key = decryptString("", 18, 0x7e);
                String value = response != null ? response.replace(decryptString("", 18, 0x7e), "") : "";
                item1.put(key, value);
                adapter.refresh();
            }

            @Override
            public void onFailure(Exception exception) {
                CommonUtils.dismissDialog();
            }
        });
    }

    /**
     * Same fetch as the other overload, but it also detaches and reattaches the decoration after
     * either outcome so RecyclerView recomputes the cell insets for the changed data.
     */
    private void refreshDog(RecyclerView rv, RecyclerView.ItemDecoration itemDecoration, HomeOne2Adapter adapter, HashMap<String, Object> item1) {
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 5);
        request.addHeader(stringDecrypt("", 5), WebSettings.getDefaultUserAgent(context));
        request.build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object data) {
                String response = (String) data;
                String key = decryptString("", 26, 0x4f);
                String value = response != null ? response.replace(decryptString("", 26, 0x4f), "") : "";
                item1.put(key, value);
                adapter.refresh();
                rv.removeItemDecoration(itemDecoration);
                rv.addItemDecoration(itemDecoration);
            }

            @Override
            public void onFailure(Exception exception) {
                CommonUtils.dismissDialog();
                rv.removeItemDecoration(itemDecoration);
                rv.addItemDecoration(itemDecoration);
            }
        });
    }

    /**
     * Supplies eleven tool entries when no configured list is available, each with its name under
     * FIRST.key; the fourth carries one extra field and the ninth a bundled drawable.
     */
    private ArrayList<HashMap<String, Object>> getDefaultConfig() {
        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
        HashMap map = new HashMap<String, Object>();

        HashMap map1 = new HashMap<String, Object>();
        map1.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map1.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map1.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map1.put(FIRST.key, stringDecrypt("", 5));
        arrayList.add(map1);
        HashMap map2 = new HashMap<String, Object>();
        map2.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map2.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map2.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map2.put(FIRST.key, stringDecrypt("", 5));
        arrayList.add(map2);
        HashMap map3 = new HashMap<String, Object>();
        map3.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map3.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map3.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map3.put(FIRST.key, stringDecrypt("", 5));
        arrayList.add(map3);
        HashMap map4 = new HashMap<String, Object>();
        map4.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map4.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map4.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map4.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map4.put(FIRST.key, stringDecrypt("", 5));
        arrayList.add(map4);
        HashMap map5 = new HashMap<String, Object>();
        map5.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map5.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map5.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map5.put(FIRST.key, stringDecrypt("", 5));
        arrayList.add(map5);
        HashMap map6 = new HashMap<String, Object>();
        map6.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map6.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map6.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map6.put(FIRST.key, stringDecrypt("", 5));
        arrayList.add(map6);
        HashMap map7 = new HashMap<String, Object>();
        map7.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map7.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map7.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map7.put(FIRST.key, stringDecrypt("", 5));
        arrayList.add(map7);
        HashMap map8 = new HashMap<String, Object>();
        map8.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map8.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map8.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map8.put(FIRST.key, stringDecrypt("", 5));
        arrayList.add(map8);
        HashMap map9 = new HashMap<String, Object>();
        map9.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map9.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map9.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map9.put(stringDecrypt("", 5), ContextCompat.getDrawable(context, 2131165444));
        map9.put(FIRST.key, stringDecrypt("", 5));
        arrayList.add(map9);
        HashMap map10 = new HashMap<String, Object>();
        map10.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map10.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map10.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map10.put(FIRST.key, stringDecrypt("", 5));
        arrayList.add(map10);
        HashMap map11 = new HashMap<String, Object>();
        map11.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map11.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map11.put(stringDecrypt("", 5), stringDecrypt("", 5));
        map11.put(FIRST.key, stringDecrypt("", 5));
        arrayList.add(map11);
        return arrayList;
    }

    /**
     * Decodes a text in which each pair of characters forms one byte, the first character giving
     * the high four bits and the second the low four bits, both taken from their index in a fixed
     * alphabet.
     */
    public static String stringDecrypt(String str1, int b) {

        try {
            int i = str1.length() / 2;
            char[] chars = str1.toCharArray();
            byte[] bytes = new byte[i];
            for (int j = 0; j < i; j++) {
                int J_int = j;
                int k = J_int * 2;
                bytes[j] = (byte) ("".indexOf(chars[k]) << 4 | "".indexOf(chars[k + 1]));
            }
            // For b = 5 the running key is 5 ^ 0x4b = 0x4e.
            byte z = (byte) (b ^ 0X4b);
            // The first byte is only XORed with 0x0a; each later byte is its encoded value XORed
            // with the previously decoded byte and the running key, so bytes must be decoded
            // strictly left to right.
            byte y = (byte) (bytes[0] ^ 0X0a);
            bytes[0] = y;
            for (int x = 1; x < bytes.length; x++) {
                y = (byte) ((y ^ bytes[x]) ^ z);
                bytes[x] = y;
            }
            return new String(bytes, "");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return "";
    }

    // Same decoding as stringDecrypt, with its own running key and first-byte key.
    private static String decryptString(String str1, int key, int firstKey) {

        try {
            int i = str1.length() / 2;
            char[] chars = str1.toCharArray();
            byte[] bytes = new byte[i];
            for (int j = 0; j < i; j++) {
                int k = j * 2;
                bytes[j] = (byte) ("".indexOf(chars[k]) << 4 | "".indexOf(chars[k + 1]));
            }
            // Unlike stringDecrypt, the running key is used as given rather than XORed with 0x4b.
            byte z = (byte) key;
            byte y = (byte) (bytes[0] ^ firstKey);
            bytes[0] = y;
            for (int x = 1; x < bytes.length; x++) {
                y = (byte) ((y ^ bytes[x]) ^ z);
                bytes[x] = y;
            }
            return new String(bytes, "");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return "";
    }
}
