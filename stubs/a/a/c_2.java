// Stand-in for the stream statistics library: the reader's exception.
package a.a;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
