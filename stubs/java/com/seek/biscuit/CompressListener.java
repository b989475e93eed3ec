/* Stand-in for Biscuit's per-image callback (the library is not served by any registry). */
package com.seek.biscuit;

public interface CompressListener {
    void onSuccess(String compressedPath);

    void onError(CompressException e);
}
