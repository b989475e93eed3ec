/* Stand-in for the app's Matisse image engine: the Matisse stand-in drops it, so it has no members. */
package com.yzs.imageshowpickerview;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
