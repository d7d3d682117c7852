/*
 * Maps each login choice to the SocialProvider constant it stands for, fixed per constant at
 * construction and read back through getProvider.
 */
package com.fennenex.loginccid.Backend;

import app.graphql.input.SocialProvider;

public enum LoginProvider {
    PALCOMP3(SocialProvider.FACEBOOK_PALCOMP3),
    LETRAS(SocialProvider.FACEBOOK_LETRAS),
    CIFRACLUB(SocialProvider.FACEBOOK_CIFRACLUB),
    GERENCIADOR(SocialProvider.FACEBOOK_GERENCIADOR);

    /**
     * Set once in the constructor and final, so each constant always returns the same
     * SocialProvider.
     */
    private final SocialProvider provider;

    LoginProvider(SocialProvider provider) {
        this.provider = provider;
    }

    public final SocialProvider getProvider() {
        return provider;
    }
}
