/* Stand-in for Biscuit's batch-finished callback (the library is not served by any registry). */
package com.seek.biscuit;

public interface OnCompressCompletedListener {
    void onCompressCompleted(CompressResult result);
}
