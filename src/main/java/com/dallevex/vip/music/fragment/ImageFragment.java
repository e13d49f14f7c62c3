/*
 * Shows a single bitmap: view setup and lazy loading do nothing, and setImage pushes a bitmap
 * straight into the bound image view.
 */
package com.dallevex.vip.music.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentImageBinding;

public class ImageFragment extends BaseFragment<FragmentImageBinding> {
    
    
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentImageBinding binding, FragmentActivity requireActivity) {
    
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Uses the binding directly, so this is only usable once the view has been created.
     */
    public void setImage(Bitmap bitmap) {
        binding.image.setImageBitmap(bitmap);
    }
}
