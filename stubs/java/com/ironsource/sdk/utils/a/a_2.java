// Stand-in for the ironSource SDK's URL-stream hook (the SDK is not served here): one method that opens a URL.
package com.ironsource.sdk.utils.a;

import java.io.IOException;
import java.io.InputStream;

public interface a_2 {
    InputStream a(String url) throws IOException;
}
