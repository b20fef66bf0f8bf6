/*
 * Replaces RongIM's image plugin click with an image picker that offers camera, images and videos,
 * filters out GIFs and allows up to 9 items.
 */
package com.pridatec.haibei.emoji;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.lcw.library.imagepicker.ImagePicker;
import com.pridatec.haibei.utils.GlideLoader;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.ImagePlugin;

/**
 * Visible only inside this package, where MyExtensionModule creates it.
 */
class MyImagePlugin extends ImagePlugin {

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Logs the class name of the activity that hosts the conversation fragment.
        Log.e("TAG",currentFragment.getActivity().getLocalClassName());

        // The picker starts from the fragment's activity with request code 1, and the GlideLoader
        // loads its thumbnails.
        ImagePicker.getInstance().setTitle("返回").showCamera(true)
                .showImage(true)
                .showVideo(true)
                .filterGif(true)//根据需求是否过滤gif图片
                .setSingleType(true)
                .setMaxCount(9)
                .setImageLoader(new GlideLoader())//自定义图片加载器
                .start(currentFragment.getActivity(), 1);

    }
}
