/*
 * Video screen that plays the address passed as the "video" extra in the Jzvd player and closes
 * from the header's back control. A bitmap that Glide decodes from the same address becomes the
 * poster. Back presses go to the player first, and pausing the screen releases every video.
 */
package com.pridatec.haibei.activity;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.views.MyJzvdStd;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

public class VideoActivity extends BaseActivity  {
    @BindView(R.id.jz_video)
    MyJzvdStd jzVideo;
    @BindView(R.id.ll_video_container)
    LinearLayout llVideoContainer;

    @Override
    public void initView() {

        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_video);
    }

    @Override
    public void setListener() {
        // Needs jzVideo already bound, so the layout from initView and the view binding must come
        // first. The title is left empty.
        jzVideo.setUp(getIntent().getStringExtra("video"), "");
        Glide.with(this)
                .asBitmap()
                .load(getIntent().getStringExtra("video"))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Runs only if Glide delivers a bitmap; until then the poster is left as
                        // it was.
                        jzVideo.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        jzVideo.posterImageView.setImageBitmap(resource);

                    }
                });

    }

    @Override
    public void setOthers() {

    }


    @Override
    public void onBackPressed() {
        // True means the player consumed the press itself, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees playback whenever the screen is paused, so sound does not carry on in
        // the background.
        Jzvd.releaseAllVideos();
    }


    @OnClick(R.id.tvHeaderLeft)
    public void onClick() {
        finish();
    }
}
