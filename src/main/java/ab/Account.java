package ab;

/**
 * The signed-in user, known by the email they signed in with.
 */
public class Account {
    private final String email;

    public Account(String email) {
        this.email = email;
    }
}
