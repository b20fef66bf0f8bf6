/* Stand-in for Luban 1.1.x: only what the app calls. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 图片压缩: 在后台线程逐个解码, 按 Luban 的采样率缩小, 以 JPEG 质量 60 写到目标目录
 */
public class Luban {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /**
         * 元素为路径 String 或 File
         */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                // Any element becomes a path through String.valueOf in this stub, while Luban
                // accepts only String, File or Uri elements and throws IllegalArgumentException
                // for other types.
                paths.add(String.valueOf(item));
            }
            return this;
        }

        /**
         * 不超过这么多 KB 的文件不压缩
         */
        public Builder ignoreBy(int size) {
            ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            // Without a target dir this stub writes straight into getCacheDir, while Luban puts
            // its output in a luban_disk_cache folder under the external cache dir.
            final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            for (final String path : paths) {
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // The listener is called here with no null check, while Luban
                                // skips the callbacks when no listener has been set.
                                listener.onStart();
                            }
                        });
                        try {
                            final File result = compress(path, dir);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(result);
                                }
                            });
                        } catch (final Exception e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(e);
                                }
                            });
                        }
                    }
                });
            }
        }

        private File compress(String path, File dir) throws IOException {
            File source = new File(path);
            if (predicate != null && !predicate.apply(path)) return source;
            if (ignoreBy > 0 && (!source.exists() || source.length() <= ((long) ignoreBy << 10))) return source;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = computeSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) throw new IOException("无法解码图片: " + path);

            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
            OutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out;
        }

        /**
         * Luban 的采样率: 按长短边之比和长边长度决定
         */
        private static int computeSize(int width, int height) {
            width = width % 2 == 1 ? width + 1 : width;
            height = height % 2 == 1 ? height + 1 : height;
            int longSide = Math.max(width, height);
            int shortSide = Math.min(width, height);
            float scale = (float) shortSide / longSide;
            if (scale <= 1 && scale > 0.5625) {
                if (longSide < 1664) return 1;
                if (longSide < 4990) return 2;
                if (longSide < 10240) return 4;
                return Math.max(longSide / 1280, 1);
            } else if (scale <= 0.5625 && scale > 0.5) {
                return Math.max(longSide / 1280, 1);
            } else {
                return (int) Math.ceil(longSide / (1280.0 / scale));
            }
        }
    }
}
