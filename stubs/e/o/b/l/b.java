// Stand-in for StarrySky (the notification config and its builder): the activity the notification opens.
package e.o.b.l;

public class b {

    /** Class name of the activity a tap on the notification opens. */
    public final String a;

    public b(a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        public String a;
    }
}
