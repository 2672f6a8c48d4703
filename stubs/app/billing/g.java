// Stand-in for the billing client's result, which cannot be had here: holds a response code (0 = OK).
package app.billing;

public class g {
    private final int responseCode;

    g(int responseCode) {
        this.responseCode = responseCode;
    }

    public int a() {
        return responseCode;
    }
}
