/* Stand-in for Biscuit's batch result (the library is not served by any registry); the app reads none of it. */
package com.seek.biscuit;

public class CompressResult {
}
