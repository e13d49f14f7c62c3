/*
 * Binds a ranked list of tracks, held as string-keyed maps, into ItemMusicBangListBinding rows,
 * numbering each row from one and coloring its text from the theme. One selected position is
 * tracked, so changing it rebinds only the old row and the new row. If a more-click listener was
 * registered before a row is bound, that row's more button reaches through the listener to a
 * MusicListFragment. It then asks CommonUtils.loadRemoteData to fill the activity's sheet layout
 * for that row's entry. Map keys are produced at bind time by stringDecrypt.
 */
package com.dallevex.vip.music.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.SharedTargetCallbackRouter;
import com.google.android.material.color.MaterialColors;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMusicBangListBinding;
import com.dallevex.vip.music.activity.MusicActivity;
import com.dallevex.vip.music.fragment.MusicListFragment;
import com.dallevex.vip.music.fragment.MusicListFragment$3;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicBangListAdapter extends BaseAdapter<HashMap<String,Object>> {
    /**
     * Index of the selected row, or -1 before any selection is made; setSelection is the only
     * method that changes it.
     */
    private int selected;
    private MusicBangListAdapter.OnMoreClickListener onMoreClickListener;
    public MusicBangListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
        this.selected = -1;
    }

    // 解密混淆后的字符串：两位一组还原字节，再逐字节异或
    public static String stringDecrypt(String encrypted, int key) {
        // Each pair of input characters becomes one byte: the first character's position in the
        // lookup string gives the high four bits and the second character's position gives the low
        // four bits. A trailing odd character is ignored.
        try {
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index * 2;
                int high = "".indexOf(chars[offset]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
            }
            // Decoding is chained: byte 0 is XORed with a fixed constant, and each later byte is
            // XORed with the previous decoded byte and with a mask taken from the key. For key 89
            // the mask is 89 ^ 0x17 = 78, and a wrong byte spoils every byte after it.
            byte mask = (byte) (key ^ 0x17);
            byte current = (byte) (bytes[0] ^ 9);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Input shorter than two characters leaves the array empty, so reading byte 0 throws;
            // that exception and any other are printed and turned into an empty result.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> typeId) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    public int getSelection() {
        return selected;
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicBangListBinding.class;
    }
    public void setOnMoreClickListener(MusicBangListAdapter.OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    /**
     * Setting the current index again does nothing. Otherwise the old row and then the new row are
     * notified so that each redraws; going from 3 to 5 rebinds only rows 3 and 5.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int index) {
        if (selected != index) {
            notifyItemChanged(selected);
            selected = index;
            notifyItemChanged(selected);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String,Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> payloads) {
        ItemMusicBangListBinding itemBinding = (ItemMusicBangListBinding) viewBinding;
        // Name and content come from map entries looked up with keys from stringDecrypt;
        // String.valueOf shows a missing entry as the text "null".
        if (data.containsKey(stringDecrypt("",89))) {
            itemBinding.name.setText(String.valueOf(data.get(stringDecrypt("",89))));
            itemBinding.content.setText(String.valueOf(data.get(stringDecrypt("",89))));
        } else {
            itemBinding.name.setText(String.valueOf(data.get(stringDecrypt("",89))));
            itemBinding.content.setText(String.valueOf(data.get(stringDecrypt("",89))));
        }
        // Rows are numbered from one, so position 0 shows 1.
        itemBinding.text.setText(String.valueOf(position + 1));
        // Text color is resolved from a theme attribute, and the second value is used when the
        // theme does not define it.
        itemBinding.name.setTextColor(MaterialColors.getColor(context, 2130903349, 2131035436));
        itemBinding.content.setTextColor(MaterialColors.getColor(context, 2130903349, 2131035436));
        // The handler is attached only if a listener was set before this row was bound, so a
        // listener set later affects only rows bound after it.
        if (onMoreClickListener != null){
            itemBinding.more.setOnClickListener(v -> {
                // The listener must be a SharedTargetCallbackRouter whose target is a
                // MusicListFragment$3, or these casts throw ClassCastException. The fragment
                // reached this way must belong to a MusicActivity.
                MusicListFragment fragment = ((MusicListFragment$3) ((SharedTargetCallbackRouter) onMoreClickListener).target).this$0;
                // The value sent comes from the map captured when this row was bound.
                CommonUtils.loadRemoteData(fragment.context,
                        String.valueOf(data.get(MusicListFragment$3.stringDecrypt(""))),
                        ((MusicActivity) fragment.requireActivity()).getBinding().sheetLayout, fragment.requireActivity());
            });
        }
    }
    /**
     * Declares no methods; it only types the stored listener, which onBindView casts to reach the
     * fragment.
     */
    public interface OnMoreClickListener{

    }
}
