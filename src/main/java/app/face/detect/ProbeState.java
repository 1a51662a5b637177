/*
 * Mutable holder for a finished flag and a public count.
 */
package app.face.detect;

public class ProbeState {
    public boolean finished = false;
    public int count;

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
