/* Stand-in for the evan.wang FileUtil helper, which no registry serves. */
package evan.wang.util;

import java.io.File;

public class FileUtil {
    /** Makes the folder if it is missing and returns its path. */
    public static String checkDirPath(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }
}
