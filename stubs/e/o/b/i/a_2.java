// Stand-in for StarrySky (an exception type): the reason an interceptor gives when it interrupts a song.
package e.o.b.i;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
