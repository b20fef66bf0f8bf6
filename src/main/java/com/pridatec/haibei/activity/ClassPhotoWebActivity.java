/*
 * Shows a single class photo, given as the "img" intent extra and loaded into an image view with
 * Glide. A long press saves the image currently shown to the device gallery as a JPEG. A toast
 * then reports whether the save worked. SaveJpg is static and works only from the image view it is
 * given.
 */
package com.pridatec.haibei.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.pridatec.haibei.R;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 班级照片查看界面
 */

public class ClassPhotoWebActivity extends AppCompatActivity {
    @BindView(R.id.class_photo_web)
    ImageView classPhotoWeb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtil.setFontBlack(this,true,true);
        setContentView(R.layout.activity_class_photo_web);
        // Binding must follow setContentView so that the view exists, and come before initView,
        // which uses classPhotoWeb.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //获取这个界面所显示的图片
        String img = this.getIntent().getStringExtra("img");

        // 获取图片
        Glide.with(this)
                .load(img)
                .into(classPhotoWeb);
        //长按保存图片
        classPhotoWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saves whatever the view is showing at that moment, so a long press before
                // loading finishes saves nothing.
                Boolean saved=SaveJpg((ImageView)v);
                if(saved){
                    Toast.makeText(ClassPhotoWebActivity.this,"图片保存成功",Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(ClassPhotoWebActivity.this,"图片保存失败",Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long press.
                return true;
            }
        });
    }


    /**
     * 保存图片到相册
     */
    public static boolean SaveJpg(ImageView imageView){
        try {
            Drawable drawable = imageView.getDrawable();
            // The view has no drawable until Glide has finished loading.
            if (drawable == null) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            // Creates an empty gallery entry that has only a MIME type; the image bytes are
            // written to it afterwards through the returned URI.
            Uri contentUri = imageView.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (contentUri == null){
                Log.e("TAG","fileUri == null");
                return false;
            }
            OutputStream os = imageView.getContext().getContentResolver().openOutputStream(contentUri);
            // A GIF is shown as a GifDrawable; its first frame is saved.
            Bitmap bitmap = drawable instanceof GifDrawable ? ((GifDrawable) drawable).getFirstFrame() : ((BitmapDrawable) drawable).getBitmap();
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            // Announces the new picture to other apps.
            imageView.getContext().sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", contentUri));
            Log.e("TAG","保存图片到相册完毕...");
            return true;
        } catch (IOException e) {
            // An I/O failure reports false to the caller, which shows the failure toast.
            return false;
        }
    }
}
