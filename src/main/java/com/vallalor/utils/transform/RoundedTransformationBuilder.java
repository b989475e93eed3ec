/* Builds a Glide transformation that rounds a picture's corners, or makes it oval, with an optional border. */
package com.vallalor.utils.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedTransformationBuilder {

    /**
     * Read once when the builder is made; each Dp setter multiplies by it. At density 3,
     * cornerRadiusDp(4) gives a 12 px radius.
     */
    private float density = Resources.getSystem().getDisplayMetrics().density;
    private int borderColor = Color.BLACK;
    /**
     * Both start at 0: no border is drawn and a non-oval result keeps square corners.
     */
    private float borderWidth, cornerRadius;
    private boolean oval;

    public RoundedTransformationBuilder borderColor(int color) {
        borderColor = color;
        return this;
    }

    public RoundedTransformationBuilder borderWidthDp(float width) {
        borderWidth = width * density;
        return this;
    }

    public RoundedTransformationBuilder cornerRadiusDp(float radius) {
        cornerRadius = radius * density;
        return this;
    }

    public RoundedTransformationBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation<Bitmap> build() {
        // The settings are copied into finals, so changing the builder after build leaves the
        // returned transformation as it was.
        final int color = borderColor;
        final float border = borderWidth, radius = cornerRadius;
        final boolean isOval = oval;
        return new BitmapTransformation(new BitmapPoolAdapter()) {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
                // The result keeps the source's size; outWidth and outHeight are not used, and a
                // new bitmap is made each time rather than taken from the pool.
                Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                RectF rect = new RectF(0, 0, out.getWidth(), out.getHeight());
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The shader fills whatever shape is drawn with the source's pixels, so drawing
                // the shape is what crops the picture.
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                draw(canvas, rect, paint);
                if (border > 0) {
                    paint.setShader(null);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(color);
                    paint.setStrokeWidth(border);
                    // A stroke is centred on the shape's edge, so the rect shrinks by half the
                    // width to keep it inside: with a 6 px border it moves in 3 px and the stroke
                    // covers 0 to 6.
                    rect.inset(border / 2, border / 2);
                    draw(canvas, rect, paint);
                }
                return out;
            }

            private void draw(Canvas canvas, RectF rect, Paint paint) {
                if (isOval) {
                    canvas.drawOval(rect, paint);
                } else {
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
            }

            @Override
            public String getId() {
                // Glide keys its cache on this id, so each mix of colour, border, radius and oval
                // gets its own cached result.
                return "rounded" + color + "," + border + "," + radius + "," + isOval;
            }
        };
    }
}
