package com.dallevex.vip.activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityAvatarNewBinding;

/** One avatar of an album, opened from AvatarDetailsActivity with its image "path" and number "id". */
public class AvatarActivityNew extends BaseActivity<ActivityAvatarNewBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.toolbar.setSubtitle(String.valueOf(getIntent().getIntExtra("id", 0)));
        Glide.with(this).load(getIntent().getStringExtra("path")).into(binding.image);
    }
}
