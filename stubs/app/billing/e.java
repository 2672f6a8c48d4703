// Stand-in for the billing client's connection state listener, which cannot be had here.
package app.billing;

public interface e {
    /** The setup finished with the given result. */
    void a(g result);

    /** The connection was lost. */
    void b();
}
