/* Stand-in for Matisse's image-loading hook (the library is not served by any registry). */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
