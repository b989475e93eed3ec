/* Stand-in for Biscuit's compression failure (the library is not served by any registry). */
package com.seek.biscuit;

public class CompressException extends Exception {
    public final String originalPath;

    public CompressException(String message, String originalPath) {
        super(message);
        this.originalPath = originalPath;
    }
}
