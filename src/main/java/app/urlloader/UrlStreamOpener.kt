/*
 * Implements the library interface method a by opening a stream to the given URL string.
 */
package app.urlloader

import java.io.IOException
import java.io.InputStream
import java.net.URL

object UrlStreamOpener : com.ironsource.sdk.utils.a.a_2 {

    @Throws(IOException::class)
    override fun a(url: String): InputStream {
        val u = URL(url)
        return u.openStream()
    }

}
