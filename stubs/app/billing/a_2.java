// Stand-in for the billing client's acknowledge parameters, which cannot be had here: holds the
// purchase token.
package app.billing;

public class a_2 {
    final String token;

    private a_2(String token) {
        this.token = token;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        private Builder() {
        }

        public Builder b(String token) {
            this.token = token;
            return this;
        }

        public a_2 a() {
            return new a_2(token);
        }
    }
}
