/*
 * Declares an interface that exposes content as an InputStream, writes it to an OutputStream,
 * reports a long, and returns e_2 values.
 */
package d.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface k {

    e_2 a();

    void c(OutputStream outstream) throws IOException;

    boolean e();

    boolean f();

    e_2 g();

    boolean j();

    @Deprecated
    void l() throws IOException;

    InputStream m() throws IOException;

    long n();

}
