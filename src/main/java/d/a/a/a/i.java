/*
 * Extends j with methods that take l and q arguments, return or accept s, flush, and test a
 * timeout.
 */
package d.a.a.a;

import java.io.IOException;

public interface i extends j {

    void J(l request) throws IOException;

    s O();

    void Y(q request) throws IOException;

    void flush() throws IOException;

    void l(s response);

    boolean u(int timeout) throws IOException;

}
