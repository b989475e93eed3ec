/* Stand-in for Matisse's MimeType (the library is not served by any registry); the system picker shows images. */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    IMAGE;

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }
}
