package com.fennenex.palcomp3.gerenciador.login;

import a0.t.c.l;

import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.API.GraphQLAPI;

/**
 * Receives the addRegId outcome. The Flutter call was already answered, so nothing is forwarded.
 */
final class AddRegIdCallback implements GraphQLAPI.GraphQLAPIInterface {
    AddRegIdCallback() {
    }

    @Override
    public void onRequestResult(ApiCode apiCode, Object data) {
        l.e(apiCode, "code");
        l.e(data, "data");
    }
}
