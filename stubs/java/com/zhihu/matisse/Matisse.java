/*
 * Stand-in for the Matisse image picker (com.zhihu.matisse), which no registry serves in a support-library
 * build: the app's builder chain hands the choice to the system's image picker.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * forResult stores the builder's limit in the static sMaxSelectable and starts the system image
 * picker. obtainResult then caps the returned ClipData, or the single data Uri, by the limit of
 * the latest request.
 */
public final class Matisse {
    private static int sMaxSelectable = 1;
    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(mActivity);
    }

    /** The chosen pictures, at most as many as the last request allowed. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            // Matisse stops the user at the limit in its own screen, but the system picker cannot,
            // so any picks past the limit are dropped here.
            for (int i = 0; i < clip.getItemCount() && uris.size() < sMaxSelectable; i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) uris.add(uri);
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** Options the system picker cannot honour are accepted and ignored. */
    public static final class SelectionCreator {
        private final Activity mActivity;
        private int mMaxSelectable = 1;

        SelectionCreator(Activity activity) {
            mActivity = activity;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            mMaxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            return this;
        }

        public void forResult(int requestCode) {
            sMaxSelectable = mMaxSelectable;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (mMaxSelectable > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            mActivity.startActivityForResult(intent, requestCode);
        }
    }
}
