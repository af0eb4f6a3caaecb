// Stand-in for the stream statistics library: the reader's interface.
package a.a;

import java.net.URI;
import java.util.List;

public interface d_2 {
    List<e> a(URI uri) throws c_2;
}
