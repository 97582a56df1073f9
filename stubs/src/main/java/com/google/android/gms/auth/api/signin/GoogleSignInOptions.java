// Stand-in for Google Sign-In (play-services-auth) GoogleSignInOptions: a plain stand-in holding the requested scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GoogleSignInOptions {
    /**
     * The default carries no scopes here, whereas Google Sign-In's default requests the user's ID
     * and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, Collections.emptyList());

    private final boolean requestEmail;
    private final List<Scope> scopes;

    private GoogleSignInOptions(boolean requestEmail, List<Scope> scopes) {
        this.requestEmail = requestEmail;
        this.scopes = scopes;
    }

    public static final class Builder {
        private boolean requestEmail;
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
            scopes.addAll(options.scopes);
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail, new ArrayList<>(scopes));
        }
    }
}
