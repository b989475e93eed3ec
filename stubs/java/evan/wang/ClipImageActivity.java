/*
 * Stand-in for the evan.wang head-picture clipper, which no registry serves: shows the picture in the
 * Intent's data Uri fitted to the screen with a circle framing the centred square (the caller's "type" 1),
 * and returns that square saved as a JPEG in the cache dir as the result's data Uri.
 */
package evan.wang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * onCreate decodes the Intent's data Uri and cancels at once when that gives no bitmap. ClipView
 * and clip() both take the crop from frame(), so the circle on screen and the saved JPEG cover the
 * same centred square of the decoded bitmap, whose side is its shorter edge. The Intent's type
 * extra is never read, so the circle is drawn whatever type a caller asks for.
 */
public class ClipImageActivity extends Activity {
    private static final String TAG = "ClipImageActivity";
    private static final int MAX_SIDE = 2048;

    private Context mContext;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBitmap = decode(getIntent().getData());
        if (mBitmap == null) {
            Toast.makeText(mContext, "图片加载失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        root.addView(new ClipView(mContext),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(mContext);
        Button cancel = new Button(mContext);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button ok = new Button(mContext);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample size until the longer side fits. A 5000×3000 picture goes 5000,
            // 2500, 1250, so inSampleSize ends at 4.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "读取图片失败: " + uri, e);
            return null;
        }
    }

    /** The largest centred square of the picture, in the bitmap's pixels. */
    private RectF frame() {
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        int side = Math.min(w, h);
        return new RectF((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    private void clip() {
        RectF f = frame();
        Bitmap square = Bitmap.createBitmap(mBitmap, (int) f.left, (int) f.top, (int) f.width(), (int) f.height());
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "保存图片失败", e);
            Toast.makeText(mContext, "保存图片失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    /** Draws the picture fitted to the view, dims what lies outside the frame and outlines the frame. */
    private class ClipView extends View {
        private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClipView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
            float dx = (getWidth() - mBitmap.getWidth() * scale) / 2;
            float dy = (getHeight() - mBitmap.getHeight() * scale) / 2;
            RectF f = frame();
            RectF shown = new RectF(dx + f.left * scale, dy + f.top * scale, dx + f.right * scale, dy + f.bottom * scale);
            canvas.save();
            canvas.translate(dx, dy);
            canvas.scale(scale, scale);
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.restore();

            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addCircle(shown.centerX(), shown.centerY(), shown.width() / 2, Path.Direction.CW);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x99000000);
            canvas.drawPath(outside, mPaint);

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(shown.centerX(), shown.centerY(), shown.width() / 2, mPaint);
        }
    }
}
