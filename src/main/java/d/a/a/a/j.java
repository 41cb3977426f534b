/*
 * Extends Closeable but redeclares close() without IOException, so callers of close() need not
 * catch it.
 */
package d.a.a.a;

import java.io.Closeable;
import java.io.IOException;

public interface j extends Closeable {

    @Override
    void close();

    boolean h0();

    boolean isOpen();

    void q(int timeout);

    void shutdown() throws IOException;

}
